/*
 * Holds a text colour together with either a thumbnail colour or a drawable. Each constructor
 * fills only one of the two: the int form leaves transImage null, and the Drawable form leaves
 * thumbColor at 0, so callers must know which form they built.
 */
package peltefen.crazysnapphotoeffect.textHelper.model;

import android.graphics.drawable.Drawable;

public class ColorModel {
    int textColor;
    int thumbColor;
    Drawable transImage;
    public ColorModel(int thumbColor, int textColor) {
        this.thumbColor = thumbColor;
        this.textColor = textColor;
    }
    public ColorModel(Drawable thumbColor, int textColor) {
        this.textColor = textColor;
        this.transImage = thumbColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getThumbColor() {
        return thumbColor;
    }

    public Drawable getTransImage() {
        return transImage;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setThumbColor(int thumbColor) {
        this.thumbColor = thumbColor;
    }

    public void setTransImage(Drawable transImage) {
        this.transImage = transImage;
    }
}
