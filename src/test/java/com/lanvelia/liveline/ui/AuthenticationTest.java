/*
 * Drives the phone-login screen: a number is entered and request tapped, the six-digit code is
 * read back from the newest log line under the FirebaseAuth tag, then a code is typed and verify
 * tapped. Each test starts from an empty Firestore, so the users collection holds only what the
 * screen writes. The tests check the toasts, which of the two layouts is visible, the resend
 * countdown, the saved user document and login flag, and that exactly one dashboard start follows,
 * at least one second after verify.
 */
package com.lanvelia.liveline.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.lanvelia.liveline.TestSupport;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuthenticationTest {

    private Authentication auth;

    @Before
    public void setUp() {
        TestSupport.freshFirestore();
        auth = Robolectric.buildActivity(Authentication.class).setup().get();
        TestSupport.idle();
    }

    /**
     * Each helper idles the main looper after its click so posted handlers and Firestore callbacks
     * run before the test asserts.
     */
    private void requestOtp(String number) {
        auth.phoneNumET.setText(number);
        auth.requestOtpBT.performClick();
        TestSupport.idle();
    }

    private void verify(String code) {
        auth.enterOtp.setText(code);
        auth.verify.performClick();
        TestSupport.idle();
    }

    /**
     * The code is taken as the last six characters of the newest log message, so this depends on
     * that message ending with the code.
     */
    private static String sentCode() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FirebaseAuth");
        String msg = logs.get(logs.size() - 1).msg;
        return msg.substring(msg.length() - 6);
    }

    private boolean onOtpScreen() {
        return auth.otpVerificationLL.getVisibility() == View.VISIBLE
                && auth.numberVerificationLL.getVisibility() == View.GONE;
    }

    /** Steps the clock until the next activity starts; returns it and how long that took. */
    private Intent awaitStart(long since) {
        Intent next;
        // Advances the clock in 10 ms steps and gives up 3 seconds after since, so a null return
        // means nothing started in that window; the assertion then rejects a start that came less
        // than one second after since.
        while ((next = shadowOf(auth).getNextStartedActivity()) == null && SystemClock.uptimeMillis() < since + 3000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(SystemClock.uptimeMillis() - since >= 1000);
        return next;
    }

    /** The one user document there is. */
    private static DocumentSnapshot onlyUser() {
        QuerySnapshot[] users = new QuerySnapshot[1];
        // The listener is called through the main looper, so the idle is what fills the array
        // before it is read.
        FirebaseFirestore.getInstance().collection("users").addSnapshotListener((snap, e) -> users[0] = snap);
        TestSupport.idle();
        assertEquals(1, users[0].size());
        return users[0].getDocuments().get(0);
    }

    /** No second screen follows the one already started. */
    private void assertNoFurtherStart() {
        // Two more seconds of clock give any second delayed start the chance to fire, which the
        // null check would then catch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(auth).getNextStartedActivity());
    }

    @Test
    public void rightCodeSavesUserAndOpensDashboard() {
        requestOtp("5550100");
        assertEquals("OTP Sent", ShadowToast.getTextOfLatestToast());
        assertTrue(onOtpScreen());
        // Just after the request the countdown reads 60 or a 5x value; 20 seconds later it must
        // read a 3x or 4x value, showing it counts down with the clock.
        assertTrue(auth.resendTV.getText().toString().matches("RE-TRY in (60|5\\d) sec"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertTrue(auth.resendTV.getText().toString().matches("RE-TRY in [34]\\d sec"));

        long start = SystemClock.uptimeMillis();
        verify(sentCode());
        DocumentSnapshot user = onlyUser();
        assertEquals("5550100", user.get("userPhone"));
        assertEquals(auth.ccp.getSelectedCountryCodeWithPlus(), user.get("countryCode"));
        assertNotNull(user.get("updatedAt"));
        assertNull(user.get("loginDate"));   // a first-time user
        assertTrue(auth.getSharedPreferences("CE_USER_DETAILS", Context.MODE_PRIVATE).getBoolean("isLoggedIn", false));
        assertEquals(DashboardActivity.class.getName(), awaitStart(start).getComponent().getClassName());
        assertTrue(auth.isFinishing());
        assertNoFurtherStart();
    }

    @Test
    public void returningUserGetsALoginDateAndOneDashboard() {
        requestOtp("5550101");
        long first = SystemClock.uptimeMillis();
        verify(sentCode());
        awaitStart(first);

        // A fresh screen for the same number makes the second verify find the document the first
        // wrote; onlyUser's count of one shows it updated that document rather than adding
        // another.
        auth = Robolectric.buildActivity(Authentication.class).setup().get();
        requestOtp("5550101");
        long start = SystemClock.uptimeMillis();
        verify(sentCode());
        assertNotNull(onlyUser().get("loginDate"));
        assertEquals(DashboardActivity.class.getName(), awaitStart(start).getComponent().getClassName());
        assertNoFurtherStart();
    }

    @Test
    public void numberScreenRejectsEmptyAndInvalidNumbers() {
        requestOtp("");
        assertEquals("Please Enter Phone Number", ShadowToast.getTextOfLatestToast());
        requestOtp("12");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("incorrect"));
        assertFalse(onOtpScreen());
        // An invalid number must neither start the countdown, leaving the timer field null, nor
        // log a code.
        assertNull(auth.timer);
        assertTrue(ShadowLog.getLogsForTag("FirebaseAuth").isEmpty());
    }

    @Test
    public void otpScreenRejectsBadCodesBlocksRequestsAndGoesBack() {
        requestOtp("5550100");
        String code = sentCode();
        verify("12345");
        assertEquals("Enter Valid OTP", ShadowToast.getTextOfLatestToast());
        // Uses a six-digit code that differs from the sent one, so the wrong-code branch is
        // reached with a well-formed code, while the five-digit "12345" above fails the length
        // check instead.
        verify(code.equals("000000") ? "111111" : "000000");
        assertEquals("Incorrect OTP", ShadowToast.getTextOfLatestToast());
        assertTrue(onOtpScreen());
        assertNull(shadowOf(auth).getNextStartedActivity());

        auth.onBackPressed();
        assertEquals(View.VISIBLE, auth.numberVerificationLL.getVisibility());
        requestOtp("5550100");   // countdown still running
        assertEquals("otp verification pending!", ShadowToast.getTextOfLatestToast());
        assertTrue(onOtpScreen());
        // The log count staying at one shows the blocked request sent no second code.
        assertEquals(1, ShadowLog.getLogsForTag("FirebaseAuth").size());

        // Once the 60-second countdown ends the label reads RE-TRY and a new request is allowed,
        // logging a second code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("RE-TRY", auth.resendTV.getText().toString());
        auth.onBackPressed();
        requestOtp("5550100");
        assertEquals("OTP Sent", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowLog.getLogsForTag("FirebaseAuth").size());

        // Back from the code screen returns to the number screen without finishing; only a back
        // press from the number screen closes the activity.
        auth.onBackPressed();
        assertFalse(auth.isFinishing());
        assertEquals(View.VISIBLE, auth.numberVerificationLL.getVisibility());
        auth.onBackPressed();
        assertTrue(auth.isFinishing());
    }
}
