/*
 * Turns a String array into list rows, inserting a native ad row before every third entry, an
 * optional TONESHUB row before the first entry, and a loading row at the end while isLoading is
 * set. getRowWrappers builds the row list on construction and on setData. getItemViewType gives
 * each row its RowWrapper.Type ordinal, onCreateViewHolder picks a holder from that value, and
 * onBindViewHolder maps list rows back to their data index through listIndex. Header rows open the
 * detail or player screen according to type.
 */
package lastapp.guideforyoutubego.adapters;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import lastapp.guideforyoutubego.R;
import lastapp.guideforyoutubego.ads.AdsHelper;
import lastapp.guideforyoutubego.utils.OnLoadMoreListener;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Passed to HeaderViewHolder, which opens DetailActivity for LIST_TYPE_CONTENT and
     * PlayerActivity for any other value.
     */
    public static int LIST_TYPE_CONTENT = 0;
    public static int LIST_TYPE_LINK = 1;
    private static boolean SHOW_TONESHUB_AS_FIRST = false;// set this to false to disable
    private static boolean NATIVE_TYPE_IS_ADMOB = false;// switches native ads between ADMOB and FACEBOOK
    /**
     * Entries between ad rows: with 3, an ad row goes before entries 3, 6, 9 and so on.
     */
    private static final int DEFAULT_NO_OF_DATA_BETWEEN_ADS = 3;
    private static final int DEFAULT_LIMIT_OF_ADS = -1;
    private final Fragment fragment;
    private String[] data;
    private boolean isLoading = false;
    /**
     * Handed to ToneshubViewHolder.bindTo.
     */
    private String query;
    private int type;
    private OnLoadMoreListener mOnLoadMoreListener;
    private List<RowWrapper> rowWrappers;


    public RecyclerViewAdapter(Fragment fragment, int type) {
        this.fragment = fragment;
        this.data = new String[]{};
        this.type = type;
        rowWrappers = getRowWrappers();
    }

    public RecyclerViewAdapter(Fragment fragment, int type, String[] data) {
        this.fragment = fragment;
        this.data = data;
        this.type = type;
        rowWrappers = getRowWrappers();
    }


    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    public OnLoadMoreListener getmOnLoadMoreListener() {
        return mOnLoadMoreListener;
    }

    @Override
    public int getItemViewType(int position) {

        // The index one past rowWrappers exists only while isLoading adds the extra row, and that
        // row is the loading row.
        return (rowWrappers.size() == position ? RowWrapper.Type.LOADING.ordinal() : rowWrappers.get(position).type.ordinal());
    }

    @Override
    public int getItemCount() {
        return rowWrappers.size() + (isLoading ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == RowWrapper.Type.LOADING.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_loading, null);
            holder = new LoadingViewHolder(view);
        } else if (viewType == RowWrapper.Type.NATIVE_ADMOB.ordinal()) {
            // The AdMob row's view comes from AdsHelper.loadNativeAd instead of being inflated.
            View view = AdsHelper.loadNativeAd(parent.getContext(), R.layout.native_ad_item);
            holder = new AdmobNativeAdViewHolder(view);
        } else if (viewType == RowWrapper.Type.NATIVE_FACEB.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_face_item, null);
            holder = new FaceNativeAdViewHolder(view);
        } else if (viewType == RowWrapper.Type.TONESHUB.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item, null);
            holder = new ToneshubViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item, null);
            holder = new HeaderViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof AdmobNativeAdViewHolder) {
            ((AdmobNativeAdViewHolder) holder).bindTo();
        } else if (holder instanceof FaceNativeAdViewHolder) {
            ((FaceNativeAdViewHolder) holder).bindTo();
        } else if (holder instanceof LoadingViewHolder) {

            ((LoadingViewHolder) holder).bindTo();
        } else if (holder instanceof ToneshubViewHolder) {
            ((ToneshubViewHolder) holder).bindTo(query);
        } else {
            // Positions count ad rows, so listIndex maps back to data: with 7 entries the rows are
            // 0, 1, 2, ad, 3, 4, 5, ad, 6, and row 4 binds data[3].
            int pos = rowWrappers.get(position).listIndex;
            ((HeaderViewHolder) holder).bindTo(fragment, type, pos, data[pos]);
        }
    }

    /**
     * Adding or removing the loading row refreshes the whole list.
     */
    public void setLoading(boolean loading) {
        isLoading = loading;
        notifyDataSetChanged();
    }

    public void setData(String[] data) {
        this.data = data;
        rowWrappers = getRowWrappers();
        notifyDataSetChanged();
    }

    public boolean isLoading() {
        return isLoading;
    }

    public String[] getData() {
        return data;
    }

    private List<RowWrapper> getRowWrappers() {
        List<RowWrapper> rowWrappers = new ArrayList<>();

        // Null or empty data gives no rows, so getItemCount returns 0 plus the loading row if
        // there is one.
        if (data == null || data.length == 0) return rowWrappers;

        rowWrappers.clear();
        int ads_inserted = 0;
        for (int j = 0; j < data.length; j++) {
            // With SHOW_TONESHUB_AS_FIRST set, its row comes before entry 0, and entry 0 is still
            // added below.
            if (j == 0 && SHOW_TONESHUB_AS_FIRST) {
                rowWrappers.add(new RowWrapper(RowWrapper.Type.TONESHUB));

            } else if (j > 0 && j % DEFAULT_NO_OF_DATA_BETWEEN_ADS == 0) {
                rowWrappers.add(new RowWrapper(NATIVE_TYPE_IS_ADMOB ? RowWrapper.Type.NATIVE_ADMOB : RowWrapper.Type.NATIVE_FACEB));

                ads_inserted++;
            }

            // Every entry gets exactly one LIST row, placed after any special row put before it.
            rowWrappers.add(new RowWrapper(j));


        }

        return rowWrappers;
    }

    private static class RowWrapper {
        final Type type;
        final int listIndex;

        RowWrapper(int listIndex) {
            this(listIndex, Type.LIST);
        }


        RowWrapper(Type type) {
            // Rows that are not LIST never have listIndex read, because onBindViewHolder reads it
            // only for header rows.
            this(-999999, type);
        }

        RowWrapper(int listIndex, Type type) {
            this.type = type;
            this.listIndex = listIndex;
        }

        /**
         * The ordinals serve as the view type ints, so the order here fixes those values.
         */
        enum Type {
            LOADING, LIST, NATIVE_ADMOB,
            NATIVE_FACEB, TONESHUB
        }


    }


}
