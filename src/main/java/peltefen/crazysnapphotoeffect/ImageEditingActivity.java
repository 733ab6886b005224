package peltefen.crazysnapphotoeffect;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

/**
 * Shows the collage picture that CollageEditingActivity saved.
 */
public class ImageEditingActivity extends AppCompatActivity {
    /**
     * Path of the saved JPEG, set by CollageEditingActivity.saveImage.
     */
    public static String urlForShareImage;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(CollageEditingActivity.finalBitmap);
        setContentView(imageView);
    }
}
