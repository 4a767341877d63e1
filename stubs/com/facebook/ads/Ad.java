// Stand-in for the Audience Network SDK: the common type of its ads.
package com.facebook.ads;

public interface Ad {
}
