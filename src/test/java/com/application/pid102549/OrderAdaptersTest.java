/*
 * Robolectric tests that bind OrderListAdapter and OrderDetailsAdapter to a ListView on a bare
 * activity. They read the rows through ShopTest's row and text helpers. The tests check how the
 * rows format prices and variants, how delivery and download lines differ, and what the clicks on
 * a row toggle or start.
 */
package com.application.pid102549;

import static com.application.pid102549.ShopTest.row;
import static com.application.pid102549.ShopTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.application.pid102549.adapters.OrderDetailsAdapter;
import com.application.pid102549.adapters.OrderListAdapter;
import com.application.pid102549.helpers.Functions;
import com.application.pid102549.models.OrderDetail;
import com.application.pid102549.models.OrderList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The order adapters, set on a ListView as a screen of orders would. */
@RunWith(RobolectricTestRunner.class)
public class OrderAdaptersTest {
    /**
     * Rebuilt before each test, so no state carries over from one test to the next.
     */
    Activity activity;
    ListView list;

    @Before
    public void screen() {
        activity = Robolectric.setupActivity(Activity.class);
        // Functions.getSiteInfo reads through the static context this sets, so the adapters'
        // currency lookup needs it.
        new Functions(activity); // as every screen does in onCreate
        list = new ListView(activity);
    }

    @Test
    public void anOrderRowShowsIdDatePriceAndStatus() {
        list.setAdapter(new OrderListAdapter(activity, R.layout.item_orderlist,
                Arrays.asList(new OrderList(17, "1405/09/25", 1500, "ارسال شده"))));
        View order = row(list, 0);
        assertEquals("17", text(order, R.id.tv_order_id));
        assertEquals("1405/09/25", text(order, R.id.tv_date));
        // The price 1500 is formatted with a thousands separator and followed by a space and the
        // default shop currency.
        assertEquals("1,500 تومان", text(order, R.id.tv_price));
        assertEquals("ارسال شده", text(order, R.id.tv_status));
    }

    @Test
    public void aDeliveryLineShowsVariantAndPricesAndItsTotalsRowTogglesTheDetails() {
        list.setAdapter(new OrderDetailsAdapter(activity, R.layout.item_order_details, Arrays.asList(
                new OrderDetail("گوشی", "phone-a.png", "Red", "XL", "forDelivery", "3", "", "ارسال شده", "", "1500", "1200"))));
        View line = row(list, 0);
        // Colour and custom are joined with "/".
        assertEquals("Red/XL", text(line, R.id.tv_pro_detail));
        assertEquals(activity.getString(R.string.for_delivery), text(line, R.id.tv_order_type));
        assertEquals("3", text(line, R.id.tv_pro_number));
        assertEquals("ارسال شده", text(line, R.id.tv_order_status));
        assertEquals("1,500 تومان", text(line, R.id.tv_unit_price));
        // The total is the unit price times the quantity, 1500 × 3 = 4,500. The discount is (1500
        // − 1200) × 3 = 900, since off is the price after the discount.
        assertEquals("4,500 تومان", text(line, R.id.tv_total_price));
        assertEquals("900 تومان", text(line, R.id.tv_total_discount));
        // A delivery line hides the download description row.
        assertEquals(View.GONE, line.findViewById(R.id.rl_download_des).getVisibility());

        View details = line.findViewById(R.id.rl_more_details);
        // Each click on the totals row flips the details between shown and hidden.
        line.findViewById(R.id.rl_totalprice_contaier).performClick();
        assertEquals(View.VISIBLE, details.getVisibility());
        line.findViewById(R.id.rl_totalprice_contaier).performClick();
        assertEquals(View.GONE, details.getVisibility());
    }

    @Test
    public void aDownloadLineOpensItsLinkAndTogglesItsDescription() {
        list.setAdapter(new OrderDetailsAdapter(activity, R.layout.item_order_details, Arrays.asList(
                new OrderDetail("کتاب", "book.png", "", "PDF", "forDownload", "1", "http://shop.example/f.pdf", "", " راهنما ", "320000", "0"))));
        View line = row(list, 0);
        // With an empty colour only the custom value shows, without a "/".
        assertEquals("PDF", text(line, R.id.tv_pro_detail));
        assertEquals(activity.getString(R.string.for_download), text(line, R.id.tv_order_type));
        // With an off of 0 the discount total is 0.
        assertEquals("0 تومان", text(line, R.id.tv_total_discount));

        // On a download line the status opens the line's link with ACTION_VIEW.
        line.findViewById(R.id.tv_order_status).performClick();
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://shop.example/f.pdf", download.getDataString());

        // While collapsed, the label carries the trimmed description after its prefix. Once
        // expanded, only the prefix stays, and the description area is shown.
        assertEquals("توضیحات فایل: راهنما", text(line, R.id.tv_lb_download_des));
        line.findViewById(R.id.rl_download_des).performClick();
        assertEquals(View.VISIBLE, line.findViewById(R.id.ll_download_des).getVisibility());
        assertEquals("توضیحات فایل: ", text(line, R.id.tv_lb_download_des));
        line.findViewById(R.id.rl_download_des).performClick();
        assertEquals(View.GONE, line.findViewById(R.id.ll_download_des).getVisibility());
    }
}
