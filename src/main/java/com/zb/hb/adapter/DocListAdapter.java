/*
 * Feeds a ListView or GridView from a mixed list of DocItem and Channel entries. It picks a row
 * layout per entry type and tags each root view with its layout id, so a recycled row is reused
 * only for the same kind. Images go through one ImageLoader keyed by the channelId given at
 * construction. Each document title's colour comes from a DocDbHelper lookup made while the row is
 * bound.
 */
package com.zb.hb.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zb.appupdate.StringUtils;
import com.zb.db.DocDbHelper;
import com.zb.document.R;
import com.zb.hb.image.ImageLoadCallback;
import com.zb.hb.image.ImageLoader;
import com.zb.model.Channel;
import com.zb.model.DocItem;

import java.util.List;

/**
 * 频道列表的适配器: 条目为DocItem(文档)或Channel(子频道,网格中显示图标)
 */
public class DocListAdapter extends BaseAdapter {
    private final Context context;
    private final List items;
    private final int channelId;
    private final ImageLoader imageLoader;

    public DocListAdapter(Context context, List items, String channelType, int channelId) {
        this.context = context;
        this.items = items;
        this.channelId = channelId;
        this.imageLoader = new ImageLoader(context);
    }

    /**
     * addItem changes the list without notifying the view, so callers must call
     * notifyDataSetChanged for the change to show.
     */
    public void addItem(Object item) {
        items.add(item);
    }

    public int getDocCount() {
        return items.size();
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
        Object item = items.get(position);
        if (item instanceof Channel) {
            Channel channel = (Channel) item;
            // The same Channel entry renders as a grid cell with a logo inside a GridView, and as
            // a plain list row otherwise.
            boolean grid = parent instanceof GridView;
            View view = inflate(grid ? R.layout.channel_grid_item : R.layout.channel_list_item, convertView, parent);
            ((TextView) view.findViewById(R.id.channel_name)).setText(channel.getName());
            if (grid) {
                showImage((ImageView) view.findViewById(R.id.channel_logo), channel.getLogoUrl());
            }
            return view;
        }
        DocItem doc = (DocItem) item;
        View view = inflate(R.layout.doc_list_item, convertView, parent);
        TextView title = (TextView) view.findViewById(R.id.doc_title);
        title.setText(doc.getTitle());
        // 已读的文档标题置灰
        boolean read = DocDbHelper.findDoc(context, String.valueOf(doc.getId())).get("docId") != null;
        // The read check is a DocDbHelper query made on every bind of a document row; a non-null
        // docId in the returned map means the document was read.
        title.setTextColor(read ? Color.GRAY : Color.BLACK);
        setText((TextView) view.findViewById(R.id.doc_abstract), doc.getAbstract());
        setText((TextView) view.findViewById(R.id.doc_time), doc.getReleaseTime());
        showImage((ImageView) view.findViewById(R.id.doc_icon), doc.getIcon());
        return view;
    }

    private View inflate(int layout, View convertView, ViewGroup parent) {
        // convertView is reused only if its tag equals this layout id, so a recycled document row
        // never serves as a channel row. Otherwise a new view is inflated and tagged.
        if (convertView != null && Integer.valueOf(layout).equals(convertView.getTag())) {
            return convertView;
        }
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        view.setTag(layout);
        return view;
    }

    /**
     * Empty text hides the view with GONE, so a missing abstract or time takes no space.
     */
    private static void setText(TextView view, String text) {
        view.setText(text);
        view.setVisibility(StringUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /** 显示图片,后台下载完成时只设置到仍显示该图片的视图上(视图会被复用) */
    private void showImage(ImageView view, final String url) {
        // The tag is set before loading so the callback can tell whether the view was since
        // rebound to another URL. Clearing the bitmap keeps a recycled row from showing its old
        // image in the meantime.
        view.setTag(url);
        view.setImageBitmap(null);
        view.setVisibility(StringUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
        if (StringUtils.isEmpty(url)) {
            return;
        }
        Bitmap bitmap = imageLoader.loadImage(url, channelId, view, new ImageLoadCallback() {
            @Override
            public void onImageLoaded(ImageView imageView, Bitmap loaded) {
                // The set is skipped when the view now carries a different URL, for example after
                // scrolling reused it.
                if (url.equals(imageView.getTag())) {
                    imageView.setImageBitmap(loaded);
                }
            }
        });
        // A non-null result came straight from the cache file; null means the download is still
        // pending.
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        }
    }
}
