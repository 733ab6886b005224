package peltefen.crazysnapphotoeffect.textHelper.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * The font grid: the same items as the font strip.
 */
public class FontAdapter2 extends FontAdapter1 {
    public FontAdapter2(Context context, String[] fontFiles, ArrayList<String> fontNames) {
        super(context, fontFiles, fontNames);
    }
}
