/* Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database): MutableData, the
 * value a transaction reads and replaces (null for a missing node, Long for whole numbers). */
package com.google.firebase.database;

public class MutableData {
    Object value;

    MutableData(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return LocalTree.toPlain(value);
    }

    public void setValue(Object value) {
        this.value = LocalTree.toTree(value);
    }
}
