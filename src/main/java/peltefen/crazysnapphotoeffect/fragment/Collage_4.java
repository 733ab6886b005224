/*
 * Collage fragment whose frames are the ImageViews of layout collage_4.
 */
package peltefen.crazysnapphotoeffect.fragment;

import peltefen.crazysnapphotoeffect.R;

public class Collage_4 extends CollageFragment {
    public Collage_4() {
        super(R.layout.collage_4);
    }
}
