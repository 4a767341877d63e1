// Stand-in for the Presage SDK: keeps the requests that have not finished yet.
package io.presage.utils.request;

import java.util.ArrayList;
import java.util.List;

public class RequestQueue {

    private final List<RequestSettings> pending = new ArrayList<RequestSettings>();

    /**
     * Adds a request and makes this queue its listener.
     */
    public void add(RequestSettings request) {
        pending.add(request);
        request.setListener(this);
    }

    public void onRequestFinished(RequestSettings request) {
        pending.remove(request);
    }

    public List<RequestSettings> getPending() {
        return pending;
    }
}
