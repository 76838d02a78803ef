/*
 * Applies background load results to a NewsListFragment's views, unless showWebIfUrl finds the
 * channel is a web page, in which case the message changes nothing else. What 0 is a full load
 * from ListDataLoader: it stores the docs, moves leading docs into the top head, adds or removes
 * the load-more footer and builds a DocListAdapter for the list or the grid. What 1 appends a
 * further page from LoadMoreTask, what 2 sets the more button's label, and what 3 hides the grid
 * loading indicator and toasts when nothing more came.
 */
package com.zb.hb.channel;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zb.appupdate.AppConfig;
import com.zb.appupdate.AppUtils;
import com.zb.appupdate.Logger;
import com.zb.document.R;
import com.zb.hb.adapter.DocListAdapter;
import com.zb.listtype.ChannelGridViewBigIcon;
import com.zb.widget.CMyListView;

import java.util.List;

final class ListDataHandler extends Handler
{
	final NewsListFragment listFragment;

	ListDataHandler(NewsListFragment newslistfragment)
	{
		listFragment = newslistfragment;
	}

	public final void handleMessage(Message message)
	{
		// Checked on every message; a true result has already shown the web view and hidden the
		// list and grid.
		if(!listFragment.showWebIfUrl())
		{
			switch(message.what)
			{
			case 0:
				listFragment.docs = (List) message.obj;
				// When the docs don't suit the list type, the loading layout stays visible and no
				// adapter is built.
				if(AppUtils.isListItemTypeValid(listFragment.listType, listFragment.docs))
				{
					listFragment.loadingLayout.setVisibility(View.GONE);
					if(listFragment.listType.isListView())
					{
						{
							listFragment.listType.prepareView(listFragment.getActivity(), listFragment.listView);
							Logger.debug("handler", "after preparedView");
							listFragment.refreshButton.setVisibility(View.VISIBLE);
							listFragment.topProgressBar.setVisibility(View.GONE);
							// Top head: [0] number of leading docs it shows, [1] its view
							Object topHead[] = listFragment.listType.createTopHead(listFragment.docs, listFragment.getActivity(), listFragment.channelId, listFragment);
							LinearLayout linearLayout = (LinearLayout)listFragment.topHeadView.findViewById(R.id.top_head);
							linearLayout.removeAllViewsInLayout();
							listFragment.topHeadView.setVisibility(View.GONE);
							// Reset first so a load whose type makes no head leaves headCount at
							// 0, which LoadMoreTask adds to the adapter's count.
							listFragment.headCount = 0;
							if(topHead != null && topHead.length == 2 && ((Integer)topHead[0]).intValue() > 0)
							{
								listFragment.topHeadView.setVisibility(View.VISIBLE);
								linearLayout.addView((View)topHead[1]);
								int topShowNum = ((Integer)topHead[0]).intValue();
								listFragment.headCount = topShowNum;
								// Example: 20 docs and a head of 3 leave 17 rows; with 3 or fewer
								// docs none are removed, so the head docs also show as rows while
								// headCount is still 3.
								if(listFragment.docs.size() > topShowNum)
									for(int j1 = 0; j1 < topShowNum; j1++)
										listFragment.docs.remove(0);
							}
							// The footer goes on only when the type supports load-more and at
							// least AppConfig.pageSize docs arrived (head docs included). footerAdded
							// keeps it from being added or removed twice.
							if(listFragment.listType.supportsLoadMore() && listFragment.docs.size() + listFragment.headCount >= AppConfig.pageSize)
							{
								if(!listFragment.footerAdded)
								{
									Logger.debug("lb", "add bottom more");
									((CMyListView)listFragment.listView).addFooterView(listFragment.bottomMoreView);
									listFragment.footerAdded = true;
								}
							} else
							if(listFragment.footerAdded)
							{
								Logger.debug("lb", "remove bottom more");
								((CMyListView)listFragment.listView).removeFooterView(listFragment.bottomMoreView);
								listFragment.footerAdded = false;
							}
							{
						  	    AbsListView listView = listFragment.listView;
						  	    // Each full load replaces the adapter with a new one over the
						  	    // trimmed docs; LoadMoreTask and message 1 later cast it back to
						  	    // DocListAdapter.
						  	    listFragment.adapter = new DocListAdapter(listFragment.getActivity(), listFragment.docs, listFragment.channelType, listFragment.channelId);
						  	    if (listView instanceof CMyListView) {
						  	      ((CMyListView)listView).setAdapter((BaseAdapter)listFragment.adapter);
						  	    }
						  	}
						}

						listFragment.gridView.setVisibility(View.GONE);
						listFragment.refreshListView.setVisibility(View.VISIBLE);
						listFragment.listView.setVisibility(View.VISIBLE);
						// arg1 is loadPage's pull type: 2, from pull-to-refresh or the refresh
						// button, also ends the pull animation; 1, the first load, only resets the
						// more label.
						int loadType = message.arg1; 
						if(loadType == 2)
						{
							listFragment.refreshListView.onRefreshComplete();
							listFragment.showMoreButton.setText(R.string.get_more);
						} else
						if(loadType == 1)
							listFragment.showMoreButton.setText(R.string.get_more);
					} else
					if(listFragment.listType instanceof ChannelGridViewBigIcon)
					{
						// For this grid type the adapter is not built here; CoverSizeTask is
						// started on a new thread instead.
						new Thread(new CoverSizeTask(listFragment)).start();
					} else
					{
						// Same steps as ListUiHandler.handleMessage: a grid adapter over all docs,
						// with no top head and no footer.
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
				break;

			case 1:
				List moreDocs = (List) message.obj;
				// LoadMoreTask sends this only with a non-empty page; the check keeps pageIndex
				// counting pages that actually added rows.
				if(moreDocs.size() > 0)
					listFragment.pageIndex++;
				for(int i1 = 0; i1 < moreDocs.size(); i1++)
				{
					Object doc = moreDocs.get(i1);
					((DocListAdapter)listFragment.adapter).addItem(doc);
				}

				((BaseAdapter)listFragment.adapter).notifyDataSetChanged();
				break;

			case 2:
				Button btn = (Button) message.obj;
				// arg1 0 means the fetch returned nothing, 1 that rows were added.
				switch(message.arg1)
				{
				case 0:
					btn.setText(R.string.no_more_data);
					break;
				case 1:
					btn.setText(R.string.get_more);
					break;
				default:
					break;
				}
				break;

			case 3:
				listFragment.gridLoadingLayout.setVisibility(View.GONE);
				switch(message.arg1)
				{
				// Only arg1 0 toasts, choosing the text by whether the network is up; arg1 1 just
				// hides the indicator.
				case 0:
					if(AppUtils.isNetworkConnected(listFragment.getActivity()))
						Toast.makeText(listFragment.getActivity(), "没有更多新闻", Toast.LENGTH_SHORT).show();
					else
						Toast.makeText(listFragment.getActivity(), "网络连接出错", Toast.LENGTH_SHORT).show();
					break;
				}
				break;
			default:
				break;
			}
		}
	}
}
