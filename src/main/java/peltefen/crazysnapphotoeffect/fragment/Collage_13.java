/*
 * Collage fragment whose frames are the ImageViews of layout collage_13.
 */
package peltefen.crazysnapphotoeffect.fragment;

import peltefen.crazysnapphotoeffect.R;

public class Collage_13 extends CollageFragment {
    public Collage_13() {
        super(R.layout.collage_13);
    }
}
