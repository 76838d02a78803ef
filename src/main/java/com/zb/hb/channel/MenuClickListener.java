package com.zb.hb.channel;

import android.view.View;

/**
 * The column menu button opens the options menu through getActivity().
 */
final class MenuClickListener implements View.OnClickListener {
	final ChannelTabFragment tabFragment;

	MenuClickListener(ChannelTabFragment f) {
		tabFragment = f;
	}

	public final void onClick(View v) {
		tabFragment.getActivity().openOptionsMenu();
	}
}
