/*
 * Decides per tap from the current listType. A channel opens either as a web document or as a
 * channel list; a document opens, and its row is marked as viewed.
 */
package com.zb.document;

import android.view.View;
import android.widget.AdapterView;

import com.zb.listtype.ListType;
import com.zb.model.Channel;
import com.zb.model.DocItem;

/**
 * Taps on list and grid items, only when the list type allows it. Code 101 items are channels,
 * 605 items are documents; other codes do nothing.
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {
	final ListBaseActivity activity;

	ItemClickListener(ListBaseActivity listbaseactivity) {
		activity = listbaseactivity;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		if (!activity.listType.isItemClickable())
			return;
		int listTypeCode = activity.listType.getTypeCode();
		// getItemAtPosition skips the list's header view.
		Object obj = parent.getItemAtPosition(position);
		// Example: a channel URL ending in "a.html" goes to openWebDocument, while one ending in
		// "list.xml" or "news/" goes to openChannel.
		if (listTypeCode == 101) {
			Channel channel = (Channel) obj;
			String channelUrl = channel.getUrl();
			// A URL ending in neither "/" nor ".xml" is a web page.
			if (!channelUrl.endsWith("/") && !channelUrl.endsWith(".xml"))
				activity.openWebDocument(channelUrl);
			else
				activity.openChannel(channel);
		} else if (listTypeCode == 605) {
			activity.openDocument((DocItem) obj);
			// The marking is applied to the tapped row view itself, not to the data item.
			ListType.markViewed(view);
		}
	}
}
