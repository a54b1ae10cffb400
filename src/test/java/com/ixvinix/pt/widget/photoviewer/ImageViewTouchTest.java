/*
 * Sends a synthetic two-finger spread to the zoomable image from the benefit-details layout and
 * checks that the scale of its supplementary matrix grows. Helper methods build multi-pointer
 * MotionEvents and read the x scale from a Matrix. The view is laid out before any touch, and the
 * test checks the scale is 1 before the gesture.
 */
package com.ixvinix.pt.widget.photoviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ixvinix.pt.customerservice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The zoomable image as BenefitDetailsFragment uses it (R.id.webView in
 * new_benefit_details_layout, a DefaultOnTouchListener subclass, setImageBitmapResetBase): two fingers
 * spreading apart zoom the image in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageViewTouchTest {

    @Test
    public void pinchSpreadZoomsIn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.new_benefit_details_layout);
        ImageViewTouch image = activity.findViewById(R.id.webView);
        image.setCustomizeOnTouchListener(new DefaultOnTouchListener(image));
        image.setImageBitmapResetBase(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888), true);
        View root = activity.getWindow().getDecorView();
        // Measuring and laying out the decor view at 1080x1920 gives the image a real size before
        // any touch is sent.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // Reading the scale before the gesture shows that any growth afterwards comes from the
        // touches.
        assertEquals(1f, scaleOf(image.getSuppMatrix()), 0.001f);

        long down = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(event(down, down, MotionEvent.ACTION_DOWN, 540, 500, 540, 500, 1));
        // The pointer index 1 is packed into the action bits; the two fingers start at x 440 and
        // 640, 200 px apart around x 540.
        image.dispatchTouchEvent(event(down, down + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 440, 500, 640, 500, 2));
        for (int step = 1; step <= 10; step++) {
            // Each step moves each finger 20 px outward, so after step 10 they are at 240 and 840,
            // a 600 px span and three times the start.
            image.dispatchTouchEvent(event(down, down + 10 + step * 16, MotionEvent.ACTION_MOVE,
                    440 - step * 20, 500, 640 + step * 20, 500, 2));
        }
        image.dispatchTouchEvent(event(down, down + 200, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 240, 500, 840, 500, 2));
        // With one pointer only x0 and y0 are used, so the repeated 240 for the second finger is
        // ignored.
        image.dispatchTouchEvent(event(down, down + 210, MotionEvent.ACTION_UP, 240, 500, 240, 500, 1));

        assertTrue("zoomed in, scale " + scaleOf(image.getSuppMatrix()), scaleOf(image.getSuppMatrix()) > 1.5f);
    }

    /**
     * Only MSCALE_X is read, which is enough for a pinch that keeps the same ratio on both axes.
     */
    private static float scaleOf(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private static MotionEvent event(long downTime, long time, int action, float x0, float y0, float x1, float y1, int pointers) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids run from 0 upward, so the ids stay the same from one event to the next
            // within a gesture.
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? x0 : x1;
            coords[i].y = i == 0 ? y0 : y1;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // metaState, buttonState, deviceId, edgeFlags, source and flags are 0, and x and y
        // precision are 1.
        return MotionEvent.obtain(downTime, time, action, pointers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
