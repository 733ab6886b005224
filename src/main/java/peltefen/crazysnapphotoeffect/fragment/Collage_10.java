/*
 * Collage fragment whose frames are the ImageViews of layout collage_10.
 */
package peltefen.crazysnapphotoeffect.fragment;

import peltefen.crazysnapphotoeffect.R;

public class Collage_10 extends CollageFragment {
    public Collage_10() {
        super(R.layout.collage_10);
    }
}
