package peltefen.crazysnapphotoeffect.sticker_text;

import java.util.ArrayList;

public class Glob_Sticker {
    /**
     * Drawable ids of the stickers chosen in AddStickerActivity.
     */
    public static ArrayList<Integer> SelectedSticker = new ArrayList<>();
}
