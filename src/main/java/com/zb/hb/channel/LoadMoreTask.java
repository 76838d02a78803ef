/*
 * Background task started by NewsListFragment.loadMore that fetches the next page and reports to
 * dataHandler. fetchMoreDocs decides whether another page can exist and calls loadData. run waits
 * two seconds, then sends message 1 with a non-empty page, followed by a status message: what 2
 * carrying the more button when one was tapped, otherwise what 3 carrying the tapped view, with
 * arg1 1 after new rows and 0 when nothing came.
 */
package com.zb.hb.channel;

import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.zb.appupdate.AppConfig;
import com.zb.hb.adapter.DocListAdapter;
import com.zb.listtype.ListTypeFactory;

import java.util.List;

final class LoadMoreTask implements Runnable
{
    final NewsListFragment listFragment;
    private final Button moreButton;
    private final View moreView;
    
    LoadMoreTask(NewsListFragment newslistfragment, Button moreButton, View view)
    {
    	listFragment = newslistfragment;
        this.moreButton = moreButton;
        moreView = view;
    }

    private List fetchMoreDocs()
    {
        DocListAdapter ada = (DocListAdapter)listFragment.adapter;
        // Docs moved into the top head count as loaded.
        int docSize = ada.getDocCount() + listFragment.headCount;
        List moreDocs = null;
        // Another page is asked for only when the docs so far fill every page up to the current
        // one. Example with a page size of 20 and pageIndex 0: 17 rows plus 3 head docs give 20,
        // so 20 > 20 is false and page 1 is fetched; with 15 rows, 20 > 18 and null is returned.
        if(((listFragment.pageIndex + 1) * AppConfig.pageSize) > docSize)
            return moreDocs;
        // listType is normally set by ListDataLoader; it is built here only if it is still null.
        if(listFragment.listType == null)
        {
            try
            {
            	listFragment.listType = ListTypeFactory.createListType(listFragment.getActivity(),
            			listFragment.channelType);
            }catch(Exception exception)
            {
                exception.printStackTrace();
                return null;
            }
        }
        // Load type 2 is passed, the same code that pull-to-refresh gives loadPage.
        moreDocs = listFragment.listType.loadData(listFragment.channelId, listFragment.pageIndex + 1, 2);
        return moreDocs;
    }
    
    public final void run()
    {
        try
        {
            Thread.sleep(2000L);
            List docs = fetchMoreDocs();
            if(docs != null && docs.size() > 0)
            {
                Message message = listFragment.dataHandler.obtainMessage(1);
                message.obj = docs;
                listFragment.dataHandler.sendMessage(message);
                if(moreButton != null)
                {
                    Message message1 = listFragment.dataHandler.obtainMessage(2);
                    message1.obj = moreButton;
                    message1.arg1 = 1;
                    listFragment.dataHandler.sendMessage(message1);
                } else
                {
                    Message message2 = listFragment.dataHandler.obtainMessage(3);
                    message2.obj = moreView;
                    message2.arg1 = 1;
                    listFragment.dataHandler.sendMessage(message2);
                }
            }else if(moreButton != null)
            {
                Message message1 = listFragment.dataHandler.obtainMessage(2);
                message1.obj = moreButton;
                message1.arg1 = 0;
                listFragment.dataHandler.sendMessage(message1);
            }else
            {
                Message message2 = listFragment.dataHandler.obtainMessage(3);
                message2.obj = moreView;
                message2.arg1 = 0;
                listFragment.dataHandler.sendMessage(message2);
            }
        }catch(InterruptedException interruptedexception)
        {
        	interruptedexception.printStackTrace();
        }
    }
}
