/*
 * Collage fragment whose frames are the ImageViews of layout collage_12.
 */
package peltefen.crazysnapphotoeffect.fragment;

import peltefen.crazysnapphotoeffect.R;

public class Collage_12 extends CollageFragment {
    public Collage_12() {
        super(R.layout.collage_12);
    }
}
