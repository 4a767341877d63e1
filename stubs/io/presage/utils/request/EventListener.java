// Stand-in for the Presage SDK: hears the results of ad server requests.
package io.presage.utils.request;

public interface EventListener {

    void onEvent(AdResult result);
}
