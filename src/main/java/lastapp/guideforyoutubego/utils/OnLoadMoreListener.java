/*
 * Callback interface with one method that receives an int page number.
 */
package lastapp.guideforyoutubego.utils;

public interface OnLoadMoreListener {
    void onLoadMore(int page);
}
