/*
 * Retrofit interface with one POST to store/apps/details; the app id is sent as query id, and the
 * body comes back raw.
 */
package lastapp.guideforyoutubego.moreapps;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Api interface for Google Play
 */
public interface GooglePlayServiceApi {
    @POST("store/apps/details") Call<ResponseBody> app(@Query("id") String appId);
}
