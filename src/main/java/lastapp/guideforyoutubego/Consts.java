package lastapp.guideforyoutubego;

import java.util.ArrayList;

import lastapp.guideforyoutubego.moreapps.GooglePlayElement;

/**
 * moreapps is filled asynchronously by Utils.search and is fetched again by Utils.loadMoreApp only
 * while empty.
 */
public class Consts {
    public static final String ADMOB_TEST_DEVICE = "CB50F497A5FB59A3D8D17516CE289CC5";
    public static final String FACE_TEST_DEVICE = "2a7aec1f41dec74220772e33b78b29f5";
    public static final boolean SHOW_INST_ADS = true;

    public static final String YOUTUBE_API_KEY = "YOUR_YOUTUBE_API_KEY";

    // after how much launches to ask rate this app
    public static final int[] LAUNCH_NUM_FOR_RATING = {2, 4, 8};

    // show first splash screen for how much time
    public static int SPLASH_1_SCREEN_TIME = 3000;

    // google play base url
    public static String BASE_URL_PLAY_STORE = "https://play.google.com/";

    // more apps data
    public static ArrayList<GooglePlayElement> moreapps = new ArrayList<GooglePlayElement>();
}
