package peltefen.crazysnapphotoeffect.textHelper.stickerViewText;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

/**
 * Sticker whose content is a single TextView.
 */
public class StickerTextView extends StickerView2 {
    private TextView tv_main;

    public StickerTextView(Context context, OnTouchSticker onTouchSticker) {
        super(context, onTouchSticker);
    }

    private int convertDpToPx(float dp) {
        return Math.round(getResources().getDisplayMetrics().xdpi / 160.0f * dp);
    }

    @Override
    public View getMainView() {
        // The StickerView2 constructor calls this before this subclass's fields are set up.
        // tv_main has no initializer, so the view made here is kept after that constructor
        // returns.
        if (this.tv_main == null) {
            this.tv_main = new TextView(getContext());
        }
        return this.tv_main;
    }

    /**
     * These accessors rely on getMainView() having run, which the superclass constructor ensures.
     */
    public String getText() {

        return this.tv_main.getText().toString();
    }

    public void setGravity(int gravity) {

        this.tv_main.setGravity(gravity);
    }

    public void setText(CharSequence text) {
        this.tv_main.setText(text);
    }

    public void setTextColor(int color) {

        this.tv_main.setTextColor(color);
    }

    /**
     * The size is in sp, the TextView default unit.
     */
    public void setTextSize(float size) {

        this.tv_main.setTextSize(size);
    }

    public void setTypeface(Typeface typeface) {
        this.tv_main.setTypeface(typeface);
    }
}
