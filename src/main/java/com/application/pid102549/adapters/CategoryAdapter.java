/*
 * Shows each Category of its list as an item_cats row that holds only the category's name.
 */
package com.application.pid102549.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.application.pid102549.R;
import com.application.pid102549.models.Category;

import java.util.List;

/**
 * Adapter for category rows: the category's name.
 */
public class CategoryAdapter extends ArrayAdapter<Category> {
	private Context context;
	private List<Category> categoryList;

	public CategoryAdapter(Context context, int resource,
			List<Category> categoryList) {
		super(context, resource, categoryList);
		this.context = context;
		// The same list is handed to ArrayAdapter, so the positions given to getView agree with
		// the adapter's count.
		this.categoryList = categoryList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated on every call; convertView is not reused.
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mInflater.inflate(R.layout.item_cats, parent, false);

		((TextView) view.findViewById(R.id.tv_cat_name)).setText(categoryList.get(position).getName());

		return view;
	}

}
