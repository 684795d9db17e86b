// Stand-in for Firebase Realtime Database queries: a location plus an optional equalTo key
// (after orderByKey) that limits the listeners to the child with that key.
package com.google.firebase.database;

public class Query {

    final FirebaseDatabase database;
    final String path;
    final String keyFilter;

    Query(FirebaseDatabase database, String path, String keyFilter) {
        this.database = database;
        this.path = path;
        this.keyFilter = keyFilter;
    }

    public Query orderByKey() {
        return new Query(database, path, keyFilter);
    }

    public Query equalTo(String key) {
        return new Query(database, path, key);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.addChildListener(path, keyFilter, listener);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.addSingleValueListener(path, keyFilter, listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        database.removeListener(path, keyFilter, listener);
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(path, keyFilter, listener);
    }
}
