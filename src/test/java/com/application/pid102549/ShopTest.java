/*
 * Each test starts a fresh ShopServer and points the JVM's HTTP proxy at it, so the app's own URLs
 * reach it. The test then builds an activity under Robolectric and uses Wait.until to let
 * background work finish until a list adapter or an error dialog appears. Finally it checks the
 * shown views and the Intents the activity starts. The tests cover the category launcher, the
 * unreachable-server and no-network errors, product rows, the failed products answer, the
 * properties screen and price formatting.
 */
package com.application.pid102549;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.application.pid102549.helpers.Functions;
import com.application.pid102549.models.Product;
import com.application.pid102549.parsers.DColorJSONParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import shop.ShopServer;

/** Categories, products and product properties, against the shop stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    ShopServer shop;

    @Before
    public void startShop() throws Exception {
        shop = new ShopServer();
        // Must follow construction, because the proxy port is the one picked when the server was
        // created on port 0.
        shop.useAsProxy();
    }

    @After
    public void stopShop() {
        shop.stop();
    }

    /**
     * Casts the found view to TextView, so an id that is missing or not a TextView fails the test
     * with an exception rather than an assertion.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static View row(ListView list, int position) {
        // Passing null as the convertView makes the adapter build a new row on each call, so two
        // calls never share a recycled view.
        return list.getAdapter().getView(position, null, list);
    }

    static Dialog errorDialog() throws InterruptedException {
        // The condition also requires tv_error, so a different latest dialog does not count.
        // Wait.until gives up silently after 400 steps of 25 ms, so a dialog that never appears
        // shows up later as a null or a failed lookup.
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_error) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theLauncherListsTheCategoriesAndATapOpensItsProducts() throws Exception {
        CategoriesActivity activity = Robolectric.buildActivity(CategoriesActivity.class).setup().get();
        Wait.until(() -> activity.getListAdapter() != null);
        ListView list = activity.getListView();
        assertEquals(activity.getString(R.string.categories2), text(activity.getWindow().getDecorView(), R.id.tv_title_head));
        assertEquals(3, list.getCount());
        assertEquals("لوازم جانبی", text(row(list, 1), R.id.tv_cat_name));

        // Position 1 is the second row, the same one checked by name above. The started Intent
        // must carry that row's category as cid 2 and its name as cname.
        list.performItemClick(row(list, 1), 1, 1);
        Intent products = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductsListActivity.class.getName(), products.getComponent().getClassName());
        assertEquals(2, products.getIntExtra("cid", 0));
        assertEquals("لوازم جانبی", products.getStringExtra("cname"));
    }

    @Test
    public void anUnreachableShopShowsCannotFindServerAndTryAgainLoadsTheList() throws Exception {
        // Stopped before the activity is built, so its first request already fails. The hidden
        // ll_check_net_settings tells this error apart from the no-network one.
        shop.stop();
        CategoriesActivity activity = Robolectric.buildActivity(CategoriesActivity.class).setup().get();
        Dialog error = errorDialog();
        assertEquals(activity.getString(R.string.cannot_find_server), text(error.getWindow().getDecorView(), R.id.tv_error));
        assertEquals(View.GONE, error.findViewById(R.id.ll_check_net_settings).getVisibility());

        // The new server listens on a new port, so useAsProxy has to run again before Try Again
        // sends its request.
        shop = new ShopServer();
        shop.useAsProxy();
        error.findViewById(R.id.btn_try_again).performClick();
        Wait.until(() -> activity.getListAdapter() != null);
        assertEquals(3, activity.getListView().getCount());
    }

    @Test
    public void noNetworkShowsTheInternetErrorWithTheSettingsLink() throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network info the app reports the connection error itself, and the
        // settings link is shown.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        CategoriesActivity activity = Robolectric.buildActivity(CategoriesActivity.class).setup().get();
        Dialog error = errorDialog();
        assertEquals(activity.getString(R.string.error_in_internet_connection), text(error.getWindow().getDecorView(), R.id.tv_error));
        error.findViewById(R.id.ll_check_net_settings).performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void productsShowTheirPricesAndBadgesAndATapOpensTheirProperties() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductsListActivity.class)
                .putExtra("cid", 1).putExtra("cname", "گوشی موبایل");
        ProductsListActivity activity = Robolectric.buildActivity(ProductsListActivity.class, intent).setup().get();
        Wait.until(() -> activity.getListAdapter() != null);
        ListView list = activity.getListView();
        assertEquals("گوشی موبایل", text(activity.getWindow().getDecorView(), R.id.tv_title_head));
        assertEquals(2, list.getCount());
        View first = row(list, 0);
        assertEquals("گوشی نمونه الف", text(first, R.id.textView1));
        // 15,000,000 and 13,500,000 show the thousands separators that number_format adds.
        assertEquals("15,000,000 تومان", text(first, R.id.tv_mainPrice));
        assertEquals("13,500,000 تومان", text(first, R.id.tv_offPrice));
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_featured).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.tv_free_delivery).getVisibility());
        View outOfStock = row(list, 1);
        // The second product is out of stock, so the main price slot shows not_available and the
        // off price is hidden.
        assertEquals(activity.getString(R.string.not_available), text(outOfStock, R.id.tv_mainPrice));
        assertEquals(View.GONE, outOfStock.findViewById(R.id.tv_offPrice).getVisibility());

        ImageView thumbnail = first.findViewById(R.id.imageView1);
        // The thumbnail comes from ShopServer's thumb.png through Picasso. The check compares the
        // drawable's simple class name, and Wait's moving clock is what lets Picasso's delayed
        // result arrive.
        Wait.until(() -> thumbnail.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
        assertEquals("PicassoDrawable", thumbnail.getDrawable().getClass().getSimpleName());
        list.performItemClick(first, 0, 0);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ItemDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The ItemProp extra carries the product's properties as JSON text, so parsing it back
        // gives the same list; index 1 is the second property.
        assertEquals("128 گیگابایت", DColorJSONParser.parseFeed(details.getStringExtra("ItemProp")).get(1).getValue2());
    }

    @Test
    public void aFailedProductsAnswerShowsCannotFindServer() throws Exception {
        // 99 is not a category id, so ShopServer answers "0#products@[]" and the activity shows
        // cannot_find_server in an alert.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductsListActivity.class).putExtra("cid", 99);
        ProductsListActivity activity = Robolectric.buildActivity(ProductsListActivity.class, intent).setup().get();
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(activity.getString(R.string.cannot_find_server),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void propertiesAreListedAndTextThatDoesNotParseShowsNoItem() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItemDetailsActivity.class)
                .putExtra("ItemProp", "[{\"value\":\"رنگ\",\"value2\":\"مشکی\"}]");
        ItemDetailsActivity activity = Robolectric.buildActivity(ItemDetailsActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.listview);
        assertEquals(1, list.getCount());
        assertEquals("رنگ", text(row(list, 0), R.id.tv_item_prop_right));
        assertEquals("مشکی", text(row(list, 0), R.id.tv_item_prop_left));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_no_item).getVisibility());

        // The same Intent is reused with its extra replaced. An empty string yields no rows, so
        // tv_no_item becomes visible.
        intent.putExtra("ItemProp", "");
        activity = Robolectric.buildActivity(ItemDetailsActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_item).getVisibility());
    }

    @Test
    public void pricesHaveThousandsSeparatorsAndAStrikeOnlyWithAnOffPrice() {
        Functions functions = new Functions(RuntimeEnvironment.getApplication());
        // The trailing ".0" is dropped and a comma is put every three digits: 4500.0 gives
        // "4,500", while 999 gets no separator.
        assertEquals("4,500", Functions.number_format("4500.0"));
        assertEquals("999", Functions.number_format("999"));
        TextView price = new TextView(RuntimeEnvironment.getApplication());
        TextView offPrice = new TextView(RuntimeEnvironment.getApplication());
        functions.setPriceStockType(new Product("x", "", "1500", "0", 2, 0, 0, ""), offPrice, price);
        assertEquals("1,500 تومان", price.getText().toString());
        assertEquals(0, price.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        assertEquals(View.GONE, offPrice.getVisibility());
        // Only the fourth argument changes, from "0" to "1200". That alone turns on the
        // strike-through on the same price view and shows offPrice.
        functions.setPriceStockType(new Product("x", "", "1500", "1200", 2, 0, 0, ""), offPrice, price);
        assertEquals(Paint.STRIKE_THRU_TEXT_FLAG, price.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        assertEquals(View.VISIBLE, offPrice.getVisibility());
    }
}
