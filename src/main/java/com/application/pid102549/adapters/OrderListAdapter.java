/*
 * Renders one summary row per OrderList entry, showing its id, date, status and price formatted by
 * Functions.number_format with the shop currency from Functions.getSiteInfo appended.
 */
package com.application.pid102549.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.application.pid102549.R;
import com.application.pid102549.helpers.Functions;
import com.application.pid102549.models.OrderList;

import java.util.HashMap;
import java.util.List;

public class OrderListAdapter extends ArrayAdapter<OrderList> {
	private Context context;
	private List<OrderList> orderList;

	public OrderListAdapter(Context context, int resource,
			List<OrderList> orderList) {
		super(context, resource, orderList);
		this.context = context;
		this.orderList = orderList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Each call inflates a new row; convertView is not reused.
		View view = mInflater.inflate(R.layout.item_orderlist, parent, false);

		// position indexes the list passed to the constructor, which the adapter holds by
		// reference.
		OrderList order = orderList.get(position);

		((TextView) view.findViewById(R.id.tv_order_id)).setText(String.valueOf(order.getId()));
		((TextView) view.findViewById(R.id.tv_date)).setText(order.getDate());

		HashMap<String, String> siteInfo = Functions.getSiteInfo();

		((TextView) view.findViewById(R.id.tv_price)).setText(Functions.number_format(String.valueOf(order.getPrice())) + " " + siteInfo.get("shopCurrency"));
		((TextView) view.findViewById(R.id.tv_status)).setText(order.getStatus());

		return view;
	}

}
