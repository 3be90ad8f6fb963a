/*
 * Home screen that sends six buttons to one click handler. The handler maps the tapped view's id
 * to a screen and starts it. The profile fragment's callback is accepted but does nothing.
 */
package com.obvaro.almuntasebaat.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.obvaro.almuntasebaat.Downloads;
import com.obvaro.almuntasebaat.FaqActivity;
import com.obvaro.almuntasebaat.R;
import com.obvaro.almuntasebaat.ScrollingActivityprofile;
import com.obvaro.almuntasebaat.profile_frag;
import com.obvaro.almuntasebaat.profileactivity;
import com.obvaro.almuntasebaat.webviewactivity;

/**
 * Home screen: the member's profile (profile_frag) under one button for each screen.
 */
public class MainActivity extends AppCompatActivity implements profile_frag.OnFragmentInteractionListener, View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Every id here must exist in activity_main, or findViewById returns null and setting the
        // listener throws.
        for (int id : new int[]{R.id.gameBtn, R.id.profileScreenBtn, R.id.profileTabsBtn, R.id.downloadsBtn, R.id.feedbackBtn, R.id.webBtn}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The switch covers five ids explicitly, and anything else, including webBtn, falls to the
        // default. Because of the default, intent is always assigned before startActivity.
        switch (v.getId()) {
            case R.id.gameBtn:
                intent = new Intent(this, GameMenuActivity.class);
                break;
            case R.id.profileScreenBtn:
                intent = new Intent(this, ScrollingActivityprofile.class);
                break;
            case R.id.profileTabsBtn:
                intent = new Intent(this, profileactivity.class);
                break;
            case R.id.downloadsBtn:
                intent = new Intent(this, Downloads.class);
                break;
            case R.id.feedbackBtn:
                intent = new Intent(this, FaqActivity.class);
                break;
            // The default case is the web page, opened with the news address as its "redirecturl"
            // extra.
            default:
                intent = new Intent(this, webviewactivity.class);
                // webviewactivity appends the member id, Base64-encoded
                intent.putExtra("redirecturl", "http://app.example/webservice_new/news.aspx?itsid=");
                break;
        }
        startActivity(intent);
    }

    /**
     * Required by profile_frag's listener interface and left empty; the fragment's interactions
     * cause no action here.
     */
    @Override
    public void onFragmentInteraction(Uri uri) {
    }
}
