// Stand-in for Firebase Auth's FirebaseAuth: signs in locally, with no server. Anonymous sign-in
// always succeeds with a new uid; phone sign-in succeeds only with the code PhoneAuthProvider sent
// for that verification id, and gives one uid per phone number.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    // verification id -> code sent, verification id -> phone number, phone number -> uid
    final Map<String, String> sentCodes = new HashMap<>();
    final Map<String, String> phoneNumbers = new HashMap<>();
    private final Map<String, String> phoneUids = new HashMap<>();

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public static FirebaseAuth getInstance(FirebaseApp app) {
        return getInstance();
    }

    public Task<AuthResult> signInAnonymously() {
        return signedIn(UUID.randomUUID().toString());
    }

    public synchronized Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        String sent = sentCodes.get(credential.verificationId);
        if (sent == null || !sent.equals(credential.smsCode)) {
            return Tasks.forException(new FirebaseException("The sms verification code used to create the phone auth credential is invalid."));
        }
        String phone = phoneNumbers.get(credential.verificationId);
        String uid = phoneUids.computeIfAbsent(phone, p -> UUID.randomUUID().toString());
        return signedIn(uid);
    }

    private static Task<AuthResult> signedIn(String uid) {
        FirebaseUser user = new FirebaseUser(uid);
        AuthResult result = () -> user;
        return Tasks.forResult(result);
    }
}
