// Stand-in for the Presage SDK: the result of an ad server request.
package io.presage.utils.request;

import java.util.Map;

public class AdResult {

    private final String type;
    private final Map<String, Object> content;

    AdResult(String type, Map<String, Object> content) {
        this.type = type;
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public Map<String, Object> getContent() {
        return content;
    }
}
