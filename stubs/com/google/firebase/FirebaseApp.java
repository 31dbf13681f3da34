// Stand-in for Firebase's FirebaseApp: one default app per process, nothing to configure.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp instance;

    private FirebaseApp() {
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        return getInstance();
    }

    // The real default app is set up when the process starts, so this never fails.
    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            instance = new FirebaseApp();
        }
        return instance;
    }
}
