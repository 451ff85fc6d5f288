/* Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database): Query, a location with
 * optional orderByChild / equalTo / limitToLast, and its listeners. */
package com.google.firebase.database;

import java.util.List;

public class Query {
    final LocalTree tree;
    final List<String> path;
    final String orderBy;
    final boolean hasEqual;
    final Object equalValue;
    final int limit;

    Query(LocalTree tree, List<String> path, String orderBy, boolean hasEqual, Object equalValue, int limit) {
        this.tree = tree;
        this.path = path;
        this.orderBy = orderBy;
        this.hasEqual = hasEqual;
        this.equalValue = equalValue;
        this.limit = limit;
    }

    public Query orderByChild(String path) {
        return new Query(tree, this.path, path, hasEqual, equalValue, limit);
    }

    public Query equalTo(boolean value) {
        return new Query(tree, path, orderBy, true, value, limit);
    }

    /**
     * Firebase throws IllegalArgumentException for a limit of zero or less; this stub accepts it,
     * and isFiltered then treats it as no limit.
     */
    public Query limitToLast(int limit) {
        return new Query(tree, path, orderBy, hasEqual, equalValue, limit);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        tree.addListener(this, listener);
        return listener;
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        tree.addListener(this, listener);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        tree.readOnce(this, listener);
    }

    public void removeEventListener(ValueEventListener listener) {
        tree.removeListener(this, listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        tree.removeListener(this, listener);
    }

    boolean isFiltered() {
        return orderBy != null || hasEqual || limit > 0;
    }

    DatabaseReference ref() {
        return new DatabaseReference(tree, path);
    }
}
