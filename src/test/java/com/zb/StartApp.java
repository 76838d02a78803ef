package com.zb;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.zb.document.WCMAppActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

/** The start command (README): runs the launcher against the portal stand-in, prints the screen, saves a PNG. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi", shadows = StartApp.BottomTabs.class)
public class StartApp extends PortalTest {
    @Test
    public void start() throws Exception {
        ActivityController<WCMAppActivity> controller = Robolectric.buildActivity(WCMAppActivity.class).setup();
        WCMAppActivity activity = controller.get();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> texts(root, new StringBuilder()).toString().contains("\n") && !activity.isFinishing());
        for (int i = 0; i < 50; i++) {
            waitFor(() -> true);
            Thread.sleep(40);
        }
        System.out.println("portal: " + site() + "/\nscreen:\n" + texts(root, new StringBuilder()));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    /** Robolectric's TabHost adds tab indicators to the host itself; this puts them in the TabWidget, as Android does. */
    @Implements(TabHost.class)
    public static class BottomTabs extends ShadowTabHost {
        @RealObject
        TabHost host;

        @Implementation
        @Override
        protected void addTab(TabHost.TabSpec spec) {
            View indicator = ((ShadowTabSpec) Shadow.extract(spec)).getIndicatorAsView();
            super.addTab(spec);
            if (indicator != null) {
                host.removeView(indicator);
                indicator.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                host.getTabWidget().addView(indicator);
                host.getTabWidget().setCurrentTab(host.getCurrentTab());
            }
        }
    }

    private static StringBuilder texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
