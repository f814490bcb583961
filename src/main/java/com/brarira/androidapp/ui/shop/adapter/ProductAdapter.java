/*
 * Lists product records, each a HashMap of string fields, in a ListView. When priceType is "0",
 * the user can pick one product. In that mode a row click marks only the clicked map with status
 * "1", records its position and refreshes the list, and getSelectedPosition reports the pick. In
 * any other mode rows show only name and note, with no price, checkbox or click handler.
 */
package com.brarira.androidapp.ui.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarira.androidapp.R;
import com.brarira.androidapp.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductAdapter extends android.widget.BaseAdapter {
	private Context context;
	ArrayList<HashMap<String,String>> data;
	private ListView listView;
	/**
	 * Starts as the caller's value and changes only when a row is clicked in priceType "0" mode.
	 */
	private int selectedPosition;
	private String priceType;

	public ProductAdapter(Context context, ArrayList<HashMap<String,String>> data, ListView listView, int selectedPosition, String priceType) {
		this.context = context;
		this.data = data;
		this.listView = listView;
		this.selectedPosition = selectedPosition;
		this.priceType = priceType;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(R.layout.item_product, null);
			holder.rlProduct = (RelativeLayout) convertView.findViewById(R.id.rl_product);
			holder.tvProductName = (TextView) convertView.findViewById(R.id.tv_product_name);
			holder.tvProductPrice = (TextView) convertView.findViewById(R.id.tv_product_price);
			holder.cbProduct = (CheckBox) convertView.findViewById(R.id.cb_product);
			holder.tvProductDescription = (TextView) convertView.findViewById(R.id.tv_product_description);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if ("0".equals(this.priceType)) {
			final ViewHolder clickHolder = holder;
			// Set again on every bind so that it captures the position a recycled row now shows.
			// clickHolder is the final copy the anonymous listener needs.
			holder.rlProduct.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Clearing every status first leaves the clicked map as the only one with "1".
					// notifyDataSetChanged then rebinds every row, so each checkbox follows the
					// new statuses.
					for (HashMap<String,String> map : ProductAdapter.this.data) {
						map.put("status", "0");
					}
					clickHolder.cbProduct.setChecked(true);
					ProductAdapter.this.data.get(position).put("status", "1");
					ProductAdapter.this.selectedPosition = position;
					ProductAdapter.this.notifyDataSetChanged();
				}
			});
			holder.tvProductName.setText(this.data.get(position).get("name"));
			holder.tvProductPrice.setText("￥ " + this.data.get(position).get("price"));
			// A diyNote accepted by Utils.notNullOrEmpty replaces the default note as the
			// description.
			if (Utils.notNullOrEmpty(this.data.get(position).get("diyNote"))) {
				holder.tvProductDescription.setText(this.data.get(position).get("diyNote"));
			} else {
				holder.tvProductDescription.setText(this.data.get(position).get("note"));
			}
			// Checked for any status other than "0", including a missing one; for example, a map
			// with no status key shows as checked.
			holder.cbProduct.setChecked("0".equals(this.data.get(position).get("status")) ? false : true);
		} else {
			holder.tvProductName.setText(this.data.get(position).get("name"));
			holder.tvProductDescription.setText(this.data.get(position).get("note"));
			holder.cbProduct.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		RelativeLayout rlProduct;
		TextView tvProductName, tvProductPrice, tvProductDescription;
		CheckBox cbProduct;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}
}
