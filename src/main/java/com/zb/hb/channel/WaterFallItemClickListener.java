/*
 * Handles a tap on a WaterFallFragment item: it reads the Integer index from the view's tag and
 * opens the Channel at that index in fragment.items. URLs for lists start the activity class that
 * ListTypeFactory picks for the channel type. That activity gets the ChannelId extra and is
 * started with request code 1, so the fragment receives its result. Any other URL opens in
 * WebViewActivity with title and url extras.
 */
package com.zb.hb.channel;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.zb.appupdate.StringUtils;
import com.zb.document.WebViewActivity;
import com.zb.listtype.ListTypeFactory;
import com.zb.model.Channel;

/**
 * 列表项单击事件处理类
 * 
 */
final class WaterFallItemClickListener implements View.OnClickListener {

	WaterFallItemClickListener(WaterFallFragment fragment) {
		this.fragment = fragment;
	}

	final WaterFallFragment fragment;	

	public void onClick(View view) {
		Object tag = view.getTag();
		// The tag must be the Integer index set by ListHandler, and items must still be the list
		// it was built from.
		int index = ((Integer) tag).intValue();
		Channel channel = (Channel) fragment.items.get(index);
		//列表
		String channelUrl = channel.getUrl();
		// URLs ending in "/" or ".xml" open a list activity chosen by channel type; any other URL
		// opens in WebViewActivity.
		if(channelUrl.endsWith("/")||channelUrl.endsWith(".xml")){
			String type = "-1";
			Class cls = null;
			// If getType or the class lookup throws, the catch logs it and returns, so no activity
			// is started for the tap.
			try {
				type = channel.getType();
				// An empty type becomes "1"; a type of "0" is then mapped to "-1" before the class
				// lookup.
				if(StringUtils.isEmpty(type)){
					//默认类型
					type = "1";
				}
				//类型0按-1处理
				if(type.equals("0"))
					type = "-1";	
				
				Log.d("WaterFallImageFragment","openDocListPage,type:"+type);
				cls = ListTypeFactory.getActivityClass(fragment.getActivity(), type);
				Log.d("WaterFallImageFragment","openDocListPage,activityClass:"+cls);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}

			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putInt("ChannelId", channel.getId());
			intent.setClass(fragment.getActivity(), cls);
			intent.putExtras(bundle);
			// Starting it through the fragment sends the result back to the fragment's
			// onActivityResult with request code 1.
			fragment.startActivityForResult(intent, 1);
		} else {
			//直接打开原文
			 Intent intent = new Intent();  
			 Bundle bundle = new Bundle();
			 intent.setClass(fragment.getActivity(), WebViewActivity.class);
			 bundle.putString("title", channel.getName());
			 bundle.putString("url", channelUrl);  
			 intent.putExtras(bundle);   
			 // A plain startActivity is used here because no result is expected from the web page.
			 fragment.startActivity(intent);
		}
	}
	
}
