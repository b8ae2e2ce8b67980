package com.application.pid102549.helpers;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.application.pid102549.AboutUsActivity;
import com.application.pid102549.CategoriesActivity;
import com.application.pid102549.ExitActivity;
import com.application.pid102549.R;
import com.application.pid102549.models.Product;

import java.util.HashMap;
import java.util.Locale;

/**
 * What the screens share: the shop's settings, the header and drawer, the cart badge, the loading
 * indicator and prices.
 */
public class Functions {
	/**
	 * The context is static, so the static members use the one passed to the most recently
	 * constructed Functions.
	 */
	private static Context mcontext;
	private static ProgressDialog loading;
	private Context context;
	/** The session id that shop requests carry; nothing in this program signs in. */
	public static String sid = "";

	public Functions(Context context) {
		this.context = context;
		mcontext = context;
	}

	/**
	 * The shop's settings from the "ShopSettings" preferences, each defaulting to the value
	 * shipped in res/values.
	 */
	public static HashMap<String, String> getSiteInfo() {
		SharedPreferences myshared = mcontext.getSharedPreferences("ShopSettings", Context.MODE_PRIVATE);
		HashMap<String, String> siteInfo = new HashMap<String, String>();
		siteInfo.put("aboutmessage", myshared.getString("aboutmessage", mcontext.getString(R.string.aboutmessage)));
		siteInfo.put("shopURL", myshared.getString("shopURL", mcontext.getString(R.string.shopURL)));
		siteInfo.put("email", myshared.getString("email", mcontext.getString(R.string.email)));
		siteInfo.put("phone", myshared.getString("phone", mcontext.getString(R.string.phone)));
		siteInfo.put("shopCurrency", myshared.getString("shopCurrency", mcontext.getString(R.string.shopCurrency)));
		siteInfo.put("themeColor", myshared.getString("themeColor", mcontext.getString(R.string.themeColor)));
		return siteInfo;
	}

	public String getShopURL() {
		return getSiteInfo().get("shopURL");
	}

	public String getThemeColor() {
		return getSiteInfo().get("themeColor");
	}

	public static int parseColor(String color) {
		return Color.parseColor(color);
	}

	/**
	 * Sets up the header and the drawer of a screen. The program has no search or cart screen, so
	 * those buttons are hidden.
	 */
	public void prepareView(Toolbar toolbar, NavigationView navigationView, TextView tvTitleHead,
			ImageButton ibtnSearch, ImageButton ibtnCart, ImageButton ibtnMenu, NavigationView drawerMenu,
			final DrawerLayout drawerLayout, TextView tvCartCount, ActionBarDrawerToggle actionBarDrawerToggle,
			Window window) {
		int themeColor = parseColor(getThemeColor());
		toolbar.setBackgroundColor(themeColor);
		window.setStatusBarColor(themeColor);
		ibtnSearch.setVisibility(View.GONE);
		ibtnCart.setVisibility(View.GONE);
		ibtnMenu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				drawerLayout.openDrawer(GravityCompat.START);
			}
		});
		showHideMenuItems(drawerMenu);
		navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
			public boolean onNavigationItemSelected(MenuItem item) {
				drawerLayout.closeDrawers();
				Intent intent;
				switch (item.getItemId()) {
					case R.id.nav_categories:
						intent = new Intent(context, CategoriesActivity.class);
						break;
					case R.id.nav_about_us:
						intent = new Intent(context, AboutUsActivity.class);
						break;
					default:
						intent = new Intent(context, ExitActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				}
				context.startActivity(intent);
				return true;
			}
		});
	}

	/** Hides the drawer item of the screen that is open. */
	public void showHideMenuItems(NavigationView navigationView) {
		Menu menu = navigationView.getMenu();
		menu.findItem(R.id.nav_categories).setVisible(!(context instanceof CategoriesActivity));
		menu.findItem(R.id.nav_about_us).setVisible(!(context instanceof AboutUsActivity));
	}

	/** Shows the cart's item count, kept under "cartCount", when it is above zero. */
	public void viewCartBadge(TextView tvCartCount, Context context) {
		int cartCount = context.getSharedPreferences("ShopSettings", Context.MODE_PRIVATE).getInt("cartCount", 0);
		tvCartCount.setText(String.valueOf(cartCount));
		tvCartCount.setVisibility(cartCount > 0 ? View.VISIBLE : View.GONE);
	}

	/** Shows a loading indicator over the latest screen, or dismisses it. */
	public static void showLoading(boolean show) {
		if (loading != null)
			loading.dismiss();
		loading = show ? ProgressDialog.show(mcontext, null, null, true) : null;
	}

	/** Thousands separators and no decimals: "4500.0" gives "4,500". */
	public static String number_format(String number) {
		return String.format(Locale.US, "%,.0f", Double.parseDouble(number));
	}

	/**
	 * Fills a product's prices with the shop currency. An off price above zero strikes the main
	 * price through and shows beside it; a product out of stock shows not-available instead.
	 */
	public void setPriceStockType(Product product, TextView offPrice, TextView price) {
		String currency = " " + getSiteInfo().get("shopCurrency");
		offPrice.setVisibility(View.GONE);
		if (product.getStock() == 0) {
			price.setText(R.string.not_available);
			return;
		}
		price.setText(number_format(product.getPrice()) + currency);
		if (Double.parseDouble(product.getOff()) > 0) {
			price.setPaintFlags(price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			offPrice.setText(number_format(product.getOff()) + currency);
			offPrice.setVisibility(View.VISIBLE);
		}
	}
}
