/*
 * Login screen. It checks that a user id and password are entered, asks a web service whether they
 * match, and on a positive reply stores the id and user type in default SharedPreferences and
 * opens MainActivity. onClick starts a UserLoginTask, whose onPreExecute shows a blocking progress
 * dialog. doInBackground only builds the encoded URL and queues a Volley request, so it returns
 * before any reply. The response listener fills mMessageList from "details" and, depending on each
 * entry's "reply" value, either saves the session or reports failure. The error listener, the
 * failure branches and onPostExecute (when queuing threw) dismiss the dialog.
 */
package com.obvaro.almuntasebaat;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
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

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class loginnew extends Activity implements View.OnClickListener{

    TextView textview_Login;
    EditText editText_username,editText_password;
    String username,user_name;

    JsonHandler json;

	String urlAddress = "http://profiles.example/app/get_profile.aspx?itsid=";

    /**
     * Holds the entries of the latest login reply. It lives as long as the activity and is cleared
     * before each parse, so earlier attempts do not leak into a new one.
     */
    ArrayList<MessageWrapper> mMessageList = new ArrayList<MessageWrapper>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_loginnew);

        textview_Login=findViewById(R.id.textview_Login);

        editText_username=findViewById(R.id.editText_username);
        editText_password=findViewById(R.id.editText_password);

        textview_Login.setOnClickListener(this);

    }

	public void onClick(View v) {
        username=editText_username.getText().toString();
        Log.e(username,username);
        String password = editText_password.getText().toString();



        // The username is checked first, so with both fields empty only the username error shows
        // and focus goes there.
        if(TextUtils.isEmpty(username) ){
            editText_username.setError("Please enter your userId");
            editText_username.requestFocus();
        }
        else if ( TextUtils.isEmpty(password)) {
            editText_password.setError("Please enter your password");
            editText_password.requestFocus();
        }

        else {

            // A new task is made per click because an AsyncTask instance can be executed only
            // once.
            new UserLoginTask().execute();


        }
    }


    private class UserLoginTask extends AsyncTask<Void,Void,Boolean> {

        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(loginnew.this);
            pDialog.setMessage("Please wait...");
            // Not cancelable, so the dialog stays until one of the listeners or onPostExecute
            // dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {


                String trn = ""+editText_password.getText();
                // Both values are URL-encoded as UTF-8 so characters such as spaces or "&" cannot
                // split the query. For example, "a b&c" becomes "a+b%26c".
                String url = "https://app.example/webservice_new/login.aspx?itsid=" + URLEncoder.encode("" + editText_username.getText(), "UTF-8") + "&trn=" + URLEncoder.encode(trn, "UTF-8");


                // The password is masked so it never reaches the log
                Log.e("URL Request", url.substring(0, url.indexOf("&trn=")) + "&trn=***");

                // Volley delivers the listeners on the main thread, so the dialog, toasts and
                // startActivity inside them run on the UI thread even though the request is queued
                // from doInBackground.
                RequestQueue queue = AppRequestQueue.get(loginnew.this);
                JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {

                                Log.e("Rest Response", response.toString());

                                String jsonString = response.toString();
                                if (jsonString != null) {
                                    try {
                                        JSONObject jsonObj = new JSONObject(jsonString);
                                        mMessageList.clear();
                                        // The list is cleared before "details" is read. A reply
                                        // without that array, or whose first record lacks a key,
                                        // therefore ends with an empty list and is reported as a
                                        // failed login below.
                                        JSONArray details = jsonObj.getJSONArray("details");


                                        for (int i = 0; details.length() > i; i++) {
                                            JSONObject finaldata = details.getJSONObject(i);

                                            // title holds the user id, mobile the user type, occupation the login reply
                                            MessageWrapper loginEntry = new MessageWrapper();
                                            loginEntry.title = finaldata.getString("itsid");
                                            loginEntry.mobile = finaldata.getString("type");
                                            loginEntry.occupation = finaldata.getString("reply");

                                            mMessageList.add(loginEntry);


                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // An empty list covers both an empty "details" array and a parse
                                // failure on the first record.
                                if (mMessageList.isEmpty()) {
                                    pDialog.dismiss();
                                    Toast.makeText(getApplicationContext(), "Login Failed !", Toast.LENGTH_LONG).show();
                                }

                                // Each entry is judged on its own. With two entries whose replies
                                // are "1" and "0", both the success and the failure branches run.
                                for(int j=0; j<mMessageList.size(); j++){
                                    MessageWrapper entry = mMessageList.get(j);
                                    Log.e("Response fnb",entry.title);
                                    // Only a reply that parses to exactly 1 counts as success, and
                                    // "01" also qualifies. A non-numeric reply makes parseInt
                                    // throw NumberFormatException out of the listener.
                                    int reply = Integer.parseInt(entry.occupation);
                                    if (reply==1){
                                        if (pDialog != null) {
                                            pDialog.dismiss();
                                        }
                                        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                                        SharedPreferences.Editor editor = sharedPref.edit();
                                        // The stored values always come from the first entry,
                                        // whatever j is. The profile fragments put this "username"
                                        // value into their requests.
                                        editor.putString("username", mMessageList.get(0).title);
                                        editor.putString("type",mMessageList.get(0).mobile);
                                        editor.putString("isnotification", "true");
                                        // commit writes synchronously, so the values are stored
                                        // before MainActivity is started.
                                        editor.commit();


                                        Toast.makeText(getApplicationContext(), "Login Successfully", Toast.LENGTH_LONG).show();

                                        Intent i = new Intent(loginnew.this, MainActivity.class);
                                        // finish is not called, so this activity stays on the back
                                        // stack under MainActivity.
                                        startActivity(i);
                                    }
                                    else {
                                        // Any reply other than 1 dismisses the dialog and marks
                                        // the password field with an error.
                                        pDialog.dismiss();
                                        Toast.makeText(getApplicationContext(), "Login Failed !", Toast.LENGTH_LONG).show();
                                        editText_password.setError("Wrong Password");
                                        editText_password.requestFocus();
                                    }}
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.e("Rest Response", error.toString());
                                // On a network or HTTP error the dialog is dismissed here, since
                                // onPostExecute only dismisses it when queuing failed.
                                pDialog.dismiss();
                                Toast.makeText(getApplicationContext(), "Login Failed !", Toast.LENGTH_LONG).show();
                            }
                        }
                );
                queue.add(jsonRequest);

            } catch (Exception e) {
                // Any exception while building the URL or queuing the request returns false, so
                // onPostExecute dismisses the dialog because no listener will run.
                return false;
            }
            // True only means the request was queued, not that the login succeeded.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // the reply dismisses the dialog of a request that was sent
            if (pDialog != null && !success) {
                pDialog.dismiss();
            }
        }

        @Override
        protected void onCancelled() {
        }
    }

}
