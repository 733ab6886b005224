package peltefen.crazysnapphotoeffect.textHelper.stickerViewText;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

/**
 * Sticker whose content is a single TextView.
 */
public class StickerTextView extends StickerView2 {
    private TextView iv_main;

    public StickerTextView(Context context, OnTouchSticker onTouchSticker) {
        super(context, onTouchSticker);
    }

    private int convertDpToPx(float dp) {
        return Math.round(getResources().getDisplayMetrics().xdpi / 160.0f * dp);
    }

    @Override
    public View getMainView() {
        // The StickerView2 constructor calls this before this subclass's fields are set up.
        // iv_main has no initializer, so the view made here is kept after that constructor
        // returns.
        if (this.iv_main == null) {
            this.iv_main = new TextView(getContext());
        }
        return this.iv_main;
    }

    /**
     * These accessors rely on getMainView() having run, which the superclass constructor ensures.
     */
    public String getText() {

        return this.iv_main.getText().toString();
    }

    public void setGravity(int gravity) {

        this.iv_main.setGravity(gravity);
    }

    public void setText(CharSequence text) {
        this.iv_main.setText(text);
    }

    public void setTextColor(int color) {

        this.iv_main.setTextColor(color);
    }

    /**
     * The size is in sp, the TextView default unit.
     */
    public void setTextSize1(float size) {

        this.iv_main.setTextSize(size);
    }

    public void setTypeface(Typeface typeface) {
        this.iv_main.setTypeface(typeface);
    }
}
