/*
 * Runs the whole app under Robolectric. OddsApp.serve starts an OddsServer on the data file named
 * by the odds.data property, or on OddsApp.SAMPLE. The real activity is then built and stepped
 * until OddsApp.listShown reports the list. The toolbar title and each row's text are printed, and
 * the window's decor view is drawn into a PNG. The finally block stops the server even when any
 * step fails.
 */
package com.evtaren.app.sportspools;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Paths;
import java.util.List;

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
        OddsServer server = OddsApp.serve(Paths.get(System.getProperty("odds.data", OddsApp.SAMPLE.toString())));
        try {
            SgpoolsSportsActivity activity = Robolectric.buildActivity(SgpoolsSportsActivity.class).setup().get();
            // Steps until the list is shown or until OddsApp.stepUntil's limit of 25000 is used
            // up.
            OddsApp.stepUntil(() -> OddsApp.listShown(activity), 25000);
            // Idling runs any posts still queued, so the printed rows and the picture show the
            // settled screen.
            shadowOf(Looper.getMainLooper()).idle();
            Toolbar toolbar = activity.findViewById(R.id.toolbar);
            System.out.println("Toolbar: " + toolbar.getTitle());
            List<String> rows = OddsApp.rows(activity);
            for (int i = 0; i < rows.size(); i++) {
                System.out.println("Row " + (i + 1) + ": " + rows.get(i));
            }
            View root = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size. Native graphics mode gives it real
            // pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // FileOutputStream fails if the target directory does not exist. try-with-resources
            // closes the file even when compress throws.
            try (OutputStream out = new FileOutputStream("target/screenshot.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/screenshot.png");
        } finally {
            server.stop();
        }
    }
}
