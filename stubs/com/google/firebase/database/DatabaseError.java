// Stand-in for com.google.firebase.database.DatabaseError. The in-memory database (see FirebaseDatabase) never
// fails, so no error is ever made; the type is what the listeners name.
package com.google.firebase.database;

public class DatabaseError {

    private DatabaseError() {
    }
}
