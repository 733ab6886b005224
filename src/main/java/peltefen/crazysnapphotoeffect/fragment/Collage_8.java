/*
 * Collage fragment whose frames are the ImageViews of layout collage_8.
 */
package peltefen.crazysnapphotoeffect.fragment;

import peltefen.crazysnapphotoeffect.R;

public class Collage_8 extends CollageFragment {
    public Collage_8() {
        super(R.layout.collage_8);
    }
}
