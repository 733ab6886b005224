/*
 * Collage fragment whose frames are the ImageViews of layout collage_6.
 */
package peltefen.crazysnapphotoeffect.fragment;

import peltefen.crazysnapphotoeffect.R;

public class Collage_6 extends CollageFragment {
    public Collage_6() {
        super(R.layout.collage_6);
    }
}
