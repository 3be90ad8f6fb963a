/*
 * Shows a splash layout for Constants.SPLASH_TIME_OUT milliseconds, then opens MainActivity when a
 * user name is stored in default shared preferences. It opens the loginnew screen when no name is
 * stored or the lookup throws. The splash then finishes itself.
 */
package com.obvaro.almuntasebaat.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.widget.Toast;

import com.obvaro.almuntasebaat.R;
import com.obvaro.almuntasebaat.loginnew;
import com.obvaro.almuntasebaat.utils.Constants;

public class SplashActivity extends AppCompatActivity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setStatusBarColor(ContextCompat.getColor(SplashActivity.this, R.color.black_color));
        setContentView(R.layout.activity_splash);

        // The Handler is created on the main thread, so the delayed Runnable runs there and may
        // start activities.
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {

                        try {
                            SharedPreferences pref1 = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                            String signin = pref1.getString("username", "");

                            // A non-empty "username" counts as being signed in; an empty string
                            // means no stored login.
                            if (!signin.equalsIgnoreCase("")) {
                                Toast.makeText(getApplicationContext(), "Welcome to Example App", Toast.LENGTH_LONG).show();
                                // Starting MainActivity
                                Intent i = new Intent(SplashActivity.this, MainActivity.class);
                                startActivity(i);
                            } else {
                                Intent i = new Intent(SplashActivity.this, loginnew.class);
                                startActivity(i);
                            }
                        } catch (Exception e) {
                            // Any exception during the preference lookup leads to the login
                            // screen.
                            Intent i = new Intent(SplashActivity.this, loginnew.class);
                            startActivity(i);
                        }

                        // close this activity
                        finish();
                    }
                }, Constants.SPLASH_TIME_OUT);


    }
}
