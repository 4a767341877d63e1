// Stand-in for the Presage SDK: the settings of one ad server request.
package io.presage.utils.request;

public interface RequestSettings {

    void addExtra(String type, String content);

    void setRequestUrl(String url);

    void setRequestTag(String tag);

    void setListener(RequestQueue requester);

    void setEnabled(boolean enabled);
}
