/*
 * Collage fragment whose frames are the ImageViews of layout collage_5.
 */
package peltefen.crazysnapphotoeffect.fragment;

import peltefen.crazysnapphotoeffect.R;

public class Collage_5 extends CollageFragment {
    public Collage_5() {
        super(R.layout.collage_5);
    }
}
