/*
 * List row showing one header string. A click shows MainActivity's ads and then opens
 * DetailActivity for content lists or PlayerActivity for link lists, passing the entry's index as
 * the int extra position.
 */
package lastapp.guideforyoutubego.adapters;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import lastapp.guideforyoutubego.R;
import lastapp.guideforyoutubego.activities.DetailActivity;
import lastapp.guideforyoutubego.activities.MainActivity;
import lastapp.guideforyoutubego.activities.PlayerActivity;

class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Must belong to a MainActivity, since onClick casts its activity in order to call showAds.
     */
    Fragment fragment;
    public TextView headerView;
    private int type;
    /**
     * Index into the adapter's data array, not the row position, which also counts ad rows.
     */
    private int headerPosition;

    public HeaderViewHolder(View itemView) {
        super(itemView);
        headerView = (TextView) itemView.findViewById(R.id.header);
        itemView.setOnClickListener(this);
    }

    public void bindTo(Fragment fragment, int type, int headerPosition, String header) {
        this.fragment = fragment;
        this.headerView.setText(header);
        this.type = type;
        this.headerPosition = headerPosition;

    }

    @Override
    public void onClick(View v) {

        ((MainActivity) fragment.getActivity()).showAds();

        Intent i;
        if (type == RecyclerViewAdapter.LIST_TYPE_CONTENT) {
            i = new Intent(itemView.getContext(), DetailActivity.class);
            i.putExtra("position", headerPosition);

        } else {
            // Both branches store position as an int extra; the value put through the Bundle reads
            // back the same way through getIntExtra.
            i = new Intent(itemView.getContext(), PlayerActivity.class);
            Bundle extra = new Bundle();
            extra.putInt("position", headerPosition);
            i.putExtras(extra);
        }

        itemView.getContext().startActivity(i);
    }
}
