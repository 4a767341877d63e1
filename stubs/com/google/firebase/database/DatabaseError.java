// Stand-in for the Firebase Realtime Database error: wraps the exception that stopped a read.
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    public DatabaseError(Exception exception) {
        this.message = exception.toString();
    }

    public String getMessage() {
        return message;
    }
}
