/*
 * Robolectric tests of the About us screen, of the header and drawer that Functions prepares on
 * every screen, and of exit. The tests change the "ShopSettings" preferences before building an
 * activity, so the screen reads the new values instead of the res/values defaults, and then they
 * check views and started intents.
 */
package com.application.pid102549;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** About us, the header and drawer that every screen shares, and exit. */
@RunWith(RobolectricTestRunner.class)
public class FrameTest {
    /**
     * The same preferences file that Functions.getSiteInfo and viewCartBadge read; mode 0 is
     * MODE_PRIVATE.
     */
    static SharedPreferences shopSettings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ShopSettings", 0);
    }

    static AboutUsActivity aboutUs() {
        // setup() drives the activity through create, start, post-create and resume, so the views
        // are prepared before any check.
        return Robolectric.buildActivity(AboutUsActivity.class).setup().get();
    }

    @Test
    public void aboutUsShowsTheShopsTextLinkAndContactButtons() {
        AboutUsActivity activity = aboutUs();
        WebView about = activity.findViewById(R.id.wv_about_us_txt);
        // The about message is loaded into the WebView as data, so the test looks for the default
        // text inside the loaded string.
        assertTrue(shadowOf(about).getLastLoadDataWithBaseURL().data.contains(activity.getString(R.string.aboutmessage)));
        TextView site = activity.findViewById(R.id.tv_our_site);
        // Nothing was written to the preferences, so these are the shipped defaults.
        assertEquals("http://shop.example", site.getText().toString());
        assertEquals("http://shop.example", site.getUrls()[0].getURL());

        activity.findViewById(R.id.ibtn_send_email).performClick();
        // Each button's intent is taken in turn from the queue of started activities, email first
        // and then dial.
        Intent email = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, email.getAction());
        assertEquals("mailto:info@shop.example", email.getDataString());
        activity.findViewById(R.id.ibtn_make_call).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02100000000", dial.getDataString());
    }

    @Test
    public void aboutUsHidesThePartsWhoseValueIsEmpty() {
        // An empty email hides only the email button. An empty about message hides the whole about
        // container, while the contact container stays because the phone remains.
        shopSettings().edit().putString("email", "").putString("aboutmessage", "").commit();
        AboutUsActivity activity = aboutUs();
        assertEquals(View.GONE, activity.findViewById(R.id.ibtn_send_email).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ibtn_make_call).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_aboutus_container).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_contact_container).getVisibility());

        shopSettings().edit().putString("phone", "").commit();
        // A new activity is built because the screen reads the settings only when it is created.
        activity = aboutUs();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_contact_container).getVisibility());
    }

    @Test
    public void theMenuButtonOpensTheDrawerWhoseItemsStartTheirScreens() {
        AboutUsActivity activity = aboutUs();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        activity.findViewById(R.id.ibtn_show_drawer).performClick();
        // Runs the main looper so the drawer's opening animation completes.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Drawing the window forces a layout pass before the drawer's visibility is checked.
        activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));
        assertTrue(drawer.isDrawerVisible(GravityCompat.START));

        Menu menu = ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu();
        // The drawer hides the item of the screen that is open.
        assertFalse(menu.findItem(R.id.nav_about_us).isVisible());
        // Fires the navigation listener that prepareView installed, which starts the chosen
        // screen.
        menu.performIdentifierAction(R.id.nav_categories, 0);
        assertEquals(CategoriesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        menu.performIdentifierAction(R.id.nav_exit, 0);
        Intent exit = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
        // Exit clears the task, so it replaces every screen rather than stacking on them.
        assertTrue((exit.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void theHeaderTakesTheThemeColourAndShowsTheCartCountAboveZero() {
        AboutUsActivity activity = aboutUs();
        // The toolbar gets a ColorDrawable because prepareView sets the theme colour as its
        // background colour.
        assertEquals(Color.parseColor("#00796B"), ((ColorDrawable) activity.findViewById(R.id.toolbar).getBackground()).getColor());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_cart_count).getVisibility());

        // A count of 2 is above zero, so the badge shows "2"; at the default of 0 it is gone.
        shopSettings().edit().putInt("cartCount", 2).commit();
        activity = aboutUs();
        TextView badge = activity.findViewById(R.id.tv_cart_count);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());
    }

    @Test
    public void exitFinishes() {
        // ExitActivity finishes itself during setup.
        assertTrue(Robolectric.buildActivity(ExitActivity.class).setup().get().isFinishing());
    }
}
