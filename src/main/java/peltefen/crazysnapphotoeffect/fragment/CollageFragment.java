package peltefen.crazysnapphotoeffect.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * A collage layout: each ImageView of the layout is a frame. Tapping a frame asks for an image,
 * which that frame then shows, cropped to fill it.
 */
public class CollageFragment extends Fragment implements View.OnClickListener {
    private final int layout;
    private final ArrayList<ImageView> frames = new ArrayList<>();

    protected CollageFragment(int layout) {
        this.layout = layout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View root = inflater.inflate(layout, container, false);
        frames.clear();
        collectFrames(root);
        return root;
    }

    private void collectFrames(View view) {
        if (view instanceof ImageView) {
            frames.add((ImageView) view);
            view.setOnClickListener(this);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectFrames(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Override
    public void onClick(View frame) {
        // The request code is the frame's index, so the result goes back to the tapped frame.
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), frames.indexOf(frame));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try (InputStream in = getActivity().getContentResolver().openInputStream(data.getData())) {
            frames.get(requestCode).setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            Log.e("CollageFragment", "cannot read " + data.getData(), e);
        }
    }
}
