/*
 * Signs a user in by phone number and one-time code, then records the user in Firestore and opens
 * the dashboard. A tap on the request button sends the number to PhoneAuthProvider with
 * mCallbacks; onCodeSent keeps the verification id, swaps to the code layout and starts a 60
 * second countdown. The timer field is the shared pending flag: while it is non-null a new request
 * only reopens the code layout, and onFinish clears it. The verify button passes a six-character
 * code to verifyCode, then signInWithCredential reads the user document, and
 * saveUserInfoTodatabase merge-writes it, marks the login in shared preferences and opens
 * DashboardActivity after one second.
 */
package com.lanvelia.liveline.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvelia.liveline.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;
import com.google.firebase.Timestamp;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;
import com.hbb20.CountryCodePicker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class Authentication extends AppCompatActivity {


    /**
     * Set by onCodeSent and paired with the typed code in verifyCode; a later onCodeSent replaces
     * it.
     */
    public String verificationId;

    /**
     * The number as typed, without the country code, captured when a code is requested and later
     * written as userPhone.
     */
    public String phone;
    public String otp;

    public FirebaseAuth mAuth;

    public EditText phoneNumET,enterOtp;
    public TextView requestOtpBT,verify, resendTV;
    public TextView OTPwithPhoneNumberTV;
    public Animation scaleAnim,fadeIn,fadeOut,shakAnim;
    public View goldLine;
    public LinearLayout numberVerificationLL,otpVerificationLL;
    public PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks;
    public CountryCodePicker ccp;
    public ImageView backBT;

    /**
     * Null when no code is pending; set in onCodeSent and reset to null in onFinish, which is what
     * lets the request button send again.
     */
    public CountDownTimer timer;
    public BottomSheetDialog bottomSheetDialog;
    public Handler handler;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);

        mAuth = FirebaseAuth.getInstance();

        goldLine = findViewById(R.id.gold_line);
        resendTV = findViewById(R.id.resend);

        OTPwithPhoneNumberTV = findViewById(R.id.enter_otp_tv);
        numberVerificationLL = findViewById(R.id.number_verification);
        otpVerificationLL = findViewById(R.id.otp_verification);
        ccp = findViewById(R.id.countryCode);
        backBT = findViewById(R.id.back_button);

        enterOtp = findViewById(R.id.enter_otp);
        verify = findViewById(R.id.verify);
        phoneNumET = findViewById(R.id.enter_phone_number);
        requestOtpBT = findViewById(R.id.request_otp);



        scaleAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_animation);
        fadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        fadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
        shakAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_anim);

        // The retry label stays inert until a countdown ends, when onFinish enables it and gives
        // it a click listener.
        resendTV.setClickable(false);


        backBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideLayouts();
            }
        });

        // Tapping a field shows its cursor again; the request and verify handlers hide it along
        // with the keyboard.
        phoneNumET.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneNumET.setCursorVisible(true);
            }
        });
        enterOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterOtp.setCursorVisible(true);
            }
        });

        requestOtpBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if(timer==null)
                {
                    // Only an empty field is rejected here; any other text, spaces included, is
                    // sent on to Firebase, which reports a bad number through
                    // onVerificationFailed.
                    if(phoneNumET.getText().toString().isEmpty()){
                        numberVerificationLL.startAnimation(shakAnim);
                        numberVerificationLL.setVisibility(View.VISIBLE);
                        otpVerificationLL.setVisibility(View.GONE);
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(requestOtpBT.getWindowToken(), 0);
                        phoneNumET.setCursorVisible(false);
                        Toast.makeText(Authentication.this, "Please Enter Phone Number", Toast.LENGTH_SHORT).show();
                    }else{
                        // phone is taken now, so a later edit of the field does not change what
                        // saveUserInfoTodatabase stores.
                        phone = phoneNumET.getText().toString();
                        Toast.makeText(Authentication.this, "Sending OTP...", Toast.LENGTH_SHORT).show();
                        goldLine.startAnimation(scaleAnim);
                        enterOtp.setText("");
                        FirebaseAuth auth = FirebaseAuth.getInstance(FirebaseApp.getInstance());
                        // The selected code with its plus sign is put in front of the typed
                        // number. mCallbacks is read at tap time, and although it is assigned
                        // further down in onCreate, that happens before any tap can occur.
                        PhoneAuthProvider.getInstance(auth).verifyPhoneNumber(ccp.getSelectedCountryCodeWithPlus() + phone, 60, TimeUnit.SECONDS, Authentication.this, mCallbacks);
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(requestOtpBT.getWindowToken(), 0);
                        phoneNumET.setCursorVisible(false);
                    }
                } else {
                    // A non-null timer means a code was sent and its countdown runs, so no second
                    // request is made and the code layout is shown again instead.
                    Toast.makeText(Authentication.this, "otp verification pending!", Toast.LENGTH_SHORT).show();
                    numberVerificationLL.setVisibility(View.GONE);
                    otpVerificationLL.setVisibility(View.VISIBLE);
                }
            }
        });

        mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {

            }

            @Override
            public void onVerificationFailed(FirebaseException e) {

                // If onCodeSent has not run, timer is still null, so the user can correct the
                // number and request again at once.
                Log.d("OTP", "error", e);

                // Stops the scale animation begun when the request was sent, so the gold line no
                // longer shows progress.
                goldLine.clearAnimation();
                numberVerificationLL.startAnimation(shakAnim);
                Toast.makeText(Authentication.this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCodeSent(String s, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
                super.onCodeSent(s, forceResendingToken);
                verificationId = s;
                Toast.makeText(Authentication.this, "OTP Sent", Toast.LENGTH_SHORT).show();
                otpVerificationLL.startAnimation(fadeIn);
                goldLine.clearAnimation();
                numberVerificationLL.setVisibility(View.GONE);
                otpVerificationLL.setVisibility(View.VISIBLE);
                // The label reads the field as it is now, without the country code.
                OTPwithPhoneNumberTV.setText("Enter OTP Sent To " + phoneNumET.getText().toString());

                // Counts down 60000 ms in 1000 ms steps; onTick shows whole seconds by integer
                // division, e.g. 59400 ms left gives 59400/1000 = 59, so the label reads RE-TRY in
                // 59 sec.
                timer = new CountDownTimer(60000,1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        resendTV.setText("RE-TRY in "+millisUntilFinished/1000+" sec");
                        // The second setTextColor below runs after this one, so half_trsnsparent
                        // is the colour shown while counting.
                        resendTV.setTextColor(getResources().getColor(R.color.black_overlay));
                        resendTV.setClickable(false);
                        resendTV.setFocusable(false);
                        resendTV.setTextColor(getResources().getColor(R.color.half_trsnsparent));


                    }

                    @Override
                    public void onFinish() {
                        // no verification is pending any more, so a new OTP can be requested
                        timer = null;
                        resendTV.setText("RE-TRY");
                        resendTV.setClickable(true);
                        resendTV.setFocusable(true);
                        resendTV.setTextColor(getResources().getColor(R.color.dark_gold));
                        // The retry tap sends nothing itself: it returns to the number layout with
                        // the code cleared, and since timer is already null the next request press
                        // sends a new code.
                        resendTV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                resendTV.setClickable(false);
                                resendTV.setTextColor(getResources().getColor(R.color.half_trsnsparent));
                                numberVerificationLL.startAnimation(fadeIn);
                                otpVerificationLL.startAnimation(fadeOut);
                                numberVerificationLL.setVisibility(View.VISIBLE);
                                otpVerificationLL.setVisibility(View.GONE);
                                enterOtp.setText("");

                            }
                        });
                    }
                }.start();

            }
        };


        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The code is trimmed before its length is checked, so surrounding spaces do not
                // count: " 123456 " passes with length 6, while 12345 fails. Only the length is
                // checked, not that the characters are digits.
                otp = enterOtp.getText().toString().trim() + "";

                if (!enterOtp.getText().toString().isEmpty()
                        && otp.length() == 6) {

                    goldLine.startAnimation(scaleAnim);
                    verifyCode(otp);

                } else {
                    numberVerificationLL.setVisibility(View.GONE);
                    otpVerificationLL.setVisibility(View.VISIBLE);
                    otpVerificationLL.startAnimation(shakAnim);
                    Toast.makeText(Authentication.this, "Enter Valid OTP", Toast.LENGTH_SHORT).show();
                }

                // The keyboard is hidden whether or not the code was accepted.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(verify.getWindowToken(), 0);
                enterOtp.setCursorVisible(false);
            }
        });


    }


    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown would otherwise keep ticking on this finished screen.
        if (timer != null) {
            timer.cancel();
        }
    }


    private void verifyCode(String otp) {
        // Pairs the typed code with the id from the most recent onCodeSent; the code is checked
        // only when signing in with this credential.
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, otp);

        Toast.makeText(this, "verifying...", Toast.LENGTH_SHORT).show();


        signInWithCredential(credential);
    }

    private void signInWithCredential(PhoneAuthCredential credential) {

        // The listener runs on the main thread, so it can touch views and later create a Handler
        // without a looper argument.
        mAuth.signInWithCredential(credential).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {

                if (task.isSuccessful()){
                    otpVerificationLL.clearAnimation();
                    // The user document is read by the signed-in uid first; the result picks the
                    // userExists flag for the write.
                    Task<DocumentSnapshot> taskForExistsOfuser = FirebaseFirestore.getInstance().collection("users").document(task.getResult().getUser().getUid()).get();

                    taskForExistsOfuser.addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                        @Override
                        public void onComplete(Task<DocumentSnapshot> task1) {
                            if (task1.isSuccessful()) {
                                // A missing document still gives a snapshot, so existence is
                                // asked of the snapshot. The save opens the dashboard.
                                if (task1.getResult().exists()) {
                                    // userExists true also stamps loginDate.
                                    saveUserInfoTodatabase(task.getResult().getUser(), true);


                                } else {
                                    saveUserInfoTodatabase(task.getResult().getUser(), false);
                                }
                            } else {
                                // On a failed read nothing is written and the screen stays put,
                                // though the Firebase sign-in itself has already succeeded.
                                goldLine.clearAnimation();
                                Toast.makeText(Authentication.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });


                }else{
                    // Every failed sign-in, whatever its cause, lands here with the same message
                    // and a shake of the code layout.
                    goldLine.clearAnimation();
                    otpVerificationLL.startAnimation(shakAnim);
                    Toast.makeText(Authentication.this, "Incorrect OTP", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    public void goToNextScreenWithHandler(){
        // Waits 1000 ms before opening the dashboard. NEW_TASK with CLEAR_TASK starts it in a
        // fresh task with every earlier activity removed, so back cannot return to this screen,
        // and finish ends this one too.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Authentication.this, DashboardActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                finish();

            }
        }, 1000);
    }

    private void hideLayouts() {
        // Shared by the toolbar back button and the system back key: from the number layout it
        // closes the screen, from the code layout it returns to the number layout, leaving any
        // running countdown and its pending state untouched.
        if (numberVerificationLL.getVisibility() == View.VISIBLE){
            finish();
        }
        else{
            otpVerificationLL.setVisibility(View.GONE);
            numberVerificationLL.setVisibility(View.VISIBLE);
        }
    }

    public void openAppPlayStore(String appUrl) {
        boolean marketFound = false;
        // A string URLUtil accepts as a URL is opened as given; otherwise this app's own store
        // page is opened.
        if (URLUtil.isValidUrl(appUrl)) {

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
            startActivity(intent);
        } else{
            final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object

            Uri uri = Uri.parse("market://details?id=" + appPackageName);
            final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            PackageManager pm = getPackageManager();
            // Among the activities that can handle the market link, only the one from
            // com.android.vending is targeted, by setting its component explicitly.
            for (ResolveInfo ri : pm.queryIntentActivities(goToMarket, 0)) {
                if (ri.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                    ActivityInfo activity = ri.activityInfo;
                    ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    goToMarket.setComponent(name);
                    startActivity(goToMarket);
                    marketFound = true;
                    break;
                }
            }
            // When no such activity exists, the same page is opened as an https link, which any
            // browser can show.
            if (!marketFound) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id="+appPackageName));
                startActivity(intent);
            }

        }
    }

    @Override
    public void onBackPressed() {

            // super is not called, so the default back action never runs; hideLayouts decides
            // whether the screen closes.
            hideLayouts();


    }


    /**
     * The merge write keeps any fields of the user document not named here. updatedAt is refreshed
     * on every call, and loginDate is added only when userExists is true.
     */
    private void saveUserInfoTodatabase(FirebaseUser user, boolean userExists){

        // The shared-preference file is opened here and captured by the listener below, which sets
        // isLoggedIn in it.
        SharedPreferences preferences = getSharedPreferences("CE_USER_DETAILS",MODE_PRIVATE);


        Map<String, Object> postValues = new HashMap<String, Object>();
        postValues.put("userPhone", phone);
        postValues.put("countryCode", ccp.getSelectedCountryCodeWithPlus());
        // updatedAt is a Firestore Timestamp, while loginDate below is a text string.
        postValues.put("updatedAt", new Timestamp(new Date()));

        if (userExists){
            Date todayDate = new Date();
            // Formats the day as a three-letter English month, two-digit day, comma and four-digit
            // year; Locale.ENGLISH keeps the month name the same whatever the device language.
            String thisDate = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH).format(todayDate);
            postValues.put("loginDate", thisDate);
        }

        Task<Void> task =
                FirebaseFirestore.getInstance().collection("users").document(user.getUid()).set(postValues, SetOptions.merge());
        task.addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {

                // The listener does not look at whether the write succeeded, so isLoggedIn is set
                // and the dashboard opens after any completed write attempt; apply stores the flag
                // asynchronously.
                preferences.edit().putBoolean("isLoggedIn", true).apply();
                Log.d("userID", user.getUid());



                goToNextScreenWithHandler();

            }
        });

    }


}
