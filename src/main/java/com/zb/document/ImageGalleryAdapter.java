/*
 * Serves as both the Gallery's adapter and its selection listener for ImageGalleryActivity.
 * getView shows one attachment per position through a loader owned by this adapter. onItemSelected
 * writes that attachment's name and a one-based counter into the activity's descView and
 * countView.
 */
package com.zb.document;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.zb.hb.image.ImageLoadCallback;
import com.zb.hb.image.ImageLoader;
import com.zb.model.Attachment;

import java.util.List;

/**
 * 图集适配器：每个图片附件一个ImageView；选中时更新说明文字和“序号/总数”。
 */
final class ImageGalleryAdapter extends BaseAdapter implements AdapterView.OnItemSelectedListener {
	final ImageGalleryActivity activity;
	private final List images;
	private final Context context;
	private final int channelId;
	private final ImageLoader imageLoader;

	ImageGalleryAdapter(ImageGalleryActivity activity, List images, Context context, int channelId) {
		this.activity = activity;
		this.images = images;
		this.context = context;
		this.channelId = channelId;
		// One ImageLoader, built from the context given here, serves every getView call of this
		// adapter.
		imageLoader = new ImageLoader(context);
	}

	public int getCount() {
		return images.size();
	}

	public Object getItem(int position) {
		return images.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A new ImageView is built on each call, with the placeholder set first, so a position
		// shows piclistview_default until a bitmap is applied.
		ImageView imageView = new ImageView(context);
		imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setImageResource(R.drawable.piclistview_default);
		// The attachment's URL and channelId go to the loader, and a non-null return is shown at
		// once; with null, the placeholder stays in the view here.
		Bitmap bitmap = imageLoader.loadImage(((Attachment) images.get(position)).getUrl(), channelId,
				imageView, new ImageLoadCallback());
		if (bitmap != null)
			imageView.setImageBitmap(bitmap);
		return imageView;
	}

	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		activity.descView.setText(((Attachment) images.get(position)).getName());
		// Example: position 0 of 5 attachments shows "1/5", and the last one shows "5/5".
		activity.countView.setText((position + 1) + "/" + images.size());
	}

	public void onNothingSelected(AdapterView parent) {
	}
}
