/*
 * Background work behind loadPage: resets the page index, rebuilds the fragment's list type from
 * its channel type, loads the first page with the given load type and hands the list to
 * dataHandler as message 0 with the load type in arg1, where ListDataHandler does the full-load
 * handling.
 */
package com.zb.hb.channel;

import android.os.Message;

import com.zb.listtype.ListTypeFactory;

import java.util.List;

final class ListDataLoader implements Runnable
{
	final NewsListFragment listFragment;
	private final int loadType;

	ListDataLoader(NewsListFragment newslistfragment, int loadType)
	{
		listFragment = newslistfragment;
		this.loadType = loadType;
	}

	public final void run()
	{
		listFragment.pageIndex = 0;
		if(listFragment.loadAll)
			listFragment.pageIndex = 100000;
		List list;
		try
		{
			// Recreated on every load. If the factory throws, nothing is loaded.
			listFragment.listType = ListTypeFactory.createListType(listFragment.getActivity(),
					listFragment.channelType);
		}catch(Exception exception)
		{
			exception.printStackTrace();
			return;
		}
		list = listFragment.listType.loadData(listFragment.channelId, listFragment.pageIndex, loadType);
		// obtainMessage(101) sets what to 101, which is replaced below by 0, the full-load case of
		// ListDataHandler.
		Message message = listFragment.dataHandler.obtainMessage(101);
		message.obj = list;
		message.what = 0;
		message.arg1 = loadType; 
		listFragment.dataHandler.sendMessage(message);
	}
}
