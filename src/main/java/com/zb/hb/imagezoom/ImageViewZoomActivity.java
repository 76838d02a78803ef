/*
 * Shows one image full screen in a plain ImageView and lets two fingers zoom it. Touches go to a
 * ScaleGestureDetector whose callbacks are this activity. The first scale switches the view from
 * FIT_CENTER to MATRIX, starting from the fitted matrix. Each later scale multiplies that matrix
 * around the pinch focus.
 */
package com.zb.hb.imagezoom;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.zb.cache.ChannelService;
import com.zb.hb.image.ImageLoadCallback;
import com.zb.hb.image.ImageLoader;

import java.io.File;

/**
 * 显示一张图片(extras "imageurl"、"channelid")，双指缩放。
 */
public class ImageViewZoomActivity extends Activity implements ScaleGestureDetector.OnScaleGestureListener {
	private ImageView imageView;
	private ScaleGestureDetector scaleDetector;
	/**
	 * Collects every scale step; it is seeded from the image matrix only once, on the first
	 * gesture.
	 */
	private final Matrix matrix = new Matrix();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageView = new ImageView(this);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		setContentView(imageView);
		scaleDetector = new ScaleGestureDetector(this, this);
		String url = getIntent().getStringExtra("imageurl");
		int channelId = getIntent().getIntExtra("channelid", 0);
		// 整页文档唯一的图片只给文件名，WebImagesLoader已把它存在频道缓存目录里
		Bitmap bitmap = url.indexOf('/') < 0
				? BitmapFactory.decodeFile(new ChannelService(this).getChannelCachePath(channelId) + File.separator + url)
				: new ImageLoader(this).loadImage(url, channelId, imageView, new ImageLoadCallback());
		// Null means the named local file did not decode or the download is pending. In the
		// pending case the default ImageLoadCallback sets the image when it arrives.
		if (bitmap != null)
			imageView.setImageBitmap(bitmap);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector sees every event first, and super runs only when it returns false.
		return scaleDetector.onTouchEvent(event) || super.onTouchEvent(event);
	}

	public boolean onScaleBegin(ScaleGestureDetector detector) {
		// 第一次缩放时从适应屏幕的位置开始
		if (imageView.getScaleType() != ImageView.ScaleType.MATRIX) {
			// Copying the matrix that FIT_CENTER computed keeps the image from jumping when the
			// scale type changes.
			matrix.set(imageView.getImageMatrix());
			imageView.setScaleType(ImageView.ScaleType.MATRIX);
		}
		return true;
	}

	public boolean onScale(ScaleGestureDetector detector) {
		// A factor of 1.1 at focus (100, 200) enlarges the image by 10% with that point fixed.
		// Steps multiply, so two such steps give 1.21.
		matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(),
				detector.getFocusY());
		imageView.setImageMatrix(matrix);
		return true;
	}

	public void onScaleEnd(ScaleGestureDetector detector) {
	}
}
