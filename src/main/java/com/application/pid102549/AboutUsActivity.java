/*
 * Shows the shop's about text and contact options inside the shared toolbar-and-drawer frame.
 * onCreate wires the toolbar, drawer toggle and header buttons through a Functions instance. It
 * then reads the site info map from Functions.getSiteInfo() and fills a WebView, a link TextView
 * and the email and phone buttons from its "aboutmessage", "shopURL", "email" and "phone" entries,
 * hiding the views whose entries are empty. onPostCreate syncs the drawer indicator and onResume
 * redraws the cart badge each time the screen returns.
 */
package com.application.pid102549;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.application.pid102549.helpers.Functions;

import java.util.HashMap;

public class AboutUsActivity extends AppCompatActivity {
    Toolbar toolbar;
    NavigationView navigationView;
    Functions functions;
    DrawerLayout drawerLayout;
    ActionBarDrawerToggle actionBarDrawerToggle;
    /**
     * Replaced in onCreate by the map from Functions.getSiteInfo(); the click listeners below read
     * it when tapped, not when they are created.
     */
    HashMap<String, String> siteInfo = new HashMap<String, String>();

    private void forceRtlIfSupported()
    {
        // setLayoutDirection exists only from API 17 (JELLY_BEAN_MR1), so older devices keep their
        // default layout direction.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about_us);
        forceRtlIfSupported();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        actionBarDrawerToggle = new ActionBarDrawerToggle(this,drawerLayout, toolbar,  R.string.drawer_open, R.string.drawer_close);
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close) {

            // functions is assigned further down in onCreate; this callback runs only on a drawer
            // state change, which comes from user interaction after onCreate has returned.
            public void onDrawerStateChanged(int newState) {
                functions.showHideMenuItems(navigationView);
            }

        };
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        navigationView = (NavigationView) findViewById(R.id.navigation_view);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        functions = new Functions(this);

        TextView tvTitleHead = (TextView) findViewById(R.id.tv_title_head);
        ImageButton ibtnSearch = (ImageButton) findViewById(R.id.ibtn_search_head);
        ImageButton ibtnCart = (ImageButton) findViewById(R.id.ibtn_cart_head);
        ImageButton ibtnMenu = (ImageButton) findViewById(R.id.ibtn_show_drawer);
        TextView tvCartCount = (TextView)findViewById(R.id.tv_cart_count);

        functions.prepareView(toolbar, navigationView, tvTitleHead, ibtnSearch, ibtnCart, ibtnMenu, navigationView, drawerLayout, tvCartCount, actionBarDrawerToggle, getWindow());

        siteInfo = Functions.getSiteInfo();

        WebView wvSite = (WebView) findViewById(R.id.wv_about_us_txt);
        // With a null base URL the page is built inline: the about message is inserted unescaped
        // into a right-to-left, justified paragraph, so any HTML markup it contains is rendered.
        wvSite.loadDataWithBaseURL(null, "<html><body bgcolor=\"#f1f1f1\" ><p dir=\"rtl\" align=\"justify\">" +
                        siteInfo.get("aboutmessage") + "</p> </body></html>"
                , "text/html", "utf-8", null);

        TextView tvShopURL = (TextView) findViewById(R.id.tv_our_site);
        tvShopURL.setText(siteInfo.get("shopURL"));
        // Lets link spans in the shop URL text be followed by tapping them.
        tvShopURL.setMovementMethod(LinkMovementMethod.getInstance());

        ImageButton ibtnEmail = (ImageButton) findViewById(R.id.ibtn_send_email);
        ibtnEmail.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // ACTION_VIEW on a mailto: URI opens a mail app addressed to the site's email
                // entry.
                Intent emailIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("mailto:" + siteInfo.get("email")));
                startActivity(emailIntent);
            }
        });

        ImageButton ibtnPhone = (ImageButton) findViewById(R.id.ibtn_make_call);
        ibtnPhone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in and places no call,
                // so no call permission is needed.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:"+siteInfo.get("phone")));
                startActivity(callIntent);
            }
        });
        // Each empty entry hides its own control; the contact container is hidden only when both
        // email and phone are empty, and an empty about message hides the web view together with
        // its container.
        if (siteInfo.get("email").length() == 0)
            ibtnEmail.setVisibility(View.GONE);
        if (siteInfo.get("phone").length() == 0)
            ibtnPhone.setVisibility(View.GONE);
        if (siteInfo.get("aboutmessage").length() == 0) {
            wvSite.setVisibility(View.INVISIBLE);
            findViewById(R.id.ll_aboutus_container).setVisibility(View.GONE);
            findViewById(R.id.wv_about_us_txt).setVisibility(View.GONE);
        }
        if (siteInfo.get("email").length() == 0 && siteInfo.get("phone").length() == 0)
            findViewById(R.id.ll_contact_container).setVisibility(View.GONE);
        tvTitleHead.setText(R.string.about_us2);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Aligns the toggle's icon with the drawer's open or closed state once the activity's
        // state has been restored.
        actionBarDrawerToggle.syncState();
    }

    @Override
    public void onBackPressed() {
        // Closes the screen on back without any other check.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, not only at creation, so the badge is redrawn whenever the screen
        // comes back to the front.
        TextView tvCartCount = (TextView)findViewById(R.id.tv_cart_count);
        functions.viewCartBadge(tvCartCount, this);
    }
}
