/*
 * List type with code 101 that loads the child channels of a channel through ChannelService.
 */
package com.zb.listtype;

import android.content.Context;

import com.zb.cache.ChannelService;

import java.util.List;

/**
 * 子频道列表
 */
public class ChannelList extends ListType {
    public ChannelList(Context context) {
        super(context);
    }

    @Override
    public int getTypeCode() {
        return 101;
    }

    @Override
    protected List load(int channelId, int pageIndex, int loadType) throws Exception {
        // pageIndex and loadType are ignored; every call returns the full child list.
        return new ChannelService(context).getChildren(channelId);
    }
}
