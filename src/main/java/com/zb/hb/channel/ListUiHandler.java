/*
 * Builds the grid for a NewsListFragment on the handler's thread, for any message it gets: it
 * prepares the grid through the list type, hides the refresh controls, sets a new DocListAdapter
 * over the fragment's current docs and swaps the pull-to-refresh list for the grid. It repeats the
 * plain grid branch of ListDataHandler's full load and needs listType and docs to be set first.
 */
package com.zb.hb.channel;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.zb.hb.adapter.DocListAdapter;

final class ListUiHandler extends Handler
{
    final NewsListFragment listFragment;

    ListUiHandler(NewsListFragment newslistfragment)
    {
    	listFragment = newslistfragment;
    }

    public final void handleMessage(Message message)
    {
        listFragment.listType.prepareView(listFragment.getActivity(), listFragment.gridView);
        listFragment.refreshButton.setVisibility(View.GONE);
        listFragment.topProgressBar.setVisibility(View.GONE);
        
        {
    	    AbsListView gridView = listFragment.gridView;
    	    listFragment.adapter = new DocListAdapter(listFragment.getActivity(), listFragment.docs, listFragment.channelType, listFragment.channelId);
    	    gridView.setAdapter((BaseAdapter)listFragment.adapter);
	    }

        listFragment.refreshListView.setVisibility(View.GONE);
        listFragment.gridView.setVisibility(View.VISIBLE);

    }
}
