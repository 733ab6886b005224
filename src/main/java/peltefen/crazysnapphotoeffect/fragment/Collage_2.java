/*
 * Collage fragment whose frames are the ImageViews of layout collage_2.
 */
package peltefen.crazysnapphotoeffect.fragment;

import peltefen.crazysnapphotoeffect.R;

public class Collage_2 extends CollageFragment {
    public Collage_2() {
        super(R.layout.collage_2);
    }
}
