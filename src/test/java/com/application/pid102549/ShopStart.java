package com.application.pid102549;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shop.ShopServer;

/**
 * The start: the shop stand-in on 127.0.0.1 and the launcher under Robolectric, printing what the
 * launcher shows. Run it with: mvn -B -q test -Dtest=ShopStart
 */
@RunWith(RobolectricTestRunner.class)
public class ShopStart {
    @Test
    public void start() throws Exception {
        new ShopServer().useAsProxy();
        CategoriesActivity launcher = Robolectric.buildActivity(CategoriesActivity.class).setup().get();
        Wait.until(() -> launcher.getListAdapter() != null);
        System.out.println(((TextView) launcher.findViewById(R.id.tv_title_head)).getText());
        ListView rows = launcher.getListView();
        for (int i = 0; i < rows.getCount(); i++)
            System.out.println("  " + ((TextView) rows.getAdapter().getView(i, null, rows)).getText());
    }
}
