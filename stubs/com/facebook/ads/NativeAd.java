// Stand-in for the Audience Network SDK: holds the media cache flags of native ads.
package com.facebook.ads;

public class NativeAd {

    private NativeAd() {
    }

    public enum MediaCacheFlag {
        ALL
    }
}
