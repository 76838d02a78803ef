/*
 * Shows a channel's logo image, found by channel id through ChannelService, and attaches click and
 * back listeners. If the lookup throws or finds nothing, a toast is shown instead.
 */
package com.zb.document;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zb.cache.ChannelService;
import com.zb.hb.image.ImageLoadCallback;
import com.zb.hb.image.ImageLoader;
import com.zb.model.Channel;
import com.zb.appupdate.StringUtils;

public class ImageActivity extends Activity {

	int channelId;

	Channel channel;

	private ImageView imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_layout);

		findViewById(R.id.refresh).setVisibility(View.GONE);

		Bundle bundle = getIntent().getExtras();
		// Read under the exact key "ChannelId". Bundle keys are case-sensitive, and a missing key
		// yields 0.
		channelId = bundle.getInt("ChannelId");

		ChannelService service = new ChannelService(
				this.getApplicationContext());
		try {
			channel = service.getChannel(channelId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		imageView = (ImageView) findViewById(R.id.image_layout_img);

		if (channel == null) {
			// In this branch no click listeners are attached.
			Toast.makeText(this, "没有找到相应的栏目信息", Toast.LENGTH_SHORT).show();
		} else {
			String logoUrl = channel.getLogoUrl();

			// The default picture shows until a bitmap replaces it, and an empty logo URL keeps it
			// in place.
			imageView.setImageResource(R.drawable.piclistview_default);

			if (!StringUtils.isEmpty(logoUrl)) {
				ImageLoader imageLoader = new ImageLoader(this);
				try {
					Bitmap bm = imageLoader.loadImage(logoUrl, channelId,
							imageView, new ImageLoadCallback());
					// Only a bitmap returned right away is set here; the view and a callback are
					// also handed to the loader.
					if (bm != null) {
						imageView.setImageBitmap(bm);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			imageView.setOnClickListener(new ImageClickListener(this));
			findViewById(R.id.doc_detail_return_btn).setOnClickListener(
					new ImageBackListener(this));
		}
	}
}
