package com.zb;

import android.content.Context;
import android.os.Looper;

import com.zb.cache.DocumentCache;
import com.zb.hb.config.ServerConfigLoader;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import portal.PortalServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the portal stand-in on the sample site and points the app at it (wcmaddress, proxy). */
@RunWith(RobolectricTestRunner.class)
public abstract class PortalTest {
    protected static PortalServer portal;
    protected Context context;

    @BeforeClass
    public static void startPortal() throws Exception {
        // one portal for all classes, so channel URLs the app keeps in static caches stay valid
        if (portal == null)
            portal = PortalServer.start(new File("stubs/site"), 0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(portal.getPort()));
    }

    @Before
    public void pointAtPortal() {
        context = RuntimeEnvironment.getApplication();
        setting("wcmaddress", site() + "/");
        ServerConfigLoader.values.clear();
        DocumentCache.entriesById.clear();
        DocumentCache.entryList.clear();
    }

    protected String site() {
        return "http://127.0.0.1:" + portal.getPort();
    }

    protected void setting(String key, String value) {
        context.getSharedPreferences("wcmsettings", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /** Runs the main looper until the condition holds (background loads post back to it). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
