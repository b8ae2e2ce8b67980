/*
 * Lists the shop's product categories fetched from the server and opens a product list for the one
 * tapped. onCreate sets up the shared toolbar and drawer through Functions, shows the loading
 * indicator and calls requestData. requestData stores the URL in lastRequest and runs a cAsyncTask
 * with this activity as its OnTaskCompleted listener. The reply reaches processAnswer, which
 * splits it into result code, request type and body. A successful categories reply goes to
 * processRequest to fill the list; anything else goes to showErrorDialog, whose retry button sends
 * lastRequest again.
 */
package com.application.pid102549;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.application.pid102549.adapters.CategoryAdapter;
import com.application.pid102549.helpers.Functions;
import com.application.pid102549.helpers.OnTaskCompleted;
import com.application.pid102549.helpers.cAsyncTask;
import com.application.pid102549.models.Category;
import com.application.pid102549.parsers.CategoryJSONParser;

import java.util.List;

public class CategoriesActivity extends ListActivity implements OnTaskCompleted {
    Toolbar toolbar;
    NavigationView navigationView;
    Functions functions;
    DrawerLayout drawerLayout;
    ActionBarDrawerToggle actionBarDrawerToggle;

    private void forceRtlIfSupported()
    {
        // Layout direction can only be set from API 17 on; earlier devices keep the default.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    /**
     * Filled by processRequest; the item click listener indexes it by list position, so it must
     * stay the same list the adapter shows.
     */
    List<Category> categoryList;
    /**
     * URL of the most recent request, kept so the error dialog's retry button can send it again.
     */
    String lastRequest = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_categories);
        forceRtlIfSupported();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        actionBarDrawerToggle = new ActionBarDrawerToggle(this,drawerLayout, toolbar,  R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        navigationView = (NavigationView) findViewById(R.id.navigation_view);
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close) {

            // Refreshes the drawer menu's items whenever the drawer changes state; functions is
            // assigned before any user interaction can trigger this.
            public void onDrawerStateChanged(int newState) {
                functions.showHideMenuItems(navigationView);
            }
        };
        functions = new Functions(this);

        TextView tvTitleHead = (TextView) findViewById(R.id.tv_title_head);
        ImageButton ibtnSearch = (ImageButton) findViewById(R.id.ibtn_search_head);
        ImageButton ibtnCart = (ImageButton) findViewById(R.id.ibtn_cart_head);
        ImageButton ibtnMenu = (ImageButton) findViewById(R.id.ibtn_show_drawer);
        TextView tvCartCount = (TextView)findViewById(R.id.tv_cart_count);

        functions.prepareView(toolbar, navigationView, tvTitleHead, ibtnSearch, ibtnCart, ibtnMenu, navigationView, drawerLayout, tvCartCount, actionBarDrawerToggle, getWindow());

        // The loading indicator is hidden again at the end of processRequest once the categories
        // arrive.
        Functions.showLoading(true);
        // The session id from Functions.sid is appended as the last query parameter.
        requestData("http://shop.example/mobile/m_requests.php?app=yes&t=categories&" + "f=0&e=6000&a=&sort=&order=asc&sid=" + Functions.sid);
        tvTitleHead.setText(R.string.categories2);

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        actionBarDrawerToggle.syncState();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private void processRequest(String res) {
        categoryList = CategoryJSONParser.parseFeed(res);

        setListAdapter(new CategoryAdapter(this, R.layout.item_cats, categoryList));

        ListView listView = getListView();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the tapped category's id and name as the "cid" and "cname" extras to
                // ProductsListActivity.
                Intent intent = new Intent(getBaseContext(), ProductsListActivity.class);
                intent.putExtra("cid", categoryList.get(position).getId());
                intent.putExtra("cname", categoryList.get(position).getName());
                startActivity(intent);
            }
        });
        // A null divider with zero height removes the separator lines between rows.
        listView.setDivider(null);
        listView.setDividerHeight(0);
        Functions.showLoading(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        TextView tvCartCount = (TextView)findViewById(R.id.tv_cart_count);
        functions.viewCartBadge(tvCartCount, this);
    }

    private void requestData(String uri) {
        Log.i("ss :", "CategoriesActivity - requestData : " + uri);
        lastRequest = uri;
        // The activity itself is handed to the task as the listener whose onTaskCompleted receives
        // the reply.
        new cAsyncTask(CategoriesActivity.this, getBaseContext()).execute(uri);
    }

    /**
     * An errorCode of "2" selects the connection-error text and adds a shortcut to the system
     * settings. Any other value, including a whole unparsed response passed on by processAnswer,
     * shows the cannot-find-server text.
     */
    private void showErrorDialog(String errorCode) {

        String errorTxt;
        if (errorCode.equals("2"))
            errorTxt = getString(R.string.error_in_internet_connection);
        else
            errorTxt = getString(R.string.cannot_find_server);

        final Dialog errDialog = new Dialog(CategoriesActivity.this , android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        errDialog.setContentView(R.layout.error);
        errDialog.findViewById(R.id.rl_error_cont).setBackgroundColor(Color.parseColor("#ffffff"));
        TextView tvErr = (TextView)errDialog.findViewById(R.id.tv_error);
        tvErr.setText(errorTxt);
        // Not cancelable, so the dialog stays until the user retries or presses back.
        errDialog.setCancelable(false);
        errDialog.show();
        errDialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                // Back closes both the dialog and the activity; returning true for every key keeps
                // all other keys from reaching the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    finish();
                    errDialog.dismiss();
                }
                return true;
            }
        });
        View btnTryAgain = errDialog.findViewById(R.id.btn_try_again);
        btnTryAgain.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Retries the same URL; the dialog is dismissed once the new request has been
                // started, not when it completes.
                requestData(lastRequest);
                errDialog.dismiss();
            }
        });
        if (errorCode.equals("2")) {
            LinearLayout llToNetSettings = (LinearLayout) errDialog.findViewById(R.id.ll_check_net_settings);
            llToNetSettings.setVisibility(View.VISIBLE);
            llToNetSettings.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent toSettings = new Intent(android.provider.Settings.ACTION_SETTINGS);
                    startActivity(toSettings);
                }
            });
        }
    }

    /**
     * Expects replies shaped as code#type@body plus one trailing character, e.g.
     * "1#categories@[...]!" gives code "1", type "categories" and body "[...]". A reply without
     * '#' is treated as an error code by itself. The code counts as success when it contains "1"
     * anywhere, so "10" also passes; request types other than "categories" are ignored.
     */
    void processAnswer(String response) {
        if (response.indexOf("#") == -1)
            showErrorDialog(response);
        else {
            String resultCode = response.substring(0, response.indexOf("#"));
            String requestType = response.substring(response.indexOf("#") + 1, response.indexOf("@"));
            String body = response.substring(response.indexOf("@") + 1, response.length() - 1);
            if (resultCode.contains("1")) {
                switch (requestType) {
                    case "categories":
                        processRequest(body);
                        break;
                }
            } else
                showErrorDialog(response);
        }
    }

    @Override
    public void onTaskCompleted(String response) {
        // Hands every response delivered here straight to processAnswer.
        processAnswer(response);
    }
}
