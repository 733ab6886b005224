/*
 * Collage fragment whose frames are the ImageViews of layout collage_1.
 */
package peltefen.crazysnapphotoeffect.fragment;

import peltefen.crazysnapphotoeffect.R;

public class Collage_1 extends CollageFragment {
    public Collage_1() {
        super(R.layout.collage_1);
    }
}
