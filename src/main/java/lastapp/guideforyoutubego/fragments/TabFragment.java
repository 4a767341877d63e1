/*
 * Shows a vertical list of strings in a RecyclerView with an ad banner under it; which strings
 * appear depends on an int type given at creation. newInstance stores the type in the arguments
 * bundle, and onCreateView reads it back, picks the string array, sets up the adapter, layout
 * manager and divider, and keeps the root view. onStart then adds a new banner to that root's
 * banner_container, and onStop destroys and detaches it, so each visible period gets a fresh
 * banner.
 */
package lastapp.guideforyoutubego.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import lastapp.guideforyoutubego.R;
import lastapp.guideforyoutubego.adapters.RecyclerViewAdapter;
import lastapp.guideforyoutubego.adapters.SimpleDividerItemDecoration;

public class TabFragment extends Fragment {
    
    AdView adView;
    private static final String TAG = "TabFragment";
    private static final boolean DEBUG = false;
    /**
     * Root view from onCreateView, kept for onStart. The fragment lifecycle runs onCreateView
     * before onStart, so it is set by the time loadBanner uses it.
     */
    private View inflate;

    public static TabFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        TabFragment fragment = new TabFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_what, container, false);
        // The fragment must be created through newInstance, because without arguments getArguments
        // returns null.
        int type = getArguments().getInt("type");

        String[] headers;
        // LIST_TYPE_CONTENT lists the header strings; any other type value lists the video names.
        if (type == RecyclerViewAdapter.LIST_TYPE_CONTENT)
            headers = getResources().getStringArray(R.array.ygo_headers);
        else
            headers = getResources().getStringArray(R.array.ygo_video_names);

        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.recyclerView);
        RecyclerViewAdapter adapter = new RecyclerViewAdapter(this, type, headers);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getContext()));

        this.inflate = inflate;
        return inflate;
    }

    @Override public void onStart() {
        super.onStart();
        loadBanner(inflate);
    }

    @Override public void onStop() {
        super.onStop();
        // Destroys and removes the AdView made by the latest onStart; null before the first start.
        if (adView != null) {
            adView.destroy();
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }

    /**
     * Each call creates a new AdView and appends it to the container, and onStop removes it again,
     * so starts and stops must stay paired.
     */
    private void loadBanner(View inflate) {
        adView = new AdView(getContext(), getResources().getString(R.string.face_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) inflate.findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
    }
}
