/*
 * Lists fonts for the text tools. fontFiles holds the asset paths, read by position, and fontNames
 * the label for each. getCount uses fontFiles.length, so fontNames needs at least that many
 * entries or getView fails on a missing label. Each Typeface is loaded from assets the first time
 * its item is shown and is then cached per position. Selection is a single index, -1 at start,
 * that turns its item yellow.
 */
package peltefen.crazysnapphotoeffect.textHelper.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One item per font file in assets, shown in that font; the chosen one is highlighted.
 */
public class FontAdapter1 extends BaseAdapter {
    private final Context context;
    private final String[] fontFiles;
    private final ArrayList<String> fontNames;
    /**
     * Sized to match fontFiles. Its entries stay null until their item is first displayed.
     */
    private final Typeface[] typefaces;
    private int selectedPosition = -1;

    public FontAdapter1(Context context, String[] fontFiles, ArrayList<String> fontNames) {
        this.context = context;
        this.fontFiles = fontFiles;
        this.fontNames = fontNames;
        this.typefaces = new Typeface[fontFiles.length];
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return fontFiles.length;
    }

    @Override
    public Object getItem(int position) {
        return fontFiles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // createFromAsset reads and parses the font file, so the cache keeps scrolling from
        // repeating that work for every view built.
        if (typefaces[position] == null) {
            typefaces[position] = Typeface.createFromAsset(context.getAssets(), fontFiles[position]);
        }
        TextView item = new TextView(context);
        item.setText(fontNames.get(position));
        item.setTypeface(typefaces[position]);
        item.setGravity(Gravity.CENTER);
        item.setPadding(12, 12, 12, 12);
        item.setTextColor(position == selectedPosition ? Color.YELLOW : Color.WHITE);
        return item;
    }
}
