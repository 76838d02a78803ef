package com.zb.listtype;

import android.content.Context;

import java.util.List;

/**
 * 官方微博列表: 同文档列表,每次都检查更新
 */
public class OfficialweiboList extends DocumentList {
    public OfficialweiboList(Context context) {
        super(context);
    }

    @Override
    protected List load(int channelId, int pageIndex, int loadType) throws Exception {
        return super.load(channelId, pageIndex, 2);
    }
}
