// Stand-in for the Presage SDK: makes actions.
package io.presage.actions;

import android.content.Context;

import io.presage.events.EventData;
import io.presage.utils.request.RequestQueue;

public class ActionDispatcher {

    private static final ActionDispatcher instance = new ActionDispatcher();

    private ActionDispatcher() {
    }

    public static ActionDispatcher getInstance() {
        return instance;
    }

    public ActionRequest createAction(Context context, RequestQueue queue, String type, String name,
                                      EventData data) {
        return new ActionRequest(type, name, data);
    }
}
