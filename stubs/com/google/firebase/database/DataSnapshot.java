/* Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database): DataSnapshot, an
 * immutable copy of a location's data; getValue(Class) maps it through Gson, whole numbers as Long. */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object node;
    private final boolean keepOrder;

    DataSnapshot(DatabaseReference ref, Object node, boolean keepOrder) {
        this.ref = ref;
        this.node = node;
        this.keepOrder = keepOrder;
    }

    public String getKey() {
        return ref.getKey();
    }

    public Object getValue() {
        return LocalTree.toPlain(node);
    }

    public <T> T getValue(Class<T> valueType) {
        return LocalTree.convert(node, valueType);
    }

    public DataSnapshot child(String path) {
        Object child = node;
        for (String segment : LocalTree.split(path)) child = child instanceof Map ? ((Map<?, ?>) child).get(segment) : null;
        return new DataSnapshot(ref.child(path), child, false);
    }

    /** In query order for a query's snapshot, else in key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        for (String key : LocalTree.keys(node, keepOrder)) children.add(child(key));
        return children;
    }
}
