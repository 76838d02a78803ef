/*
 * Passes show-more button clicks, with the clicked view, to NewsListFragment.loadMore.
 */
package com.zb.hb.channel;

import android.view.View;

final class MoreButtonClickListener implements View.OnClickListener
{
	final NewsListFragment listFragment;

	MoreButtonClickListener(NewsListFragment newslistfragment)
	{
		listFragment = newslistfragment;
	}

	public final void onClick(View view)
	{
		listFragment.loadMore(view);
	}
}
