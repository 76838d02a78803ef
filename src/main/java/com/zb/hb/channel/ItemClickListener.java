/*
 * Handles taps on a NewsListFragment's list or grid, only when its list type reports items as
 * clickable. For type code 101 the item is a Channel: a URL that is a page opens in
 * DocWebViewActivityBack, otherwise ListTypeFactory picks the activity class for the channel type,
 * which is started for a result. For type code 605 the item is a DocItem, opened through openDoc
 * and then marked viewed. Other type codes do nothing.
 */
package com.zb.hb.channel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.zb.document.DocWebViewActivityBack;
import com.zb.listtype.ListType;
import com.zb.listtype.ListTypeFactory;
import com.zb.model.Channel;
import com.zb.model.DocItem;

final class ItemClickListener implements AdapterView.OnItemClickListener
{
    final NewsListFragment listFragment;
    
    ItemClickListener(NewsListFragment newslistfragment)
    {
    	listFragment = newslistfragment;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        if(listFragment.listType.isItemClickable())
        {
            int listTypeCode = listFragment.listType.getTypeCode();
            Adapter adapter = parent.getAdapter();
            Object obj = adapter.getItem(position);
            if(listTypeCode == 101)
            {
                Channel channel = (Channel)obj;
                String channelUrl = channel.getUrl();
                // Uses the same rule as showWebIfUrl: a URL ending in neither "/" nor ".xml" opens
                // in DocWebViewActivityBack.
                if(!channelUrl.endsWith("/") && !channelUrl.endsWith(".xml"))
                {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(listFragment.getActivity(), DocWebViewActivityBack.class);
                    // The lower-case keys "channelid" and "docurl" are the same ones openDoc puts
                    // for its web and detail activities.
                    bundle.putInt("channelid", listFragment.channelId);
                    bundle.putString("docurl", channelUrl);
                    intent.putExtras(bundle);
                    listFragment.startActivity(intent);
                } else
                {
                	// If the factory throws, the method returns before any intent is built.
                	Class listTypeCls = null;
                    try {
		                String channelTypeCode = channel.getType();
		                // Sub-channels of type "0" are opened with the "-1" type
		                if(channelTypeCode.equals("0"))
		                {
		                    channelTypeCode = "-1";
		                }
		                listTypeCls = ListTypeFactory.getActivityClass(listFragment.getActivity(),
		            			channelTypeCode); 
			         }catch (Exception e) {
			             e.printStackTrace();
			             return;
			         }
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("ChannelId", channel.getId());
                    
                    intent.setClass(listFragment.getActivity(), listTypeCls);
                    intent.putExtras(bundle);
                    // Request code 1 is the code onActivityResult receives when this launched
                    // activity returns.
                    listFragment.startActivityForResult(intent, 1);
                }
            } else
            if(listTypeCode == 605)
            {
                DocItem doc = (DocItem)obj;
                listFragment.openDoc(doc);
                ListType.markViewed(view);
            }
        }
    }
}
