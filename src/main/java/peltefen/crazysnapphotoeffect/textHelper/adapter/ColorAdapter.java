/*
 * Builds one colour swatch ImageView per ColorModel for a picker grid or strip. The highlight is a
 * single index, starting at -1, so no swatch is framed until setSelectedPosition is called. After
 * that call the caller must refresh the adapter to show the change. Views are rebuilt on every
 * getView call.
 */
package peltefen.crazysnapphotoeffect.textHelper.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import peltefen.crazysnapphotoeffect.textHelper.model.ColorModel;

/**
 * One swatch per colour model: its transImage where set, else its thumbColor. The chosen one is
 * framed in white.
 */
public class ColorAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<ColorModel> colorModels;
    private int selectedPosition = -1;

    public ColorAdapter(Context context, ArrayList<ColorModel> colorModels) {
        this.context = context;
        this.colorModels = colorModels;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return colorModels.size();
    }

    @Override
    public Object getItem(int position) {
        return colorModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ColorModel model = colorModels.get(position);
        ImageView swatch = new ImageView(context);
        // A transImage wins over thumbColor, so a model that has both shows only the image, which
        // FIT_XY stretches over the whole swatch.
        swatch.setImageDrawable(model.getTransImage() != null ? model.getTransImage() : new ColorDrawable(model.getThumbColor()));
        swatch.setScaleType(ImageView.ScaleType.FIT_XY);
        // A ColorDrawable has no size of its own, so without these minimums a plain-colour swatch
        // could collapse to nothing.
        swatch.setMinimumWidth(40);
        swatch.setMinimumHeight(40);
        swatch.setPadding(4, 4, 4, 4);
        swatch.setBackgroundColor(position == selectedPosition ? Color.WHITE : Color.TRANSPARENT);
        return swatch;
    }
}
