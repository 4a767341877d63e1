// Stand-in for the Audience Network SDK: holds the native ad view types.
package com.facebook.ads;

public class NativeAdView {

    private NativeAdView() {
    }

    public enum Type {
        HEIGHT_300
    }
}
