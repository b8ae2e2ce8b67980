/*
 * Renders one order line per row from a list of OrderDetail items. Each row shows the name, a
 * cached thumbnail, the variant text, the delivery type and the quantity. It also shows the status
 * or a download link, and unit, total and discount prices with the shop currency appended. getView
 * builds each row from scratch and wires click listeners that open the download link and toggle
 * two collapsible panels inside that same row. The shop URL comes from a Functions instance and
 * the currency from the static getSiteInfo map.
 */
package com.application.pid102549.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.application.pid102549.R;
import com.application.pid102549.helpers.Functions;
import com.application.pid102549.models.OrderDetail;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

public class OrderDetailsAdapter extends ArrayAdapter<OrderDetail> {
	private Context context;
	private List<OrderDetail> orderDetailsList;

	public OrderDetailsAdapter(Context context, int resource,
			List<OrderDetail> orderDetailsList) {
		super(context, resource, orderDetailsList);
		this.context = context;
		this.orderDetailsList = orderDetailsList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh row is inflated on every call and convertView is not reused, so every visibility
		// toggle below starts from the layout's defaults.
		View view = mInflater.inflate(R.layout.item_order_details, parent, false);

		final OrderDetail order = orderDetailsList.get(position);

		((TextView) view.findViewById(R.id.tv_product_name)).setText(order.getName());
		ImageView imageProduct = (ImageView) view.findViewById(R.id.iv_pro_img);
		Functions functions = new Functions(context);
		// NetworkPolicy.OFFLINE makes Picasso serve the thumbnail only from its cache, so an image
		// not already cached is not fetched here; the image is scaled to 60x60.
		Picasso.with(context).load(functions.getShopURL()+"/images/products/thumb/" + order.getImage()).networkPolicy(NetworkPolicy.OFFLINE).resize(60, 60).into(imageProduct);

		// Color and custom text are joined with a slash only when both are non-empty; e.g. "Red"
		// and "XL" give "Red/XL", while "Red" and "" give "Red".
		if (order.getDetail_color().length() > 0 && order.getDetail_custom().length() > 0) {
			((TextView) view.findViewById(R.id.tv_pro_detail)).setText(order.getDetail_color() + "/" + order.getDetail_custom());
		} else {
			((TextView) view.findViewById(R.id.tv_pro_detail)).setText(order.getDetail_color() + order.getDetail_custom());
		}
		if (order.getType().equals("forDownload")) {
			((TextView) view.findViewById(R.id.tv_order_type)).setText(R.string.for_download);
		} else {
			((TextView) view.findViewById(R.id.tv_order_type)).setText(R.string.for_delivery);
		}

		((TextView) view.findViewById(R.id.tv_pro_number)).setText(order.getQuantity());

		HashMap<String, String> siteInfo = Functions.getSiteInfo();

		// An empty link means the row shows the order status; otherwise the status cell becomes a
		// fixed download label whose tap opens the link through an ACTION_VIEW intent.
		if (order.getLink().equals("")) {
			((TextView) view.findViewById(R.id.tv_order_status)).setText(order.getStatus());
		} else {
			((TextView) view.findViewById(R.id.tv_order_status)).setText("دانلود کنید");
			view.findViewById(R.id.tv_order_status).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String link = order.getLink();
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
					context.startActivity(intent);
				}
			});

			// The description panel is shown only for download items with a non-empty description;
			// its header carries the trimmed text as a preview while the full panel is collapsed.
			if (!order.getDownload_des().equals("")) {
				((TextView) view.findViewById(R.id.tv_lb_download_des)).setText("توضیحات فایل: " + order.getDownload_des().trim());
				((TextView) view.findViewById(R.id.tv_download_des)).setText(order.getDownload_des());
				view.findViewById(R.id.sep_download_des).setVisibility(View.VISIBLE);
				view.findViewById(R.id.rl_download_des).setVisibility(View.VISIBLE);

				view.findViewById(R.id.rl_download_des).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						LinearLayout llDownloadDes = (LinearLayout) view.findViewById(R.id.ll_download_des);
						// Expanding drops the preview from the header since the full text becomes
						// visible; collapsing restores it.
						if (llDownloadDes.getVisibility() == View.GONE) {
							((TextView) view.findViewById(R.id.tv_lb_download_des)).setText("توضیحات فایل: ");
							llDownloadDes.setVisibility(View.VISIBLE);
						} else {
							((TextView) view.findViewById(R.id.tv_lb_download_des)).setText("توضیحات فایل: " + order.getDownload_des().trim());
							llDownloadDes.setVisibility(View.GONE);
						}
					}
				});
			}
		}

		((TextView) view.findViewById(R.id.tv_unit_price)).setText(Functions.number_format(String.valueOf(order.getPrice())) + " " + siteInfo.get("shopCurrency"));
		// Totals are computed from the parsed strings, e.g. price 1000 and quantity 3 give 3000; a
		// non-numeric price, off or quantity throws NumberFormatException out of getView.
		double total_price = Double.valueOf(order.getPrice()) * Integer.parseInt(order.getQuantity());
		double total_discount = 0;
		// Discount stays 0 unless off is positive; with price 1000, off 800 and quantity 3 it is
		// (1000 - 800) * 3 = 600.
		if (Double.valueOf(order.getOff()) > 0) {
			total_discount = (Double.valueOf(order.getPrice()) - Double.valueOf(order.getOff())) * Integer.parseInt(order.getQuantity());
		}
		((TextView) view.findViewById(R.id.tv_total_price)).setText(Functions.number_format(String.valueOf(total_price)) + " " + siteInfo.get("shopCurrency"));
		((TextView) view.findViewById(R.id.tv_total_price2)).setText(context.getString(R.string.total_price2) + " " + Functions.number_format(String.valueOf(total_price)) + " " + siteInfo.get("shopCurrency"));
		((TextView) view.findViewById(R.id.tv_total_discount)).setText(Functions.number_format(String.valueOf(total_discount)) + " " + siteInfo.get("shopCurrency"));

		RelativeLayout rl_totalprice_contaier = (RelativeLayout) view.findViewById(R.id.rl_totalprice_contaier);
		rl_totalprice_contaier.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Tapping the total-price container toggles the details panel between VISIBLE and
				// GONE.
				LinearLayout llMore_details = (LinearLayout) view.findViewById(R.id.rl_more_details);
				if (llMore_details.getVisibility() == View.GONE) {
					llMore_details.setVisibility(View.VISIBLE);
				} else {
					llMore_details.setVisibility(View.GONE);
				}
			}
		});

		return view;
	}

}
