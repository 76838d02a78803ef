/*
 * The worker fills data with one map per attachment under the key "image", and it posts itself as
 * what 7 only after the loop ends. The handler's call to showGallery therefore sees the complete
 * list. The same object then serves as the gallery's selection listener and click listener:
 * selecting moves the points through updateGalleryPoint, and a tap passes channelId, docId, docUrl
 * and the position on.
 */
package com.zb.document;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import com.zb.appupdate.AppUtils;
import com.zb.appupdate.FileCopier;
import com.zb.appupdate.FileUtil;
import com.zb.appupdate.PathUtil;
import com.zb.model.Attachment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Caches the gallery's images off the UI thread (each image's "_300" thumb, the original when
 * there is none; thumbUrl and localPath are the first one's), then posts what 7 so that
 * showGallery fills the GuideGallery and its points. A tap opens ImageGalleryActivity there.
 */
final class GalleryImageLoadThread extends Thread implements AdapterView.OnItemSelectedListener,
		AdapterView.OnItemClickListener {
	final DocumentDetailActivity activity;
	/**
	 * Attachments to show, in gallery order; only getUrl is read from them here.
	 */
	private final List images;
	/**
	 * One map per image, in the same order as images, holding the local file path under "image";
	 * it backs the SimpleAdapter.
	 */
	private final List data = new ArrayList();

	GalleryImageLoadThread(DocumentDetailActivity documentdetailactivity, String thumbUrl,
			String localPath, List imageList) {
		activity = documentdetailactivity;
		images = imageList;
	}

	public final void run() {
		for (int i = 0; i < images.size(); i++) {
			String url = ((Attachment) images.get(i)).getUrl();
			// The "_300" variant is tried first, and the full image is fetched only when that
			// variant cannot be had, so each entry costs at most two downloads.
			String path = fetch(AppUtils.getResizedImageUrl(url, "_300"));
			Map map = new HashMap();
			// The value can still be null when both fetches fail. The entry is kept anyway, so
			// gallery positions keep matching the attachment indices.
			map.put("image", path != null ? path : fetch(url));
			data.add(map);
		}
		activity.handler.obtainMessage(7, this).sendToTarget();
	}

	/** The local copy of url, downloaded if missing; null when it can't be had. */
	private String fetch(String url) {
		try {
			String path = PathUtil.getCachePath(url, activity.channelId, activity);
			// An existing cached file is reused without downloading. Otherwise the path is
			// returned only when FileCopier.copy reports success; the cache path also depends on
			// channelId.
			if (FileUtil.exists(path) || FileCopier.copy(url, path))
				return path;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/** On the UI thread: the gallery with one point per image, the first one current. */
	final void showGallery() {
		// SimpleAdapter binds each map's "image" string to R.id.gallery_image, where a string for
		// an ImageView is taken as a resource id or an image URI.
		activity.imageGallery.setAdapter(new SimpleAdapter(activity, data,
				R.layout.gallery_image_item, new String[] { "image" },
				new int[] { R.id.gallery_image }));
		activity.imageGallery.setOnItemSelectedListener(this);
		activity.imageGallery.setOnItemClickListener(this);
		LinearLayout points = (LinearLayout) activity.findViewById(R.id.gallery_point_linear);
		// Old points are removed first, so a repeated call does not stack extra indicators.
		points.removeAllViews();
		for (int i = 0; i < data.size(); i++) {
			ImageView point = new ImageView(activity);
			// Point 0 starts as current to match the gallery's first selection. currentPointIndex
			// is reset below so that updateGalleryPoint starts from the same point.
			point.setBackgroundResource(i == 0 ? R.drawable.feature_point_cur : R.drawable.feature_point);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(4, 0, 4, 0);
			points.addView(point, params);
		}
		activity.currentPointIndex = 0;
		// The image block becomes visible only after the adapter and the points are in place.
		activity.docImagesLayout.setVisibility(View.VISIBLE);
	}

	public final void onItemSelected(AdapterView parent, View view, int position, long id) {
		activity.updateGalleryPoint(position);
	}

	public final void onNothingSelected(AdapterView parent) {
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent(activity, ImageGalleryActivity.class);
		intent.putExtra("channelid", activity.channelId);
		intent.putExtra("docid", activity.docId);
		intent.putExtra("docurl", activity.docUrl);
		intent.putExtra("position", position);
		activity.startActivity(intent);
	}
}
