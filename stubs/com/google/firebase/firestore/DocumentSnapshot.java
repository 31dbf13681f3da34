// Stand-in for Cloud Firestore's DocumentSnapshot: a copy of one document's fields, or none when
// the document does not exist. toObject fills a class field by field by name, through Gson.
package com.google.firebase.firestore;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

public class DocumentSnapshot {

    private static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    private final String path;
    // Empty when the document does not exist.
    final Map<String, Object> data;
    private final boolean exists;

    DocumentSnapshot(String path, Map<String, Object> data) {
        this.path = path;
        this.exists = data != null;
        this.data = data == null ? Collections.emptyMap() : data;
    }

    public boolean exists() {
        return exists;
    }

    public Object get(String field) {
        return data.get(field);
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public <T> T toObject(Class<T> valueType) {
        return exists ? GSON.fromJson(GSON.toJsonTree(data), valueType) : null;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof DocumentSnapshot)) {
            return false;
        }
        DocumentSnapshot that = (DocumentSnapshot) other;
        return path.equals(that.path) && exists == that.exists && data.equals(that.data);
    }

    @Override
    public int hashCode() {
        return Objects.hash(path, exists, data);
    }
}
