/*
 * Collects an email, a mobile number and a message, and on the submit tap sends them as a
 * prefilled email through the user's chosen mail app, adding the stored username and a block of
 * device details. onCreate wires the back button and the submit handler; the handler validates the
 * three fields, reads the username and builds an ACTION_SEND intent. SendFaqTask sends the same
 * three values to a web service and reports success when a returned row's reply is 1.
 */
package com.obvaro.almuntasebaat;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obvaro.almuntasebaat.utils.AppRequestQueue;
import com.obvaro.almuntasebaat.activity.MainActivity;
import com.obvaro.almuntasebaat.rules.MessageWrapper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaqActivity extends AppCompatActivity {
    /**
     * Each field's text is copied into the matching string on every submit tap; SendFaqTask builds
     * its URL from email, mobile and msg.
     */
    EditText txtviewemail;
    String email;
    EditText txtviewmobile;
    String mobile;
    EditText txtviewmessage;
    String msg;
    TextView textview_Login;
    JsonHandler json;
    /**
     * The value doInBackground returns in place of whether the request was queued.
     */
    Boolean istrue = false;
    String urlAddress = "http://community.example/app/get_profile.aspx?itsid=";
    ArrayList<MessageWrapper> mMessageList = new ArrayList<>();
    /**
     * Stays null until a submit finds a saved username, and is not reset when a later submit finds
     * none.
     */
    String username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_faq);
        getWindow().setStatusBarColor(ContextCompat.getColor(FaqActivity.this, R.color.black_color));
        ImageView backbtn = findViewById(R.id.backbtn);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts MainActivity on top rather than finishing this screen.
                Intent intent = new Intent(FaqActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });
        txtviewemail = findViewById(R.id.editText_username);
        txtviewmobile = findViewById(R.id.editText_password);
        txtviewmessage = findViewById(R.id.editText_message);

        textview_Login = findViewById(R.id.textview_Login);
        textview_Login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                email = txtviewemail.getText().toString();
                mobile = txtviewmobile.getText().toString();
                msg = txtviewmessage.getText().toString();

                // Checks email, then mobile, then message; only the first empty field gets an
                // error and focus, and nothing is sent until all three are filled.
                if (TextUtils.isEmpty(email)) {
                    txtviewemail.setError("Please enter your user Email");
                    txtviewemail.requestFocus();
                } else if (TextUtils.isEmpty(mobile)) {
                    txtviewmobile.setError("Please enter your Mobile No.");
                    txtviewmobile.requestFocus();
                } else if (TextUtils.isEmpty(msg)) {
                    txtviewmessage.setError("Please enter your Message");
                    txtviewmessage.requestFocus();
                } else {
                    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                    String itsid = sharedPref.getString("username", "");
                    // With no saved username the body reads ITSID :null on a first send, since
                    // username keeps its null default.
                    if (!itsid.equalsIgnoreCase("")){
                        username = itsid;
                    }

                    Intent gmail = new Intent(Intent.ACTION_SEND);
                    // Asks for apps that accept the message/rfc822 type, which are typically mail
                    // apps.
                    gmail.setType("message/rfc822");
                    gmail.putExtra(android.content.Intent.EXTRA_EMAIL,
                            new String[] { "feedback@example.com" });
                    gmail.putExtra(Intent.EXTRA_SUBJECT, "Faq Report Sample Android Application");
                    // Body lines: username, mobile, email, message, the device block from
                    // getHardwareAndSoftwareInfo, then a fixed app version line; the device block
                    // ends without a newline, so one is added here.
                    gmail.putExtra(Intent.EXTRA_TEXT, "ITSID :"+ username+"\nMobile No. :" + txtviewmobile.getText() + "\nEmail :"+
                            txtviewemail.getText() + "\nMessage :"+ txtviewmessage.getText()+"\n" + getHardwareAndSoftwareInfo()+"\n" +
                            "App Version : 4.4");

                    try {
                        startActivity(Intent.createChooser(gmail, "Send mail..."));
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(FaqActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Builds one label-value line per field, labels from string resources and values from
     * android.os.Build; the base line's value is always 1, and the last line has no trailing
     * newline.
     */
    private String getHardwareAndSoftwareInfo() {

        return getString(R.string.serial) + " " + Build.SERIAL + "\n" +
                getString(R.string.model) + " " + Build.MODEL + "\n" +
                getString(R.string.id) + " " + Build.ID + "\n" +
                getString(R.string.manufacturer) + " " + Build.MANUFACTURER + "\n" +
                getString(R.string.brand) + " " + Build.BRAND + "\n" +
                getString(R.string.type) + " " + Build.TYPE + "\n" +
                getString(R.string.user) + " " + Build.USER + "\n" +
                getString(R.string.base) + " " + "1" + "\n" +
                getString(R.string.incremental) + " " + Build.VERSION.INCREMENTAL + "\n" +
                getString(R.string.sdk) + " " + Build.VERSION.SDK + "\n" +
                getString(R.string.board) + " " + Build.BOARD + "\n" +
                getString(R.string.host) + " " + Build.HOST + "\n" +
                getString(R.string.fingerprint) + " " + Build.FINGERPRINT + "\n" +
                getString(R.string.versioncode) + " " + Build.VERSION.RELEASE;
    }
    /**
     * Sends email, mobile and msg as GET query parameters, concatenated into the URL as typed,
     * behind a progress dialog. doInBackground only queues the Volley request, so onPostExecute
     * runs right after queuing and the listener runs later on the main thread.
     */
    private class SendFaqTask extends AsyncTask<Void, Void, Boolean> {
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(FaqActivity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {

                String urlAddress = "http://app.service.example/webservice_new/send_faq.aspx?email=" + email + "&mobile=" + mobile + "&msg=" + msg;
                RequestQueue requestQueue = AppRequestQueue.get(FaqActivity.this);

                JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, urlAddress, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Rest Response", response.toString());

                        String jsonresult = response.toString();

                        if (jsonresult != null) {
                            try {

                                JSONObject mainJsonObject = new JSONObject(jsonresult);
                                // Cleared before parsing; each details row stores itsid as title,
                                // type as mobile and reply as occupation.
                                mMessageList.clear();
                                JSONArray jArray = mainJsonObject.getJSONArray("details");

                                for (int i = 0; jArray.length() > i; i++) {
                                    JSONObject oneObject = jArray.getJSONObject(i);
                                    MessageWrapper mMessageWrapper = new MessageWrapper();
                                    mMessageWrapper.title = oneObject.getString("itsid");
                                    mMessageWrapper.mobile = oneObject.getString("type");
                                    mMessageWrapper.occupation = oneObject.getString("reply");
                                    mMessageList.add(mMessageWrapper);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // Each row's reply must parse as an integer; every row whose reply is 1
                        // dismisses the dialog and shows the success toast, so two such rows give
                        // two toasts.
                        for (int k = 0; mMessageList.size() > k; k++) {

                            MessageWrapper mMessageWrapper = mMessageList.get(k);
                            Log.e("Response fnb", mMessageWrapper.title);

                            if (Integer.parseInt(mMessageWrapper.occupation) == 1) {

                                if (pDialog != null) {
                                    pDialog.dismiss();
                                }

                                Toast.makeText(getApplicationContext(), "Report/Faq has been submitted Successfully", Toast.LENGTH_LONG).show();
                            }
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors are only logged; onPostExecute closes the dialog either way.
                        Log.e("Rest Response", error.toString());
                    }
                });
                requestQueue.add(jsonObjReq);

                // Returns istrue rather than true, so onPostExecute sees that field's value.
                return istrue;
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // Dismisses the dialog whatever doInBackground returned, normally before the response
            // arrives.
            if (pDialog != null) {
                pDialog.dismiss();
            }
            if (success) {
                if (pDialog != null) {
                    pDialog.dismiss();

                }

            }
        }

        @Override
        protected void onCancelled() {
        }
    }

}
