/*
 * Robolectric tests that build each commons view inside a plain Activity and drive it as an app
 * would. They cover AppLinkView's text, image and store link, including its toast when no store
 * app resolves. They cover ClearableEditText's clear icon, StatusTextView's timed clearing and the
 * threads it starts, and FitWidthImageView's measured height. They also check the pixels
 * SimpleDividerItemDecoration draws, and ViewHelper's cursor placement and rounded backgrounds.
 * Timed checks pair Thread.sleep with idling the main looper, so posted work runs before each
 * assertion.
 */
package com.evtaren.app.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtaren.app.commons.view.AppLinkView;
import com.evtaren.app.commons.view.ClearableEditText;
import com.evtaren.app.commons.view.FitWidthImageView;
import com.evtaren.app.commons.view.SimpleDividerItemDecoration;
import com.evtaren.app.commons.view.StatusTextView;
import com.evtaren.app.commons.view.ViewHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

/**
 * The commons views, each used as a host app uses it.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonsViewsTest {

    private Activity activity;

    @Before
    public void startHost() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Builds a MeasureSpec that forces exactly this size.
     */
    private static int exactly(int size) {
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }

    @Test
    public void appLinkViewShowsItsAppAndOpensItsStorePage() {
        // The attribute set is built in code, with imageSrc given as a drawable reference the view
        // has to resolve.
        AppLinkView link = new AppLinkView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.appId, "com.example.game")
                .addAttribute(R.attr.appName, "Example Game")
                .addAttribute(R.attr.imageSrc, "@drawable/ic_action_remove_light")
                .build());
        assertEquals("Example Game", ((TextView) link.findViewById(R.id.text)).getText());
        assertNotNull(((ImageView) link.findViewById(R.id.image)).getDrawable());

        // Robolectric records the started intent instead of launching it. The URI has the form
        // AppHelper.startApp builds.
        link.findViewById(R.id.whole_view).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.example.game", store.getDataString());

        // checkActivities(true) makes startActivity throw when no activity resolves the intent, so
        // the second click takes the view's failure path. Idling the main looper then runs the
        // toast it posts.
        shadowOf(activity.getApplication()).checkActivities(true);
        link.findViewById(R.id.whole_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Unable to access Google Play", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearableEditTextShowsItsIconWithTextAndClearsOnlyOnIt() {
        ClearableEditText edit = new ClearableEditText(activity);
        // Index 2 is the right-hand compound drawable: absent while empty, present once there is
        // text.
        assertNull(edit.getCompoundDrawables()[2]);
        edit.setText("abc");
        assertNotNull(edit.getCompoundDrawables()[2]);
        // Laying the view out at 400 by 60 gives touch positions a meaning. x=10 is far from the
        // right-hand icon, while x=398 falls on it.
        edit.layout(0, 0, 400, 60);

        edit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 30, 0));
        assertEquals("abc", edit.getText().toString());
        edit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 398, 30, 0));
        assertEquals("", edit.getText().toString());
        assertNull(edit.getCompoundDrawables()[2]);
    }

    @Test
    public void statusTextViewClearsThreeSecondsAfterTheLastStatus() throws Exception {
        // Threads present before the view exists are excluded, so started holds only threads that
        // setStatus launched.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        StatusTextView status = new StatusTextView(activity);
        status.setStatus("Saved");
        Set<Thread> started = new HashSet<>(Thread.getAllStackTraces().keySet());
        started.removeAll(before);
        // Trace: "Saved" is set at about 0 s and "Synced" at about 1 s. At about 3.5 s the text
        // still reads "Synced", so the 3 s clear restarted with the second status; a timer kept
        // from the first would have cleared it at 3 s. By about 5 s the text is empty, and a
        // second later every started thread must have ended.
        Thread.sleep(1000);
        status.setStatus("Synced");

        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Synced", status.getText().toString());
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", status.getText().toString());
        Thread.sleep(1000);
        for (Thread thread : started) {
            assertFalse(thread.getName(), thread.isAlive());
        }
    }

    @Test
    public void fitWidthImageViewKeepsTheDrawablesAspectAtTheGivenWidth() {
        FitWidthImageView image = new FitWidthImageView(activity);
        image.measure(exactly(600), View.MeasureSpec.UNSPECIFIED);
        // With no drawable there is no aspect ratio, and the measured height is 0.
        assertEquals(0, image.getMeasuredHeight());

        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setIntrinsicWidth(200);
        drawable.setIntrinsicHeight(100);
        image.setImageDrawable(drawable);
        image.measure(exactly(600), View.MeasureSpec.UNSPECIFIED);
        assertEquals(600, image.getMeasuredWidth());
        // The aspect is kept at the forced width: a 200 by 100 drawable at width 600 gives 600 *
        // 100 / 200 = 300.
        assertEquals(300, image.getMeasuredHeight());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dividerIsDrawnUnderEachChild() {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                // Two 100 px rows in a 400 px list have their bottoms at 100 and 200.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });
        list.measure(exactly(300), exactly(400));
        list.layout(0, 0, 300, 400);
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);

        // onDrawOver gets a null state, and the list's laid-out children decide where it draws.
        new SimpleDividerItemDecoration(activity, R.drawable.ic_action_remove_light).onDrawOver(new Canvas(bitmap), list, null);

        // The 48px divider lies from each child's bottom (100, 200) down.
        assertEquals(0, bitmap.getPixel(150, 50));
        // y=124 and y=224 fall inside the bands 100 to 148 and 200 to 248. y=50 lies inside a row
        // and y=300 lies below both bands, so those pixels stay transparent (0).
        assertEquals(0xFF757575, bitmap.getPixel(150, 124));
        assertEquals(0xFF757575, bitmap.getPixel(150, 224));
        assertEquals(0, bitmap.getPixel(150, 300));
    }

    @Test
    public void viewHelperKeepsCursorAtEndAndDrawsBorderOnlyWithAColour() {
        EditText edit = new EditText(activity);
        // The cursor lands after the last character, at index 5 for "hello".
        ViewHelper.setText(edit, "hello");
        assertEquals(5, edit.getSelectionStart());
        assertEquals(5, edit.getSelectionEnd());

        View view = new View(activity);
        // RED is the fill and BLUE the border: the background gets a 20 corner radius and a 2 px
        // stroke.
        ViewHelper.setRoundedDrawable(activity, view, Color.RED, Color.BLUE);
        GradientDrawable bordered = (GradientDrawable) view.getBackground();
        assertEquals(20f, bordered.getCornerRadius(), 0f);
        assertEquals(Color.RED, bordered.getColor().getDefaultColor());
        assertEquals(2, shadowOf(bordered).getStrokeWidth());
        assertEquals(Color.BLUE, shadowOf(bordered).getStrokeColor());

        // A border colour of 0 gives no stroke.
        ViewHelper.setRoundedDrawable(activity, view, Color.RED, 0);
        assertEquals(0, shadowOf((GradientDrawable) view.getBackground()).getStrokeWidth());
    }
}
