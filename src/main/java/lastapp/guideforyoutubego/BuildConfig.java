package lastapp.guideforyoutubego;

public final class BuildConfig {
    /**
     * Hash of the device that gets test ads; empty registers none.
     */
    public static final String BANNER_TEST_DEVICE_ID = "";
}
