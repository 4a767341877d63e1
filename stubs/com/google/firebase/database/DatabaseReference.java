// Stand-in for the Firebase Realtime Database reference: reads its node from the local JSON file
// and answers later on the main looper, as the real service does.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class DatabaseReference {

    static final String FILE_PROPERTY = "firebase.database.file";
    static final String DEFAULT_FILE = "stubs/data/database.json";

    private final String path;

    DatabaseReference(String path) {
        this.path = path == null ? "" : path;
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JsonElement node;
                try {
                    node = readNode();
                } catch (Exception e) {
                    listener.onCancelled(new DatabaseError(e));
                    return;
                }
                listener.onDataChange(new DataSnapshot(node));
            }
        });
    }

    private JsonElement readNode() throws Exception {
        // The file is read anew on every call, from the system property or the default path; the
        // real client reads from the database server or its cache instead.
        String file = System.getProperty(FILE_PROPERTY, DEFAULT_FILE);
        JsonElement node;
        Reader reader = new InputStreamReader(Files.newInputStream(Paths.get(file)),
                StandardCharsets.UTF_8);
        try {
            node = JsonParser.parseReader(reader);
        } finally {
            reader.close();
        }
        for (String key : path.split("/")) {
            if (key.isEmpty()) {
                continue;
            }
            if (node == null || !node.isJsonObject()) {
                return null;
            }
            JsonObject object = node.getAsJsonObject();
            node = object.get(key);
        }
        return node;
    }
}
