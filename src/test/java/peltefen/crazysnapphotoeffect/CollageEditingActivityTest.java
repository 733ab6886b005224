/*
 * Robolectric tests that drive CollageEditingActivity through its views the way a user would. They
 * check the live view tree, the saved files and the rendered pixels. Each test starts from a
 * freshly set-up activity. Helpers click, tap items or dispatch touches and then drain the main
 * looper, because the app's reactions are queued there. The more-apps tests route HTTP through
 * proxy properties to a local StubServer given a temporary JSON file, and noProxy clears those
 * properties after every test.
 */
package peltefen.crazysnapphotoeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import peltefen.crazysnapphotoeffect.fragment.Collage_1;
import peltefen.crazysnapphotoeffect.fragment.Collage_12;
import peltefen.crazysnapphotoeffect.fragment.Collage_3;
import peltefen.crazysnapphotoeffect.sticker_text.StickerView;
import peltefen.crazysnapphotoeffect.textHelper.stickerViewText.StickerTextView;
import server.StubServer;

/**
 * NATIVE graphics mode makes Canvas drawing produce real pixels, which every getPixel assertion
 * depends on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageEditingActivityTest {
    private CollageEditingActivity activity;
    private FrameLayout saveLayout;

    @Before
    public void open() {
        // setup() takes the activity through create, start, resume and visible, so its views are
        // attached. Draining the looper afterwards lets posted layout work and the first fragment
        // finish before a test begins.
        activity = Robolectric.buildActivity(CollageEditingActivity.class).setup().get();
        saveLayout = activity.findViewById(R.id.save_layout);
        idle();
    }

    @After
    public void noProxy() {
        // Runs after every test, not only the proxy ones, because system properties are JVM-wide
        // and would otherwise leak into later tests.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private static void idle() {
        // Robolectric's paused looper holds posted tasks until drained, so each helper calls this
        // after acting and before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private void tapItem(int listId, int position) {
        AdapterView<?> list = activity.findViewById(listId);
        // The clicked view is passed as null, so the app's item listeners can rely only on the
        // position and id.
        list.performItemClick(null, position, position);
        idle();
    }

    /** Types text into the text dialog and taps its done control; returns the newest text sticker. */
    private StickerTextView addText(String text) {
        click(R.id.lltext);
        // The text dialog is expected to be the most recent dialog shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edittext)).setText(text);
        dialog.findViewById(R.id.ll_donedialog).performClick();
        idle();
        // The activity's static id is expected to hold the view id of the newest text sticker.
        return (StickerTextView) saveLayout.findViewById(CollageEditingActivity.id);
    }

    private static TextView textOf(StickerTextView sticker) {
        // Child 0 of a text sticker is its TextView. Other tests treat child 1 as its border and
        // child 2 as its rotate handle.
        return (TextView) sticker.getChildAt(0);
    }

    private static boolean touch(View view, int action, float rawX, float rawY) {
        long now = SystemClock.uptimeMillis();
        // obtain sets both the local and raw coordinates to the given pair. A parent dispatching
        // to its children shifts only the local ones, so a view that reads raw positions sees
        // these values as screen coordinates.
        boolean taken = view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, rawX, rawY, 0));
        idle();
        return taken;
    }

    private static Bitmap draw(View view) {
        // The bitmap has the view's own size, so pixel reads use coordinates local to that view.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int[] onScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    @Test
    public void thumbnailsLoadTheirMappedLayout() {
        // Collage_1 is expected in the container as soon as the activity opens.
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof Collage_1);
        AdapterView<?> list = activity.findViewById(R.id.hlv_Collage);
        // Thumbnail order does not follow the class numbers: position 2 loads Collage_12, and
        // position 10 loads Collage_3.
        tapItem(R.id.hlv_Collage, 2);
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof Collage_12);
        // The tapped thumbnail is framed, and the first one, framed at start, no longer is.
        assertEquals(Color.WHITE, ((ColorDrawable) list.getAdapter().getView(2, null, list).getBackground()).getColor());
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) list.getAdapter().getView(0, null, list).getBackground()).getColor());
        tapItem(R.id.hlv_Collage, 10);
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof Collage_3);
    }

    @Test
    public void framePicksAPhotoThatTheSnapshotHolds() throws Exception {
        File photo = File.createTempFile("photo", ".png");
        // The 40 by 30 size lets the width check below tell this picture apart from anything else
        // the frame might show.
        Bitmap red = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ViewGroup collage = (ViewGroup) activity.getFragmentManager().findFragmentById(R.id.container).getView();
        ImageView left = (ImageView) collage.getChildAt(0);
        ImageView right = (ImageView) collage.getChildAt(1);
        right.performClick();
        // Tapping the frame must start a content pick for any image type.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // The file URI comes back as the result data, as a picker would return it, on the request
        // that the frame started.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
        assertEquals(40, ((BitmapDrawable) right.getDrawable()).getBitmap().getWidth());
        // Only the tapped frame takes the picture; the other frame stays empty.
        assertNull(left.getDrawable());

        click(R.id.iv_save);
        // Frame centre in the collage's coordinates, read from finalBitmap as is.
        int[] frame = {right.getLeft() + right.getWidth() / 2, right.getTop() + right.getHeight() / 2};
        assertEquals(Color.RED, CollageEditingActivity.finalBitmap.getPixel(frame[0], frame[1]));
        // A point five pixels inside the empty left frame, at the same height, must not be red.
        assertNotEquals(Color.RED, CollageEditingActivity.finalBitmap.getPixel(left.getLeft() + 5, frame[1]));
    }

    @Test
    public void collageListAnimatesAndFlipMirrorsTheCollage() {
        activity.findViewById(R.id.llcollage).performClick();
        // Opening the layout list is checked only by an animation being attached to it.
        assertNotNull(activity.findViewById(R.id.ll_abc).getAnimation());
        click(R.id.llflip);
        // Each flip adds 180 degrees to rotationY rather than toggling, so two flips give 360.
        assertEquals(180f, saveLayout.getRotationY(), 0f);
        click(R.id.llflip);
        assertEquals(360f, saveLayout.getRotationY(), 0f);
    }

    @Test
    public void typedTextBecomesASticker() {
        int before = saveLayout.getChildCount();
        StickerTextView sticker = addText("Hello");
        // A new text sticker is one more child of the save layout, is laid out with a width, and
        // opens the tools bar.
        assertEquals(before + 1, saveLayout.getChildCount());
        assertEquals("Hello", sticker.getText());
        assertTrue(sticker.getWidth() > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_bottom).getVisibility());

        // Empty text is refused with a toast and adds nothing. The dialog stays open, so the lines
        // below reuse it.
        addText("");
        assertEquals("add text first", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, saveLayout.getChildCount());
        // done again once text is typed
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edittext)).setText("Again");
        dialog.findViewById(R.id.ll_donedialog).performClick();
        idle();
        // Done after typing into that same dialog adds the second sticker.
        assertEquals(before + 2, saveLayout.getChildCount());
        assertEquals("Again", ((StickerTextView) saveLayout.findViewById(CollageEditingActivity.id)).getText());
    }

    @Test
    public void toolsLeftOpenAfterADeleteDoNotCrash() {
        StickerTextView first = addText("One");
        addText("Two");
        // Delete removes the newest text, Two, yet the tools bar stays visible.
        click(R.id.btndelete);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_bottom).getVisibility());
        click(R.id.iv_front);
        click(R.id.iv_flip_hori);
        click(R.id.iv_flip_vert);
        click(R.id.iv_text_bg);
        tapItem(R.id.text_picker, 6);
        // None of the tools used above may reach the remaining text: its scale product stays 1 and
        // it has no background.
        assertEquals(1f, first.getScaleX() * first.getScaleY(), 0f);
        assertNull(first.getBackground());
    }

    @Test
    public void alignCyclesAndSizeHasAFloor() {
        click(R.id.lltext);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText editText = dialog.findViewById(R.id.edittext);
        View align = dialog.findViewById(R.id.iv_align);
        align.performClick();
        // Align cycles centre, right, left and back to centre, so the first tap from the default
        // gives right.
        assertEquals(Gravity.RIGHT, editText.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        align.performClick();
        assertEquals(Gravity.LEFT, editText.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        align.performClick();
        assertEquals(Gravity.CENTER, editText.getGravity());

        ((SeekBar) dialog.findViewById(R.id.seek_text_size)).setProgress(10);
        // Progress 10 is expected to give a 16-pixel text size, the lowest size allowed.
        assertEquals(16f, editText.getTextSize(), 0.01f);
        editText.setText("Big");
        dialog.findViewById(R.id.ll_donedialog).performClick();
        idle();
        StickerTextView sticker = (StickerTextView) saveLayout.findViewById(CollageEditingActivity.id);
        // The sticker keeps the text size chosen in the dialog.
        assertEquals(16f, textOf(sticker).getTextSize(), 0.01f);
    }

    @Test
    public void touchSelectsATextAndTheToolsActOnIt() {
        StickerTextView first = addText("One");
        StickerTextView second = addText("Two");
        int[] at = onScreen(first);
        // A down and an up at the first text's centre, in screen coordinates, select it and move
        // the shared id to it.
        touch(first, MotionEvent.ACTION_DOWN, at[0] + first.getWidth() / 2f, at[1] + first.getHeight() / 2f);
        touch(first, MotionEvent.ACTION_UP, at[0] + first.getWidth() / 2f, at[1] + first.getHeight() / 2f);
        assertEquals(first.getId(), CollageEditingActivity.id);
        // the selected text shows its border, the other hides its own
        assertEquals(View.VISIBLE, first.getChildAt(1).getVisibility());
        assertEquals(View.INVISIBLE, second.getChildAt(1).getVisibility());
        // The pixel 6 in from the left edge at half height falls on the drawn border, so it is not
        // fully transparent.
        assertTrue(Color.alpha(draw(first).getPixel(6, first.getHeight() / 2)) > 0);

        click(R.id.iv_text_color);
        tapItem(R.id.text_picker, 3);
        // Picker position 3 is expected to give the colour of integer resource c2, applied only to
        // the selected text; the other text keeps white.
        assertEquals(activity.getResources().getInteger(R.integer.c2), textOf(first).getCurrentTextColor());
        assertEquals(Color.WHITE, textOf(second).getCurrentTextColor());

        click(R.id.iv_edit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The edit dialog opens filled with the selected text, and done replaces only that
        // sticker's text.
        assertEquals("One", ((EditText) dialog.findViewById(R.id.edittext)).getText().toString());
        ((EditText) dialog.findViewById(R.id.edittext)).setText("Uno");
        dialog.findViewById(R.id.ll_donedialog).performClick();
        idle();
        assertEquals("Uno", first.getText());
        assertEquals("Two", second.getText());

        click(R.id.iv_front);
        // Bring to front makes the selected text the last child, which is the one drawn on top.
        assertSame(first, saveLayout.getChildAt(saveLayout.getChildCount() - 1));
        click(R.id.btndelete);
        // Delete removes the selected text and brings back the main bar.
        assertEquals(-1, saveLayout.indexOfChild(first));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_bottom_main).getVisibility());
    }

    @Test
    public void dragMovesAndHandleTurnsInPlace() {
        StickerTextView sticker = addText("Move");
        float x = sticker.getX(), y = sticker.getY();
        touch(sticker, MotionEvent.ACTION_DOWN, 100, 100);
        touch(sticker, MotionEvent.ACTION_MOVE, 130, 120);
        touch(sticker, MotionEvent.ACTION_UP, 130, 120);
        // Moving the touch from (100, 100) to (130, 120) must shift the sticker by exactly 30 and
        // 20.
        assertEquals(x + 30, sticker.getX(), 0.01f);
        assertEquals(y + 20, sticker.getY(), 0.01f);

        View handle = sticker.getChildAt(2);
        int[] parent = onScreen(saveLayout);
        // Handle touches are placed relative to the sticker's centre on screen: the save layout's
        // screen position plus the sticker's position and half its size.
        float centerX = parent[0] + sticker.getX() + sticker.getWidth() / 2f;
        float centerY = parent[1] + sticker.getY() + sticker.getHeight() / 2f;
        touch(handle, MotionEvent.ACTION_DOWN, centerX + 40, centerY + 10);
        touch(handle, MotionEvent.ACTION_MOVE, centerX, centerY + 50);
        // The move point lies straight below the centre, at offset (0, 50), a direction of 90
        // degrees in screen coordinates, and that is the rotation expected. Turning must leave the
        // position unchanged and the sticker selected.
        assertEquals(90f, sticker.getRotation(), 0.01f);
        assertEquals(x + 30, sticker.getX(), 0.01f);
        assertEquals(y + 20, sticker.getY(), 0.01f);
        assertEquals(sticker.getId(), CollageEditingActivity.id);
    }

    @Test
    public void flipsMirrorTheSelectedTextAndRestore() {
        StickerTextView sticker = addText("Flip");
        click(R.id.iv_flip_hori);
        // iv_flip_hori mirrors top to bottom through scaleY, and iv_flip_vert mirrors left to
        // right through scaleX. A second tap on either restores 1.
        assertEquals(-1f, sticker.getScaleY(), 0f);
        click(R.id.iv_flip_hori);
        assertEquals(1f, sticker.getScaleY(), 0f);
        click(R.id.iv_flip_vert);
        assertEquals(-1f, sticker.getScaleX(), 0f);
        click(R.id.iv_flip_vert);
        assertEquals(1f, sticker.getScaleX(), 0f);
    }

    /** A tool's word lies over its image and hands a tap on to the tool. */
    @Test
    public void tapOnAToolsWordReachesTheTool() {
        StickerTextView sticker = addText("Word");
        // The word is the second child of the flip button's parent and must fit on one line.
        TextView word = (TextView) ((ViewGroup) activity.findViewById(R.id.iv_flip_hori).getParent()).getChildAt(1);
        assertEquals(1, word.getLineCount());
        int[] at = new int[2];
        word.getLocationInWindow(at);
        View screen = activity.getWindow().getDecorView();
        // The touch enters at the decor view in window coordinates, so it goes through real hit
        // testing before it can reach the word and then the tool.
        touch(screen, MotionEvent.ACTION_DOWN, at[0] + word.getWidth() / 2f, at[1] + word.getHeight() / 2f);
        touch(screen, MotionEvent.ACTION_UP, at[0] + word.getWidth() / 2f, at[1] + word.getHeight() / 2f);
        assertEquals(-1f, sticker.getScaleY(), 0f);
    }

    private void pickFromWheel(int swatch) {
        // The colour wheel is expected to be an AlertDialog whose view's children are the
        // swatches, with the positive button applying the one tapped.
        AlertDialog wheel = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(wheel.isShowing());
        ((ViewGroup) shadowOf(wheel).getView()).getChildAt(swatch).performClick();
        wheel.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void sameSwatchTwiceOpensTheWheelForTextAndBackground() {
        StickerTextView sticker = addText("Paint");
        // Swatch 4 is expected to carry hue 360 × 4 / 12 = 120 degrees at full saturation and
        // brightness.
        int wheelColor = Color.HSVToColor(new float[]{360f * 4 / 12, 1f, 1f});
        click(R.id.iv_text_color);
        // A first tap on a swatch applies its colour; a second tap on the same swatch opens the
        // wheel instead.
        tapItem(R.id.text_picker, 5);
        assertEquals(activity.getResources().getInteger(R.integer.c5), textOf(sticker).getCurrentTextColor());
        tapItem(R.id.text_picker, 5);
        pickFromWheel(4);
        assertEquals(wheelColor, textOf(sticker).getCurrentTextColor());

        click(R.id.iv_text_bg);
        // The same two-tap rule holds in background mode, where the colour goes to the sticker's
        // background.
        tapItem(R.id.text_picker, 6);
        assertEquals(activity.getResources().getInteger(R.integer.c6), ((ColorDrawable) sticker.getBackground()).getColor());
        tapItem(R.id.text_picker, 6);
        pickFromWheel(4);
        assertEquals(wheelColor, ((ColorDrawable) sticker.getBackground()).getColor());
    }

    @Test
    public void fontsFromStripAndGridAndTheGridFolds() {
        StickerTextView sticker = addText("Font");
        GridView grid = activity.findViewById(R.id.gv_font2);
        click(R.id.iv_font);
        Typeface before = textOf(sticker).getTypeface();
        // Both the strip and the grid change the selected text's typeface. Only inequality is
        // checked, so positions 2 and 5 must hold fonts different from the one in use.
        tapItem(R.id.hlv_font, 2);
        Typeface strip = textOf(sticker).getTypeface();
        assertNotEquals(before, strip);
        tapItem(R.id.gv_font2, 5);
        assertNotEquals(strip, textOf(sticker).getTypeface());
        // A pick from the grid folds the grid away; 300 ms lets that finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.GONE, grid.getVisibility());

        // ll_drwr toggles the grid: it shows at once and hides after the fold.
        click(R.id.ll_drwr);
        assertEquals(View.VISIBLE, grid.getVisibility());
        click(R.id.ll_drwr);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.GONE, grid.getVisibility());
    }

    @Test
    public void closeReturnsToTheMainBar() {
        addText("Close");
        click(R.id.tv_close_tools);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_bottom_main).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_bottom).getVisibility());
    }

    @Test
    public void backAsksFirst() {
        click(R.id.iv_Back);
        Dialog ask = ShadowDialog.getLatestDialog();
        // button2 dismisses the question and keeps the activity open; the next back press builds a
        // new dialog.
        ask.findViewById(R.id.button2).performClick();
        assertFalse(ask.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotEquals(ask, again);
        // button1 leaves: the activity finishes and MainActivity is started.
        again.findViewById(R.id.button1).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private GridView moreAppsWith(String list) throws Exception {
        File apps = File.createTempFile("apps", ".json");
        // With null the file is deleted, so the stub has no list to give, and the test then
        // expects the grid hidden.
        if (list == null) {
            apps.delete();
        } else {
            Files.writeString(apps.toPath(), list);
        }
        StubServer server = new StubServer(0, apps.toPath());
        // These properties send plain-HTTP requests that honour them to the stub on this host.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        try {
            // A new activity is built while the proxy is set, so any fetch it makes goes to the
            // stub.
            activity = Robolectric.buildActivity(CollageEditingActivity.class).setup().get();
            GridView ads = activity.findViewById(R.id.ads);
            // Polls up to 100 times at 50 ms, about 5 seconds, until an adapter appears or the
            // grid is hidden. Real time passes between rounds for work outside the main looper,
            // and the looper is drained each round.
            for (int i = 0; i < 100 && ads.getAdapter() == null && ads.getVisibility() == View.VISIBLE; i++) {
                Thread.sleep(50);
                idle();
            }
            return ads;
        } finally {
            // The stub stops once the activity is built and the wait is over.
            server.stop();
        }
    }

    @Test
    public void handleOpensTheDrawerOfFetchedApps() throws Exception {
        GridView ads = moreAppsWith("[{\"name\":\"One\"},{\"name\":\"Two\"},{\"name\":\"Three\"}]");
        assertEquals(View.VISIBLE, ads.getVisibility());
        assertEquals(3, ads.getAdapter().getCount());
        // Each item is a TextView showing the entry's name field.
        assertEquals("Two", ((TextView) ads.getAdapter().getView(1, null, ads)).getText().toString());

        // A single down on the handle is expected to open the drawer.
        touch(activity.findViewById(R.id.handle), MotionEvent.ACTION_DOWN, 5, 5);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Sixty frames of 16 ms, about one second, each drawing the window and advancing the
        // clock, let the drawer animation run to its end.
        for (int frame = 0; frame < 60; frame++) {
            draw(activity.getWindow().getDecorView());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertTrue(drawer.isDrawerOpen(Gravity.RIGHT));
        // the content slides left by the drawer's width
        assertEquals(-activity.findViewById(R.id.drawerView).getWidth(), activity.findViewById(R.id.mainView).getTranslationX(), 1f);

        // With no app list the grid is expected to be hidden.
        assertEquals(View.GONE, moreAppsWith(null).getVisibility());
    }

    @Test
    public void stickersChosenAreAddedEachWithItsImage() {
        click(R.id.llsticker);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picker is built from the same request intent that the editor started.
        AddStickerActivity picker = Robolectric.buildActivity(AddStickerActivity.class, request).setup().get();
        GridView grid = picker.findViewById(R.id.gv_sticker);
        // Stickers 0 and 2 are chosen. The editor is then expected to add two StickerViews as the
        // last two children of the save layout.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 2, 2);
        picker.findViewById(R.id.tv_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());

        // The editor acts on RESULT_OK alone; no data intent is sent.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        idle();
        StickerView first = (StickerView) saveLayout.getChildAt(saveLayout.getChildCount() - 2);
        StickerView last = (StickerView) saveLayout.getChildAt(saveLayout.getChildCount() - 1);
        // The stickers fill the save layout and start centred, so its centre lies on both images.
        int cx = saveLayout.getWidth() / 2, cy = saveLayout.getHeight() / 2;
        Bitmap firstShown = draw(first), lastShown = draw(last);
        // Colours expected on the two images; the last one is read 20 pixels below the centre.
        assertEquals(0xFFF44336, firstShown.getPixel(cx, cy));
        assertEquals(0xFF4CAF50, lastShown.getPixel(cx, cy + 20));
        // only the last one is framed: the corner of its image box is drawn, the first one's is not
        assertEquals(0, Color.alpha(firstShown.getPixel(cx - 47, cy - 47)));
        assertEquals(Color.WHITE, lastShown.getPixel(cx - 47, cy - 47));

        // a drag moves the top sticker
        touch(saveLayout, MotionEvent.ACTION_DOWN, cx, cy + 20);
        // The down lands on the last sticker's image, so that top child takes the drag. The
        // 60-pixel move must show its colour at cx + 60 and leave cx - 40 clear.
        touch(saveLayout, MotionEvent.ACTION_MOVE, cx + 60, cy + 20);
        touch(saveLayout, MotionEvent.ACTION_UP, cx + 60, cy + 20);
        assertEquals(0xFF4CAF50, draw(last).getPixel(cx + 60, cy + 20));
        assertEquals(0, Color.alpha(draw(last).getPixel(cx - 40, cy + 20)));

        // a touch beside the stickers reaches the frame below
        ViewGroup collage = (ViewGroup) activity.getFragmentManager().findFragmentById(R.id.container).getView();
        View leftFrame = collage.getChildAt(0);
        float x = leftFrame.getLeft() + 10, y = leftFrame.getTop() + 10;
        // Ten pixels inside the left frame's corner lies beside both sticker images, so the touch
        // falls through to the frame, which starts an image pick.
        touch(saveLayout, MotionEvent.ACTION_DOWN, x, y);
        touch(saveLayout, MotionEvent.ACTION_UP, x, y);
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void stickerPickerCancelledAddsNone() {
        int before = saveLayout.getChildCount();
        click(R.id.llsticker);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A cancelled picker must add no sticker.
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(before, saveLayout.getChildCount());
    }

    @Test
    public void saveWritesTheJpegAndShowsIt() throws Exception {
        addText("Saved");
        click(R.id.iv_save);
        // The folder name matches Globals.Edit_Folder_name without its trailing slash.
        File folder = new File(Environment.getExternalStorageDirectory(), "PhotoCollage");
        File[] files = folder.listFiles();
        // Exactly one file, named as eight digits, an underscore, six digits and .jpeg.
        assertEquals(1, files.length);
        assertTrue(files[0].getName().matches("\\d{8}_\\d{6}\\.jpeg"));
        assertEquals(files[0].getAbsolutePath(), new File(ImageEditingActivity.urlForShareImage).getAbsolutePath());
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(files[0]));
        // The saved picture has the save layout's size.
        assertEquals(saveLayout.getWidth(), saved.getWidth());
        assertEquals(saveLayout.getHeight(), saved.getHeight());
        assertTrue(activity.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").get(0).msg.startsWith("No fill"));

        // Saving starts ImageEditingActivity for a result, and it must show the very finalBitmap
        // instance.
        Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
        ImageEditingActivity shown = Robolectric.buildActivity(ImageEditingActivity.class, next).setup().get();
        ImageView picture = (ImageView) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
        assertSame(CollageEditingActivity.finalBitmap, ((BitmapDrawable) picture.getDrawable()).getBitmap());

        // When the viewer returns RESULT_OK, the editor is expected to pass it on as its own
        // result.
        shadowOf(activity).receiveResult(next, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
