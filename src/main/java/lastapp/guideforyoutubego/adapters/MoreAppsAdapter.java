/*
 * Shows a list of GooglePlayElement apps, each row with an icon, name, author, read-only star
 * rating and price, and opens the app's link through AdsHelper.openLink on click. The list is held
 * by reference: setData swaps it and refreshes every row, and getData returns that same list.
 */
package lastapp.guideforyoutubego.adapters;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import lastapp.guideforyoutubego.R;
import lastapp.guideforyoutubego.ads.AdsHelper;
import lastapp.guideforyoutubego.moreapps.GooglePlayElement;

public class MoreAppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<GooglePlayElement> data = new ArrayList<>();

    public MoreAppsAdapter() {
        data = new ArrayList<>();
    }

    /**
     * The list is kept as given, not copied, and getItemCount needs it to be non-null.
     */
    public MoreAppsAdapter(List<GooglePlayElement> data) {

        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item, null);
        return new AppViewHolder(view);
    }

    /**
     * The cast holds because onCreateViewHolder only creates AppViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((AppViewHolder) holder).bindTo(data.get(position));
    }

    public void setData(List<GooglePlayElement> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public List<GooglePlayElement> getData() {
        return data;
    }

    class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView name;
        public TextView author;
        /**
         * Stored at bind time so that onClick opens the link of the element this recycled row is
         * currently showing.
         */
        public String link;
        public TextView price;
        public ImageView image;
        public RatingBar rating;

        public AppViewHolder(View itemView) {
            super(itemView);
            this.image = (ImageView) itemView.findViewById(R.id.image);
            this.name = (TextView) itemView.findViewById(R.id.name);
            this.author = (TextView) itemView.findViewById(R.id.author);
            this.rating = (RatingBar) itemView.findViewById(R.id.rating);
            this.price = (TextView) itemView.findViewById(R.id.price);

            // Disabling makes the bar display-only; with five stars, a max of 5 and a step of
            // 0.01, a rating such as 4.37 is drawn to the hundredth instead of being snapped to a
            // coarser step.
            rating.setEnabled(false);
            rating.setNumStars(5);
            rating.setMax(5);
            rating.setStepSize(0.01f);
            rating.invalidate();

            // The progress drawable is cast to LayerDrawable and layer 2 is tinted dark grey with
            // MULTIPLY; both the cast and the index need a layered star drawable with at least
            // three layers.
            LayerDrawable stars = (LayerDrawable) rating.getProgressDrawable();
            stars.getDrawable(2).setColorFilter(Color.DKGRAY, PorterDuff.Mode.MULTIPLY);

            itemView.setOnClickListener(this);
        }


        public void bindTo(GooglePlayElement element) {
            this.name.setText(element.name);
            this.author.setText(element.author);
            this.link = element.link;

            // rating is a decimal string such as "4.5", or empty when the page has none, which shows
            // no stars. Non-numeric text throws NumberFormatException, and null throws as well.
            this.rating.setRating(element.rating.isEmpty() ? 0 : Float.parseFloat(element.rating));

            // An empty price shows FREE; price must not be null, since equals is called on it.
            this.price.setText(element.price.equals("") ? "FREE" : element.price);

            // Rows without an image URL skip the Picasso load and clear the icon a recycled row held.
            if (element.image != null && !element.image.equals("")) {
                try {
                    Picasso.with(itemView.getContext())
                            .load(element.image)
                            .into(this.image);
                } catch (Exception e) {
                    Log.e("ViewHolder", e.getMessage());
                }
            } else {
                Picasso.with(itemView.getContext()).cancelRequest(this.image);
                this.image.setImageDrawable(null);
            }
        }


        @Override
        public void onClick(View v) {

            // link holds the value from the last bindTo.
            AdsHelper.openLink(itemView.getContext(), link);

        }
    }
}
