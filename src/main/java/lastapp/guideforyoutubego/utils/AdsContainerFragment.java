/*
 * Callback interface whose one method, showAds, implementers define.
 */
package lastapp.guideforyoutubego.utils;

public interface AdsContainerFragment {
    void showAds();
}
