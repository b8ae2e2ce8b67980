/*
 * Lists the products of one category. onCreate sets up the shared header and drawer through
 * Functions, titles the screen from the "cname" extra, shows the loading indicator and sends the
 * request built from the "cid" extra and Functions.sid. The answer comes back in onTaskCompleted.
 * It dismisses the indicator and then either offers a retry dialog or parses the JSON into
 * productList. That one list backs both the adapter and the click handler that opens
 * ItemDetailsActivity.
 */
package com.application.pid102549;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.application.pid102549.adapters.ProductAdapter2;
import com.application.pid102549.helpers.Functions;
import com.application.pid102549.helpers.OnTaskCompleted;
import com.application.pid102549.helpers.cAsyncTask;
import com.application.pid102549.models.Product;
import com.application.pid102549.parsers.ProductJSONParser;

import java.util.List;

/**
 * The products of the category that CategoriesActivity hands on with "cid" and "cname".
 */
public class ProductsListActivity extends ListActivity implements OnTaskCompleted {
    Functions functions;
    ActionBarDrawerToggle actionBarDrawerToggle;
    /**
     * Set only once an answer parses; row clicks index into it, so its positions match the
     * adapter's because the adapter holds the same list.
     */
    List<Product> productList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reuses the categories screen's layout, which supplies the header, drawer and list views
        // looked up below.
        setContentView(R.layout.activity_categories);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        NavigationView navigationView = (NavigationView) findViewById(R.id.navigation_view);
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        // Registered as the drawer's listener so the toolbar's drawer icon follows the drawer as
        // it opens and closes.
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        functions = new Functions(this);

        TextView tvTitleHead = (TextView) findViewById(R.id.tv_title_head);
        functions.prepareView(toolbar, navigationView, tvTitleHead, (ImageButton) findViewById(R.id.ibtn_search_head),
                (ImageButton) findViewById(R.id.ibtn_cart_head), (ImageButton) findViewById(R.id.ibtn_show_drawer),
                navigationView, drawerLayout, (TextView) findViewById(R.id.tv_cart_count), actionBarDrawerToggle, getWindow());
        tvTitleHead.setText(getIntent().getStringExtra("cname"));

        // The indicator is shown over the context of the most recently constructed Functions, so
        // this relies on the Functions built above, which pointed that context at this screen.
        Functions.showLoading(true);
        requestData();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Synced after onCreate's state has been restored, so the icon matches whether the drawer
        // is already open.
        actionBarDrawerToggle.syncState();
    }

    private void requestData() {
        // A missing "cid" extra falls back to 0. The retry button calls this method again, which
        // sends a fresh request with the same extras.
        new cAsyncTask(this, getBaseContext()).execute("http://shop.example/mobile/m_requests.php?app=yes&t=products&cid="
                + getIntent().getIntExtra("cid", 0) + "&f=0&e=6000&a=&sort=&order=asc&sid=" + Functions.sid);
    }

    @Override
    public void onTaskCompleted(String response) {
        Functions.showLoading(false);
        // Success needs a "#" and a "1" somewhere before the first "#", as in
        // "1#categories@[...]\n". A bare "2" fails and shows the connection-error message. A bare
        // "1" has no "#", so it also fails, with the cannot-find-server message.
        if (response.indexOf("#") == -1 || !response.substring(0, response.indexOf("#")).contains("1")) {
            new AlertDialog.Builder(this)
                    .setMessage(response.equals("2") ? R.string.error_in_internet_connection : R.string.cannot_find_server)
                    .setCancelable(false)
                    .setPositiveButton(R.string.try_again, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            requestData();
                        }
                    }).show();
            // Stops here so a failed answer never reaches the parser.
            return;
        }
        // Keeps the text after the first "@" and drops the last character, the trailing newline.
        // For example "1#products@[{...}]\n" gives "[{...}]".
        productList = ProductJSONParser.parseFeed(response.substring(response.indexOf("@") + 1, response.length() - 1));
        setListAdapter(new ProductAdapter2(this, R.layout.item_product2, productList));
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getBaseContext(), ItemDetailsActivity.class);
                // The clicked position is used directly as the index into productList.
                intent.putExtra("ItemProp", productList.get(position).getProperties());
                startActivity(intent);
            }
        });
    }
}
