// Stand-in for the Presage SDK: one shared plain Gson.
package io.presage.json;

import android.content.Context;

import shared_presage.com.google.gson.Gson;

public class GsonProvider {

    private static final Gson gson = new Gson();

    private GsonProvider() {
    }

    /**
     * The context is not needed and may be null.
     */
    public static Gson getGson(Context context) {
        return gson;
    }
}
