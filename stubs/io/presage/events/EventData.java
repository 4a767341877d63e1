// Stand-in for the Presage SDK: the fields of an event.
package io.presage.events;

import java.util.HashMap;

public class EventData extends HashMap<String, String> {

    private static final long serialVersionUID = 1L;
}
