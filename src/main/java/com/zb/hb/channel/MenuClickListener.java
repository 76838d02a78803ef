package com.zb.hb.channel;

import android.view.View;

/**
 * The column menu button opens the options menu through b_().
 */
final class MenuClickListener implements View.OnClickListener {
	final ChannelTabFragment tabFragment;

	MenuClickListener(ChannelTabFragment f) {
		tabFragment = f;
	}

	public final void onClick(View v) {
		tabFragment.b_().openOptionsMenu();
	}
}
