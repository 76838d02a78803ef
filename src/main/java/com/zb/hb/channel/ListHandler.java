/*
 * Handler that turns the channel list posted by ChannelLoadThread into item views split across the
 * fragment's two columns. For message 0 it stores the list on the fragment, inflates one item per
 * channel, starts logo loading through the fragment's ImageLoader, places the view and attaches a
 * click listener. Other message codes are ignored.
 */
package com.zb.hb.channel;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.zb.appupdate.StringUtils;
import com.zb.document.R;
import com.zb.hb.image.ImageLoadCallback;
import com.zb.model.Channel;

import java.util.List;

final class ListHandler extends Handler {
	ListHandler(WaterFallFragment fragment) {
		super();
		this.fragment = fragment;
	}

	final WaterFallFragment fragment;

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// Kept on the fragment so WaterFallItemClickListener can map a view's tag back to its Channel.
			fragment.items = (List) msg.obj;
			List channels = fragment.items;

			int count = channels.size();
				for (int i = 0; i < count; i++) {
					long begin = System.currentTimeMillis();
					Channel channel = (Channel) channels.get(i);
					// 初始化统一的View，渲染数据
					View view = fragment.inflater
							.inflate(R.layout.water_fall_image_item,
									fragment.leftColumn, false);
					// The tag is the index into items; WaterFallItemClickListener casts it back to
					// Integer.
					view.setTag(i);
					String logoUrl = channel.getLogoUrl();
					if (!StringUtils.isEmpty(logoUrl)) {
						ImageView logoView = (ImageView) view
								.findViewById(R.id.chnllogo);
						// loadImage may hand back a bitmap at once. When it returns null, nothing
						// is set here.
						Bitmap bm = fragment.imageLoader.loadImage(logoUrl,
								channel.getId(), logoView,
								new ImageLoadCallback());
						if (bm != null)
							logoView.setImageBitmap(bm);
					} else {
						// A channel without a logo URL still gets a view, a column slot and a
						// click listener; only the view is hidden.
						view.setVisibility(View.GONE);
					}

					// Even indexes go left and odd ones go right, except that the last item goes
					// right when its index is even. With 3 items, 0 goes left and 1 and 2 go
					// right. With 4 items, 0 and 2 go left and 1 and 3 go right.
					if (i % 2 == 0 && i + 1 != count) {
						fragment.leftColumn.addView(view);
					} else {
						fragment.rightColumn.addView(view);
					}
					view.setOnClickListener(new WaterFallItemClickListener(fragment));
					long end = System.currentTimeMillis();
					Log.d("WaterFallImageFragment",
							"render(" + channel.getName() + "," + i
									+ " ), use:" + (end - begin) + "ms");
				}

			break;

		default:
			break;
		}
	}

}
