/*
 * Collage fragment whose frames are the ImageViews of layout collage_3.
 */
package peltefen.crazysnapphotoeffect.fragment;

import peltefen.crazysnapphotoeffect.R;

public class Collage_3 extends CollageFragment {
    public Collage_3() {
        super(R.layout.collage_3);
    }
}
