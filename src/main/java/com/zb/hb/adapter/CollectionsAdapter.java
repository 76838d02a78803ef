/*
 * Binds a list of DocItems to rows of R.layout.collections_item that show only the title; position
 * doubles as the item id.
 */
package com.zb.hb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zb.document.R;
import com.zb.model.DocItem;

import java.util.List;

/**
 * 收藏夹列表的适配器
 */
public class CollectionsAdapter extends BaseAdapter {
    private final Context context;
    private final List<DocItem> items;

    public CollectionsAdapter(Context context, List<DocItem> items) {
        this.context = context;
        // The list is kept as given and must not be null, since getCount calls size on it;
        // SearchHandler swaps in an empty list for null.
        this.items = items;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Every row uses the one layout, so any recycled view can be reused as it is.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.collections_item, parent, false);
        ((TextView) view.findViewById(R.id.collection_title)).setText(items.get(position).getTitle());
        return view;
    }
}
