/*
 * Collage fragment whose frames are the ImageViews of layout collage_7.
 */
package peltefen.crazysnapphotoeffect.fragment;

import peltefen.crazysnapphotoeffect.R;

public class Collage_7 extends CollageFragment {
    public Collage_7() {
        super(R.layout.collage_7);
    }
}
