// Stands in for Firebase's FirebaseInstanceId (no registry serves it): one token per process,
// made on first use.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }
}
