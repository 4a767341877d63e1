package lastapp.guideforyoutubego.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

/**
 * The loading footer; its view is the ProgressBar of layout_item_loading.
 */
class LoadingViewHolder extends RecyclerView.ViewHolder {

    public LoadingViewHolder(View itemView) {
        super(itemView);
    }

    public void bindTo() {
        ((ProgressBar) itemView).setIndeterminate(true);
    }
}
