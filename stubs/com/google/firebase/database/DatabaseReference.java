// Stand-in for Firebase Realtime Database references: a path into the in-process tree.
package com.google.firebase.database;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path, null);
    }

    /** A path with '/' walks several levels. */
    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, FirebaseDatabase.join(path, pathString));
    }

    public DatabaseReference push() {
        return child(database.pushKey());
    }

    /** A POJO, String, number, Boolean or Map; null deletes the node (empty parents vanish). */
    public void setValue(Object value) {
        database.set(path, value);
    }
}
