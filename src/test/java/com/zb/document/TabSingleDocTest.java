/*
 * Checks that TabSingleDocActivity builds one tab per sub-channel of the channel it is given, each
 * tab holding a single document in DocumentDetailActivity, and that a channel with no sub-channels
 * only shows a toast. open() loads the children of channels 12 and 24 before building, since the
 * activity reads them from ChannelService.
 */
package com.zb.document;

import android.content.Intent;
import android.widget.TabHost;

import com.zb.PortalTest;
import com.zb.cache.ChannelService;
import com.zb.listtype.ListTypeFactory;
import com.zb.model.DocItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class TabSingleDocTest extends PortalTest {

    TabSingleDocActivity open(int id) throws Exception {
        ChannelService cs = new ChannelService(context);
        cs.loadChannelInfo();
        cs.getChildren(12);
        cs.getChildren(24);
        Intent i = new Intent(context, ListTypeFactory.getActivityClass(context, "12")).putExtra("ChannelId", id);
        return Robolectric.buildActivity(TabSingleDocActivity.class, i).setup().get();
    }

    @Test
    public void tabPerSubChannelAndReturn() throws Exception {
        TabSingleDocActivity a = open(24);
        TabHost host = a.getTabHost();
        // Tabs are added asynchronously and are tagged by sub-channel name, so the test waits for
        // one of the tags.
        waitFor(() -> shadowOf(host).getSpecByTag("职能") != null);
        // The tab's content is an intent for document 2411 with showotherinfo false.
        Intent doc = shadowOf(shadowOf(host).getSpecByTag("机构")).getContentAsIntent();
        assertEquals(DocumentDetailActivity.class.getName(), doc.getComponent().getClassName());
        assertEquals(2411, ((DocItem) doc.getSerializableExtra("doc")).getId());
        assertFalse(doc.getBooleanExtra("showotherinfo", true));
        // The logo acts as the return button.
        a.findViewById(R.id.logo).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void noSubChannels() throws Exception {
        open(21);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("没有得到任何分类信息", ShadowToast.getTextOfLatestToast());
    }
}
