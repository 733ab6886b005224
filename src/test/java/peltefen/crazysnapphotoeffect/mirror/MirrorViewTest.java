/*
 * Robolectric tests of MirrorView, placed in a plain activity at 300 by 200 pixels and given a 150
 * by 200 picture whose left half is red and right half blue. Touches go to two child views:
 * mainTouchView, whose image matrix and scale are read back, and img_try_use, which the tests
 * drive as the mirrored half. Results are checked from that matrix, or by drawing the whole view
 * into a bitmap and sampling pixels on row 100. The main looper is idled after layout, picture
 * changes and touches so that posted work has run before anything is read.
 */
package peltefen.crazysnapphotoeffect.mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import peltefen.crazysnapphotoeffect.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MirrorViewTest {
    private MirrorView mirror;
    private MaskScrollImageViewTouch main;
    private View mirrorHalf;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        mirror = new MirrorView(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(mirror, new FrameLayout.LayoutParams(300, 200));
        // Idling after addView lets the posted layout pass run, so the view has its 300 by 200
        // size before the picture is set.
        idle();
        // left half red, right half blue, the size of one half of the view
        Bitmap picture = Bitmap.createBitmap(150, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        for (int x = 75; x < 150; x++) {
            for (int y = 0; y < 200; y++) {
                picture.setPixel(x, y, Color.BLUE);
            }
        }
        mirror.setPictureImageBitmap(picture);
        idle();
        main = mirror.findViewById(R.id.mainTouchView);
        mirrorHalf = mirror.findViewById(R.id.img_try_use);
    }

    /**
     * Runs the main looper's tasks that are due now, so work the view posted has run before the
     * test reads state.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Draws the whole view into a fresh 300 by 200 bitmap on each call and returns the colours at
     * the given x values on row 100; pixels nothing covers stay 0, fully transparent.
     */
    private int[] shownAt(int... xs) {
        Bitmap shown = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        mirror.draw(new Canvas(shown));
        int[] colors = new int[xs.length];
        for (int i = 0; i < xs.length; i++) {
            colors[i] = shown.getPixel(xs[i], 100);
        }
        return colors;
    }

    /**
     * Reads the x translation out of the nine values of the 3 by 3 image matrix.
     */
    private static float translateX(MaskScrollImageViewTouch view) {
        float[] values = new float[9];
        view.getImageViewMatrix().getValues(values);
        return values[Matrix.MTRANS_X];
    }

    /**
     * Builds an event with one pointer per x value, all on y 100; each pointer's id is its index,
     * so a finger keeps the same id across the events of one gesture.
     */
    private static MotionEvent event(int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 100;
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; meta state, buttons, device, edge flags, source
        // and flags are 0, and both precisions are 1.
        return MotionEvent.obtain(now, now, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * The left 150 columns show the picture as it is and the right 150 its mirror image, where
     * column x shows picture column 299 minus x: 160 shows column 139 (blue) and 290 shows column
     * 9 (red).
     */
    @Test
    public void pictureLeftAndItsMirrorRight() {
        assertEquals(Color.RED, shownAt(10)[0]);
        assertEquals(Color.BLUE, shownAt(140)[0]);
        assertEquals(Color.BLUE, shownAt(160)[0]);
        assertEquals(Color.RED, shownAt(290)[0]);
    }

    @Test
    public void dragOnTheMirrorPansTheOtherWay() {
        float before = translateX(main);
        mirrorHalf.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 50));
        // The finger moves 20 pixels left on the mirror half, and the main picture's x translation
        // is expected to grow by 20, the movement reflected.
        mirrorHalf.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 30));
        idle();
        assertEquals(before + 20, translateX(main), 0.01f);
        // the picture moved right, so its first 20 columns and their mirror are empty
        int[] colors = shownAt(10, 30, 290, 270);
        assertEquals(0, Color.alpha(colors[0]));
        assertEquals(Color.RED, colors[1]);
        assertEquals(0, Color.alpha(colors[2]));
        assertEquals(Color.RED, colors[3]);
    }

    @Test
    public void pinchZoomsByTheFingersRatioAndStyleResetsIt() {
        assertEquals(1f, main.getScale(), 0.001f);
        mirrorHalf.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 100));
        // The pointer index 1 in the action's index bits marks the second finger at 200 as the new
        // one, so the two fingers start 100 pixels apart.
        mirrorHalf.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200));
        mirrorHalf.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 95, 205));
        idle();
        // The fingers spread from 100 to 110 pixels apart, so the scale becomes 110 / 100 = 1.1.
        assertEquals(1.1f, main.getScale(), 0.001f);
        // lifting one finger goes back to dragging with the other
        float before = translateX(main);
        mirrorHalf.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 95, 205));
        // This move repeats the remaining finger's position, so only the next move, 20 pixels
        // left, is expected to pan, by plus 20 as in the drag test.
        mirrorHalf.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 95));
        mirrorHalf.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 75));
        idle();
        assertEquals(before + 20, translateX(main), 0.01f);

        // Setting a style with arguments 0 and 0 is expected to put the zoom back to a scale of 1.
        mirror.setMirrorStyle(0, 0);
        idle();
        assertEquals(1f, main.getScale(), 0.001f);
    }

    @Test
    public void shapeMaskFitsTheWidthAndFades() {
        mirror.setLayoutType(MirrorView.LayoutType.THREE_HEART_R);
        mirror.setShapeMask();
        ImageView mask = mirror.findViewById(R.id.imgShapeMask);
        assertEquals(View.VISIBLE, mask.getVisibility());
        // The mask bitmap is expected to be scaled to the view's 300 pixel width.
        assertEquals(300, ((BitmapDrawable) mask.getDrawable()).getBitmap().getWidth());
        mirror.setShapeAlpha(80);
        // setShapeAlpha is expected to pass its value, on the 0 to 255 scale, straight to the
        // ImageView's image alpha.
        assertEquals(80, mask.getImageAlpha());
    }

    @Test
    public void backgroundTilesTheBitmap() {
        Bitmap tile = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        tile.setPixel(5, 5, Color.GREEN);
        // The 30 by 20 tile is expected to repeat from the origin across a 100 pixel wide result.
        Bitmap background = mirror.createBgImage(tile, 100);
        assertEquals(100, background.getWidth());
        // 95 mod 30 = 5 and 85 mod 20 = 5, so this pixel is a copy of the tile's green pixel at
        // (5, 5).
        assertEquals(Color.GREEN, background.getPixel(95, 85));
        // 96 mod 30 = 6 is one column past the green pixel, so it keeps the tile's transparent
        // colour.
        assertEquals(0, Color.alpha(background.getPixel(96, 85)));
    }

    @Test
    public void tapOnThePictureReportsFocus() {
        final boolean[] focused = {false};
        // The listener is set directly on the field, and it only records the last value it
        // receives.
        mirror.mFocusListener = new MirrorView.OnfocusChangedListener() {
            @Override
            public void onFocusChange(boolean hasFocus) {
                focused[0] = hasFocus;
            }
        };
        main.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 60));
        main.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 60));
        // Moves the looper clock on by 500 ms, so callbacks posted with a delay of up to 500 ms
        // after the tap run before the flag is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(focused[0]);
    }
}
