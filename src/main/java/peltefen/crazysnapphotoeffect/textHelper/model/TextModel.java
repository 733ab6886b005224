/*
 * Ties a numeric id and a text to the StickerTextView that shows it. The stored text is a separate
 * reference: setText here does not change the view's text, and changing the view does not update
 * this field.
 */
package peltefen.crazysnapphotoeffect.textHelper.model;

import peltefen.crazysnapphotoeffect.textHelper.stickerViewText.StickerTextView;

public class TextModel {
    StickerTextView stickerTextView ;
    CharSequence  text ;
    int id ;
    public TextModel(int id,StickerTextView stickerTextView,CharSequence text) {
        this.stickerTextView = stickerTextView;
        this.id = id ;
        this.text = text ;
    }

    public int getId() {
        return id;
    }

    public StickerTextView getStickerTextView() {
        return stickerTextView;
    }

    public CharSequence getText() {
        return text;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStickerTextView(StickerTextView stickerTextView) {
        this.stickerTextView = stickerTextView;
    }

    public void setText(CharSequence text) {
        this.text = text;
    }
}
