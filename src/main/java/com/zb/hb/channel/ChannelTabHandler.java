/*
 * Turns ChannelLoader's result into tabs on the handler's thread. Message 1 adds one tab per
 * channel in tabFragment.channels, each with an inflated indicator showing the channel name and a
 * NewsListFragment argument bundle with the channel's id and type, then selects the fragment's
 * currentTab. Message 2 shows a toast.
 */
package com.zb.hb.channel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zb.document.R;
import com.zb.model.Channel;

final class ChannelTabHandler extends Handler {
	final ChannelTabFragment tabFragment;

	ChannelTabHandler(ChannelTabFragment f) {
		tabFragment = f;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			LayoutInflater layoutInflater = tabFragment.getActivity()
					.getLayoutInflater();
			for (int i = 0; i < tabFragment.channels.size(); i++) {
				Channel channel = ((Channel) tabFragment.channels.get(i));
				View tabIndicator = layoutInflater.inflate(
						R.layout.inner_tab_item, null);
				((TextView) tabIndicator.findViewById(R.id.inner_tab_item_text))
						.setText(channel.getName());

				Bundle bundle = new Bundle();
				// These keys are the ones NewsListFragment.onCreateView reads from its arguments.
				bundle.putInt("ChannelId", channel.getId());
				bundle.putString("ChannelType", channel.getType());

				tabFragment.tabHelper.addTab(
						tabFragment.tabHost.newTabSpec(channel.getName())
								.setIndicator(tabIndicator),
						NewsListFragment.class, bundle);

			}
			// Runs after every tab exists, so an index restored from saved state can select a tab
			// past the first.
			tabFragment.tabHost.setCurrentTab(tabFragment.currentTab);
			break;
		case 2:
			// Message 2 means getChildren threw, and no tabs are added.
			Toast.makeText(tabFragment.getActivity(), "加载子栏目失败！", Toast.LENGTH_SHORT).show();
			break;
		}
		super.handleMessage(msg);
	}
}
