/*
 * Row holder for AdMob native ads; the adapter builds its view with AdsHelper.loadNativeAd, and
 * each bind calls that loader again with the row's context.
 */
package lastapp.guideforyoutubego.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import lastapp.guideforyoutubego.R;
import lastapp.guideforyoutubego.ads.AdsHelper;

class AdmobNativeAdViewHolder extends RecyclerView.ViewHolder {

    public AdmobNativeAdViewHolder(View itemView) {
        super(itemView);
    }

    public void bindTo() {
        AdsHelper.loadNativeAd(itemView.getContext(), R.layout.native_ad_item);

    }

}
