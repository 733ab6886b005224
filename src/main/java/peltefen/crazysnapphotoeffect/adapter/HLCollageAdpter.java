/*
 * Turns a list of drawable ids into thumbnail ImageViews for the collage layout strip. The
 * highlight is the single selectedPosition field, set through background(). getView compares each
 * position with that field and builds a new view on every call.
 */
package peltefen.crazysnapphotoeffect.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * One thumbnail per collage layout; the chosen one is framed in white.
 */
public class HLCollageAdpter extends BaseAdapter {
    private final Context context;
    private final ArrayList<Integer> thumbnails;
    /**
     * Starts at 0, so the first thumbnail is framed before any tap.
     */
    private int selectedPosition = 0;

    public HLCollageAdpter(Context context, ArrayList<Integer> thumbnails) {
        this.context = context;
        this.thumbnails = thumbnails;
    }

    /**
     * Only stores the index, so the caller must refresh the adapter to move the frame. A value
     * outside the list leaves no thumbnail framed.
     */
    public void background(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return thumbnails.size();
    }

    @Override
    public Object getItem(int position) {
        return thumbnails.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(thumbnails.get(position));
        imageView.setPadding(4, 4, 4, 4);
        imageView.setBackgroundColor(position == selectedPosition ? Color.WHITE : Color.TRANSPARENT);
        return imageView;
    }
}
