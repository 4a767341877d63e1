package lastapp.guideforyoutubego.moreapps;

import lastapp.guideforyoutubego.Consts;

import retrofit2.Retrofit;

/**
 * Builds Retrofit clients on Consts.BASE_URL_PLAY_STORE, read at each call.
 */
public class ServiceGenerator {
    public static <S> S getClient(Class<S> serviceClass) {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Consts.BASE_URL_PLAY_STORE).build();
        return retrofit.create(serviceClass);
    }
}
