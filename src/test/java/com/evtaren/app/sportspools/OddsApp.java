package com.evtaren.app.sportspools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evtaren.app.sportspools.fragment.SportEventListFragment;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import oddsserver.OddsServer;

/**
 * Test helper: serves data from the stand-in odds server, points the app at it, steps the main
 * looper and reads what the screen shows.
 */
final class OddsApp {

    static final Path SAMPLE = Paths.get("stubs/data/odds.json");

    private OddsApp() {}

    static OddsServer serve(Path data) throws IOException {
        OddsServer server = new OddsServer(0, data);
        server.start();
        pointAt(server.url());
        return server;
    }

    static void pointAt(String url) {
        System.setProperty("sportspools.dbin.url", url);
        System.setProperty("sportspools.sgpools.url", url);
    }

    /**
     * Runs the main looper's due tasks until done holds; false when timeoutMs pass first.
     * While it waits, the looper's clock moves on too, so frames (and layout passes) come as on a
     * device.
     */
    static boolean stepUntil(BooleanSupplier done, long timeoutMs) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            if (looper.isIdle()) {
                Thread.sleep(10);
                looper.idleFor(Duration.ofMillis(10));
            } else {
                looper.idle();
            }
        }
        return true;
    }

    /** Lets ms of frames pass, drawing the window at each as a display does, so animations run. */
    static void frames(Activity activity, long ms) {
        View window = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        for (long time = 0; time < ms; time += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.draw(canvas);
        }
    }

    static boolean listShown(SgpoolsSportsActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SportEventListFragment;
    }

    /** Each row of the shown list, as the texts of its views joined by " | ". */
    static List<String> rows(SgpoolsSportsActivity activity) {
        ListView list = activity.findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(text(adapter.getView(i, null, list), " | "));
        }
        return rows;
    }

    /** The non-empty texts under view, in layout order, joined by separator. */
    static String text(View view, String separator) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String child = text(((ViewGroup) view).getChildAt(i), separator);
            if (!child.isEmpty()) {
                text.append(text.length() == 0 ? "" : separator).append(child);
            }
        }
        return text.toString();
    }
}
