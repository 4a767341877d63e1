/*
 * Row holder for Facebook native ads: the NativeAdsManager is obtained once from AdsHelper when
 * the holder is created, and binding changes nothing, so a recycled row keeps its ad.
 */
package lastapp.guideforyoutubego.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.ads.NativeAdsManager;

import lastapp.guideforyoutubego.ads.AdsHelper;

class FaceNativeAdViewHolder extends RecyclerView.ViewHolder {
    private final NativeAdsManager manager;

    public FaceNativeAdViewHolder(View itemView) {
        super(itemView);
        manager = AdsHelper.loadFacebookNativeAd(itemView);
    }

    public void bindTo() {

    }
}
