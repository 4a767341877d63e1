/*
 * Row holder for the TONESHUB row. Every click opens the link in the toneshub_button_link resource
 * through AdsHelper.openLink, and bindTo leaves the inflated row as it is, whatever query it
 * receives.
 */
package lastapp.guideforyoutubego.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import lastapp.guideforyoutubego.R;
import lastapp.guideforyoutubego.ads.AdsHelper;

class ToneshubViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView trackTitle;
    public TextView artistName;
    public TextView trackDuration;
    public TextView downloading;
    public ImageView trackImageFile;
    public ImageView share;
    public ImageView download;
    public ImageView play;
    private int type;
    private int position;

    public ToneshubViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public void bindTo(String query) {

    }

    @Override
    public void onClick(View v) {

        AdsHelper.openLink(itemView.getContext(), R.string.toneshub_button_link);
    }
}
