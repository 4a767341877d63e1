// Stand-in for the Firebase Realtime Database snapshot: one node of the JSON tree, mapped to
// model classes with Gson.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final JsonElement node;

    DataSnapshot(JsonElement node) {
        this.node = node;
    }

    /**
     * Returns null when the node is not there.
     */
    public <T> T getValue(Class<T> valueType) {
        if (node == null || node instanceof JsonNull) {
            return null;
        }
        return new Gson().fromJson(node, valueType);
    }

    /**
     * An object's members or an array's elements, in order; empty for anything else.
     */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<DataSnapshot>();
        if (node != null && node.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : node.getAsJsonObject().entrySet()) {
                children.add(new DataSnapshot(entry.getValue()));
            }
        } else if (node != null && node.isJsonArray()) {
            JsonArray array = node.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                children.add(new DataSnapshot(array.get(i)));
            }
        }
        return children;
    }
}
