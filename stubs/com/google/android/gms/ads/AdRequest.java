// Stand-in for the Google Mobile Ads service, which is not rebuilt here.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public Builder tagForChildDirectedTreatment(boolean childDirected) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
