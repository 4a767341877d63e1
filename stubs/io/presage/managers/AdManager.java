// Stand-in for the Presage SDK: makes format requests and keeps every one it made.
package io.presage.managers;

import java.util.ArrayList;
import java.util.List;

public class AdManager {

    private static final AdManager instance = new AdManager();
    private static final List<AdFormatRequest> requests = new ArrayList<AdFormatRequest>();

    private AdManager() {
    }

    public static AdManager getInstance() {
        return instance;
    }

    public static AdFormatRequest createRequest(String type, String name) {
        AdFormatRequest request = new AdFormatRequest(type, name);
        requests.add(request);
        return request;
    }

    /**
     * Every request made so far, oldest first; the live list, so a caller may clear it.
     */
    public static List<AdFormatRequest> getRequests() {
        return requests;
    }
}
