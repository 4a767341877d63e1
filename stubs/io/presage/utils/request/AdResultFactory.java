// Stand-in for the Presage SDK: makes request results.
package io.presage.utils.request;

import java.util.Map;

public class AdResultFactory {

    private AdResultFactory() {
    }

    public static AdResult create(String type, Map<String, Object> content) {
        return new AdResult(type, content);
    }
}
