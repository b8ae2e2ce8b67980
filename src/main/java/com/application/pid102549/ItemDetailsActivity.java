/*
 * Shows a product's properties, passed in from another screen, as two-column rows. onCreate sets
 * up the shared toolbar and drawer through Functions and hides the search button. It then reads
 * the JSON string from the "ItemProp" extra and parses it with DColorJSONParser into
 * ItemDetailList. A non-null list is shown through the inner MyAdapter, which builds each row from
 * that same field; a null list reveals the no-item text instead.
 */
package com.application.pid102549;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.application.pid102549.helpers.Functions;
import com.application.pid102549.models.DetailColor;
import com.application.pid102549.parsers.DColorJSONParser;

import java.util.List;

public class ItemDetailsActivity extends Activity {
    Toolbar toolbar;
    NavigationView navigationView;
    Functions functions;

    DrawerLayout drawerLayout;

    ActionBarDrawerToggle actionBarDrawerToggle;

    /**
     * Defaults to an empty string so the parser still receives a string when no extras arrive.
     */
    String ItemProp = "";
    ListView listView;

    List<DetailColor> ItemDetailList;

    private void forceRtlIfSupported()
    {
        // setLayoutDirection is available only from API 17, so older devices are left as they are.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_item_details);
        forceRtlIfSupported();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        actionBarDrawerToggle = new ActionBarDrawerToggle(this,drawerLayout, toolbar,  R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        navigationView = (NavigationView) findViewById(R.id.navigation_view);
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close) {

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

        tvTitleHead.setText(R.string.product_propertise);
        ibtnSearch.setVisibility(View.GONE);

        Bundle extras = getIntent().getExtras();
        // finish() only schedules the activity to close, so the rest of onCreate still runs and
        // parses the empty default.
        if (extras != null) {
            ItemProp = extras.getString("ItemProp");
        }
        else
            finish();
        ItemDetailList = DColorJSONParser.parseFeed(ItemProp);

        listView = (ListView) findViewById(R.id.listview);

        Functions.parseColor(functions.getThemeColor());

        // A null result from the parser is the only case that shows the no-item text; an empty
        // list still gets an adapter.
        if (ItemDetailList != null) {
            MyAdapter adapter = new MyAdapter(this, R.layout.item_propertise, ItemDetailList);
            listView.setAdapter(adapter);
        }
        else
            findViewById(R.id.tv_no_item).setVisibility(View.VISIBLE);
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

    /**
     * Its rows read from the outer ItemDetailList rather than from the adapter's own items; both
     * are the list passed in from onCreate.
     */
    public class MyAdapter extends ArrayAdapter {
        public MyAdapter(Context ctx, int txtViewResourceId, List<DetailColor> objects) {
            super(ctx, txtViewResourceId, objects);
        }

        /**
         * Drop-down rows and normal rows share one layout built by getCustomView.
         */
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        public View getCustomView(int position, View convertView, ViewGroup parent) {

            // A fresh row is inflated on every call and convertView is never reused, so each row
            // costs a full inflation.
            LayoutInflater inflater=getLayoutInflater();
            View row = inflater.inflate(R.layout.item_propertise, parent, false);

            TextView tvRight = (TextView)row.findViewById(R.id.tv_item_prop_right);
            // getValue fills the right column and getValue2 the left column of each row.
            tvRight.setText(ItemDetailList.get(position).getValue());

            TextView tvLeft = (TextView)row.findViewById(R.id.tv_item_prop_left);
            tvLeft.setText(ItemDetailList.get(position).getValue2());

            return row;
        }

    }
}
