/*
 * Row count and items come from menuTitles, and getView pairs each title with the icon at the same
 * index in menuIcons. menuIcons therefore needs at least as many entries as menuTitles.
 */
package com.zb.document;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * “更多”列表：图标与标题按下标配对。
 */
final class MoreMenuAdapter extends BaseAdapter {
	final MoreActivity activity;
	private final LayoutInflater inflater;

	MoreMenuAdapter(MoreActivity moreActivity, Context context) {
		activity = moreActivity;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return activity.menuTitles.length;
	}

	public Object getItem(int position) {
		return activity.menuTitles[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated from more_menu_item only when the list offers no view to reuse. A
		// reused row gets both its icon and its title set again, so no content from another
		// position remains.
		View view = convertView != null ? convertView : inflater.inflate(R.layout.more_menu_item, parent, false);
		((ImageView) view.findViewById(R.id.more_item_icon)).setImageResource(activity.menuIcons[position]);
		((TextView) view.findViewById(R.id.more_item_title)).setText(activity.menuTitles[position]);
		return view;
	}
}
