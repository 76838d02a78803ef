/*
 * Handles the activity's refresh button: with no network it shows a toast, otherwise it reloads
 * through loadPage(2), the same path pull-to-refresh takes.
 */
package com.zb.hb.channel;

import android.view.View;
import android.widget.Toast;

import com.zb.appupdate.AppUtils;

final class RefreshClickListener implements View.OnClickListener
{
	final NewsListFragment listFragment;

	RefreshClickListener(NewsListFragment newslistfragment)
	{
		listFragment = newslistfragment;
	}

	public final void onClick(View view)
	{
		if(!AppUtils.isNetworkConnected(listFragment.getActivity()))
			Toast.makeText(listFragment.getActivity(), "网络连接错误", Toast.LENGTH_SHORT).show();
		else
			listFragment.loadPage(2);
	}
}
