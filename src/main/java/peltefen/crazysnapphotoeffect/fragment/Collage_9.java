/*
 * Collage fragment whose frames are the ImageViews of layout collage_9.
 */
package peltefen.crazysnapphotoeffect.fragment;

import peltefen.crazysnapphotoeffect.R;

public class Collage_9 extends CollageFragment {
    public Collage_9() {
        super(R.layout.collage_9);
    }
}
