// Stand-in for the Presage SDK: makes actions and keeps every one it made.
package io.presage.actions;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import io.presage.events.EventData;
import io.presage.utils.request.RequestQueue;

public class ActionDispatcher {

    private static final ActionDispatcher instance = new ActionDispatcher();

    private final List<ActionRequest> actions = new ArrayList<ActionRequest>();

    private ActionDispatcher() {
    }

    public static ActionDispatcher getInstance() {
        return instance;
    }

    public ActionRequest createAction(Context context, RequestQueue queue, String type, String name,
                                      EventData data) {
        ActionRequest action = new ActionRequest(type, name, data);
        actions.add(action);
        return action;
    }

    /**
     * Every action made so far, oldest first; the live list, so a caller may clear it.
     */
    public List<ActionRequest> getActions() {
        return actions;
    }
}
