/*
 * Stand-in for the Google Mobile Ads SDK's AdRequest. The ad service is not rebuilt here: a
 * request carries nothing and no ad is ever served for it.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        /**
         * This Builder has no setters, unlike the SDK's Builder, which offers methods such as
         * addKeyword to add targeting.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
