/*
 * Reads the bundled asset privacy.html into a byte array sized by available(), decodes it with the
 * platform default charset, and shows it as styled text through Html.fromHtml. On an IOException
 * the stack trace is printed and the TextView keeps its layout content.
 */
package com.lanvelia.liveline.ui;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvelia.liveline.R;

import java.io.IOException;
import java.io.InputStream;

public class PrivacyPolicyActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        InputStream is = null;
        try {
            is = getAssets().open("privacy.html");
            int length = is.available();
            byte[] buffer = new byte[length];
            is.read(buffer);
            is.close();
            String file = new String(buffer);
            TextView textView = this.findViewById(R.id.privacy);
            textView.setText(Html.fromHtml(file));
        }catch (IOException ex)
        {
            ex.printStackTrace();
        }
    }
}
