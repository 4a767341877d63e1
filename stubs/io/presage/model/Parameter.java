// Stand-in for the Presage SDK: one named parameter of an ad, as read from JSON.
package io.presage.model;

import shared_presage.com.google.gson.JsonElement;

public class Parameter {

    private String name;
    private JsonElement value;

    public String getName() {
        return name;
    }

    public JsonElement getValue() {
        return value;
    }

    /**
     * False when the value is missing or null.
     */
    public boolean getAsBoolean() {
        return value != null && !value.isJsonNull() && value.getAsBoolean();
    }
}
