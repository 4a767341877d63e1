// Stand-in for the Presage SDK: a request for one ad format; it only keeps what it is given.
package io.presage.managers;

import java.util.List;
import java.util.Map;

import io.presage.utils.request.EventListener;

public class AdFormatRequest {

    private final String type;
    private final String name;
    private Map<String, Object> parameters;
    private List<Map<String, String>> extras;
    private EventListener listener;

    AdFormatRequest(String type, String name) {
        this.type = type;
        this.name = name;
    }

    public void setParameters(Map<String, Object> parameters) {
        this.parameters = parameters;
    }

    public void setExtras(List<Map<String, String>> extras) {
        this.extras = extras;
    }

    public void setListener(EventListener listener) {
        this.listener = listener;
    }

    public String getType() {
        return type;
    }

    public Map<String, Object> getParameters() {
        return parameters;
    }

    public List<Map<String, String>> getExtras() {
        return extras;
    }

    public EventListener getListener() {
        return listener;
    }
}
