// Stand-in for Cloud Firestore's FirebaseFirestoreException.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {

    /**
     * Only a message is kept here, while Firestore's own exception also carries a Code that
     * getCode returns.
     */
    public FirebaseFirestoreException(String message) {
        super(message);
    }
}
