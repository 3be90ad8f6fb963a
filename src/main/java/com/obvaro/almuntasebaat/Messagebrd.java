/*
 * Fetches the member's messages from the web service once, when the screen is created, and lists
 * them. The member id comes from the default preferences under "username" and is URL-encoded into
 * the query. The request runs on the shared Volley queue. On a reply, the listener turns each
 * "details" entry into a MessageWrapper, with "msg" going into Newsdet, and only then binds the
 * ListView. No adapter is set before a reply arrives.
 */
package com.obvaro.almuntasebaat;

import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obvaro.almuntasebaat.utils.AppRequestQueue;
import com.obvaro.almuntasebaat.rules.MessageWrapper;
import com.obvaro.almuntasebaat.utils.customNewsAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The message board a notification opens: the member's messages, newest as the service sends them.
 */
public class Messagebrd extends AppCompatActivity {

    ArrayList<MessageWrapper> mMessageList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messagebrd);

        String itsid = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("username", "");
        String url = "http://app.example/webservice_new/messages.aspx?itsid=" + Uri.encode(itsid);
        AppRequestQueue.get(this).add(new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("Rest Response", response.toString());
                // The list is a field the adapter reads, so it is emptied first to show only this
                // reply's rows.
                mMessageList.clear();
                // A missing key or a non-string value ends parsing early, but the rows read before
                // it are kept and still shown.
                try {
                    JSONArray details = response.getJSONArray("details");
                    for (int i = 0; details.length() > i; i++) {
                        JSONObject detail = details.getJSONObject(i);
                        MessageWrapper message = new MessageWrapper();
                        message.title = detail.getString("title");
                        message.Newsdet = detail.getString("msg");
                        message.date = detail.getString("date");
                        mMessageList.add(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Volley delivers responses on the main thread, so the views can be touched here.
                ListView newsList = findViewById(R.id.newsList);
                newsList.setAdapter(new customNewsAdapter(Messagebrd.this, mMessageList));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the error is only logged and no adapter is set, so the list stays
                // blank.
                Log.e("Rest Response", error.toString());
            }
        }));
    }
}
