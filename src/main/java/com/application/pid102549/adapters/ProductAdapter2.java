/*
 * Renders product rows for a list of Product items: name, main and discounted price, a thumbnail,
 * and badges for featured and free-shipping products. Price and stock text are delegated to
 * Functions.setPriceStockType, which receives the product and both price views.
 */
package com.application.pid102549.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.application.pid102549.R;
import com.application.pid102549.helpers.Functions;
import com.application.pid102549.models.Product;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ProductAdapter2 extends ArrayAdapter<Product> {
	private Context context;
	private List<Product> productList;

	public ProductAdapter2(Context context, int resource,
			List<Product> productList) {
		super(context, resource, productList);
		this.context = context;
		this.productList = productList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mInflater.inflate(R.layout.item_product2, parent, false);

		final Product product = productList.get(position);

		((TextView) view.findViewById(R.id.textView1)).setText(product.getName());

		TextView price = (TextView) view.findViewById(R.id.tv_mainPrice);
		TextView offPrice = (TextView) view.findViewById(R.id.tv_offPrice);
		Functions functions = new Functions(context);
		functions.setPriceStockType(productList.get(position), offPrice, price);

		String shopURL = functions.getShopURL();
		ImageView imageProduct = ((ImageView) view.findViewById(R.id.imageView1));
		// Only photo names longer than four characters are loaded; shorter values leave the image
		// view as the layout defines it. Picasso shows a loading drawable while fetching and a
		// fallback drawable on error.
		if (product.getPhoto().length() > 4) {
			Picasso.with(context).load(shopURL+"/images/products/thumb/" + product.getPhoto()).placeholder(R.drawable.photoloading).error(R.drawable.no_image).into(imageProduct);
		}

		// Badges are only ever turned on; because each row is freshly inflated, products with a
		// flag other than 1 keep the layout's visibility.
		if (product.getFeatured() == 1) {
			view.findViewById(R.id.tv_featured).setVisibility(View.VISIBLE);
		}

		if (product.getShipping_free() == 1) {
			view.findViewById(R.id.tv_free_delivery).setVisibility(View.VISIBLE);
		}

		return view;
	}

}
