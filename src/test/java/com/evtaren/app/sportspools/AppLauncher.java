package com.evtaren.app.sportspools;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evtaren.app.sportspools.fragment.SportEventListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Paths;

import oddsserver.OddsServer;

/**
 * The app's start (see README): serves the data file given as -Dodds.data from the stand-in odds
 * server, starts the activity pointed at it, waits for the list, prints what the screen shows and
 * writes target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        OddsServer server = new OddsServer(0, Paths.get(System.getProperty("odds.data", "stubs/data/odds.json")));
        server.start();
        System.setProperty("sportspools.dbin.url", server.url());
        System.setProperty("sportspools.sgpools.url", server.url());
        try {
            SgpoolsSportsActivity activity = Robolectric.buildActivity(SgpoolsSportsActivity.class).setup().get();
            long end = System.currentTimeMillis() + 25000;
            while (!(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SportEventListFragment)
                    && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Toolbar toolbar = activity.findViewById(R.id.toolbar);
            System.out.println("Toolbar: " + toolbar.getTitle());
            ListView list = activity.findViewById(android.R.id.list);
            for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
                System.out.println("Row " + (i + 1) + ": " + rowText(list.getAdapter().getView(i, null, list)));
            }
            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream("target/screenshot.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/screenshot.png");
        } finally {
            server.stop();
        }
    }

    private static String rowText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String child = rowText(((ViewGroup) view).getChildAt(i));
            if (!child.isEmpty()) {
                text.append(text.length() == 0 ? "" : " | ").append(child);
            }
        }
        return text.toString();
    }
}
