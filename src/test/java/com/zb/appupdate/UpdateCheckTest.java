package com.zb.appupdate;

import android.app.AlertDialog;
import android.content.Intent;

import com.zb.PortalTest;
import com.zb.document.WCMAppActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class UpdateCheckTest extends PortalTest {
    WCMAppActivity start(int installedVersion) {
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo("com.zb.hb").versionCode = installedVersion;
        return Robolectric.buildActivity(WCMAppActivity.class).setup().get();
    }

    @Test
    public void newerVersionOffered() {
        WCMAppActivity a = start(0);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本，是否更新？", shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals(site() + "/app.apk", i.getDataString());
    }

    @Test
    public void noOfferWhenCurrent() throws Exception {
        start(1);
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
