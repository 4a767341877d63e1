// Stand-in for the Presage SDK: callbacks of an ad request.
package io.presage.utils;

public interface IADHandler {

    void onAdNotFound();

    void onAdFound();

    void onAdClosed();

    void onAdError(int code);

    void onAdDisplayed();
}
