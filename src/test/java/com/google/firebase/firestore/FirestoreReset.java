package com.google.firebase.firestore;

/** Test access to the in-memory Firestore stand-in: each test starts from an empty database. */
public final class FirestoreReset {

    private FirestoreReset() {
    }

    public static FirebaseFirestore reset() {
        FirebaseFirestore.instance = null;
        return FirebaseFirestore.getInstance();
    }
}
