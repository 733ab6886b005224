/*
 * Robolectric test that clicks the collage button on the main screen and checks that the started
 * intent names CollageEditingActivity. It then starts that activity from the same intent, draws
 * its whole window into a bitmap saved as a PNG, and checks that the container view is visible.
 * Native graphics mode makes the drawing produce real pixels.
 */
package peltefen.crazysnapphotoeffect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /** The start: the home button opens the collage editor, whose screen is written to a PNG. */
    @Test
    public void buttonOpensCollageEditor() throws Exception {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views exist and can be clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_collage).performClick();
        // Robolectric records started intents rather than launching them, and this returns the
        // oldest one not yet taken; if the click started nothing it is null and the next line
        // fails.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(CollageEditingActivity.class.getName(), started.getComponent().getClassName());

        CollageEditingActivity editor = Robolectric.buildActivity(CollageEditingActivity.class, started).setup().get();
        View screen = editor.getWindow().getDecorView();
        // The decor view has a size only because setup made the window visible; a width or height
        // of 0 would make createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The system property shot can override the path; the folder must already exist or
        // FileOutputStream throws.
        File png = new File(System.getProperty("shot", "target/collage-editor.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertEquals(View.VISIBLE, editor.findViewById(R.id.container).getVisibility());
    }
}
