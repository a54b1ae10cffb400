package com.ixvinix.pt.customerservice.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Drives the program the way a device would: starts activities, lets the main looper and the network settle,
 * follows the activity each screen starts, and describes what is on screen (activity, fragments, visible texts). */
public final class Screens {
    private Screens() {
    }

    /** Runs the main looper until nothing is left to do and no request is in flight for a short while. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        settle(1500);
        return controller.get();
    }

    /** The next activity the program started, created and resumed, or null. */
    public static Activity followNext(long settleMillis) {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            Activity a = Robolectric.buildActivity(cls, next).setup().get();
            settle(settleMillis);
            return a;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static List<String> visibleTexts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    public static List<String> fragments(Activity activity) {
        List<String> out = new ArrayList<>();
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                addFragment(f, "", out);
            }
        }
        return out;
    }

    private static void addFragment(Fragment f, String indent, List<String> out) {
        out.add(indent + f.getClass().getSimpleName() + (f.isVisible() ? "" : " (hidden)"));
        for (Fragment c : f.getChildFragmentManager().getFragments()) {
            addFragment(c, indent + "  ", out);
        }
    }

    /** Prints the screen and, where the native graphics mode draws, saves it as a PNG; returns the text printed. */
    public static String describe(Activity activity, File png) {
        StringBuilder sb = new StringBuilder("== " + activity.getClass().getName() + "\n");
        for (String f : fragments(activity)) {
            sb.append("   fragment ").append(f).append('\n');
        }
        for (String t : visibleTexts(activity)) {
            sb.append("   | ").append(t.replace('\n', ' ')).append('\n');
        }
        if (png != null) {
            View root = activity.getWindow().getDecorView();
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                try {
                    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                    root.draw(new Canvas(bitmap));
                    png.getParentFile().mkdirs();
                    try (FileOutputStream out = new FileOutputStream(png)) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                    sb.append("   (saved ").append(png.getPath()).append(")\n");
                } catch (Exception | LinkageError e) {
                    sb.append("   (no picture: ").append(e).append(")\n");
                }
            }
        }
        return sb.toString();
    }

    /** A finger's tap at the middle of view: down and up through the window, to whatever lies under it. */
    public static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        settle(500);
    }

    /** Laid out with its whole height inside the screen. */
    public static boolean wholeOnScreen(View view) {
        Rect seen = new Rect();
        return view != null && view.isShown() && view.getHeight() > 0 && view.getGlobalVisibleRect(seen) && seen.height() == view.getHeight();
    }

    /** Scrolls the screen's ScrollView until the view is in sight, as a finger would. */
    public static void scrollTo(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        settle(500);
    }

    /** Scrolls to the view as a finger would and checks that it then lies whole on the screen. */
    public static View reach(View view) {
        scrollTo(view);
        if (!wholeOnScreen(view)) {
            throw new AssertionError(view + " is not whole on the screen");
        }
        return view;
    }

    /** The view under root that shows just text (its word, trimmed), laid out or not; null if none. */
    public static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT); // also those whose text holds it
        for (View view : found) {
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
                return view;
            }
        }
        return null;
    }

    /** Finds the view that shows word under root, scrolls to it, checks it is whole on the screen and taps it there. */
    public static void touchWord(View root, String word) {
        View view = withText(root, word);
        if (view == null) {
            throw new AssertionError("no view shows " + word);
        }
        touchOnScreen(view);
    }

    /** Scrolls to the view, checks it is whole on the screen and taps it there, as a finger would. */
    public static void touchOnScreen(View view) {
        touch(reach(view));
    }
}
