// Stand-in for Cloud Firestore's EventListener: receives each snapshot a listener is given.
package com.google.firebase.firestore;

public interface EventListener<T> {

    void onEvent(T value, FirebaseFirestoreException error);
}
