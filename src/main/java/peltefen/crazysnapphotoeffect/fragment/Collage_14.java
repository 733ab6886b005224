/*
 * Collage fragment whose frames are the ImageViews of layout collage_14.
 */
package peltefen.crazysnapphotoeffect.fragment;

import peltefen.crazysnapphotoeffect.R;

public class Collage_14 extends CollageFragment {
    public Collage_14() {
        super(R.layout.collage_14);
    }
}
