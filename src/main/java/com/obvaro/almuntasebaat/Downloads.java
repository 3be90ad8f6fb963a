/*
 * Shows a user's downloadable attachments in a grid and lets the user narrow them by file kind or
 * by server category. onCreate builds six fixed kind tiles, wires the kind grid, the category
 * spinner, the back button and the attachment grid, then starts two background tasks. Each task
 * only queues a Volley request; the responses fill mMessageList3 (categories, feeding the spinner)
 * and mMessageList (all attachments, feeding the grid). Both filters copy matching rows from
 * mMessageList into their own list and swap the grid's adapter, so they work on whatever
 * attachments have arrived when they run.
 */
package com.obvaro.almuntasebaat;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obvaro.almuntasebaat.utils.AppRequestQueue;
import com.obvaro.almuntasebaat.activity.MainActivity;
import com.obvaro.almuntasebaat.rules.MessageWrapper;
import com.obvaro.almuntasebaat.utils.customDownloadsAdapter;
import com.obvaro.almuntasebaat.utils.customDownloadscatAdapter;
import com.obvaro.almuntasebaat.utils.customDownloadscategoryAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Downloads extends AppCompatActivity {
    GridView simpleGrid;
    GridView simpleGrid1;
    /**
     * Login id appended to the attachment request; stays empty when no username is saved, so the
     * query value is then empty.
     */
    String itsidusername = "";
    /**
     * All attachments from the server: the list the grid first shows and the source both filters
     * copy from.
     */
    ArrayList<MessageWrapper> mMessageList = new ArrayList<>();
    ArrayList<MessageWrapper> mMessageList1 = new ArrayList<>();
    /**
     * Result of the file-kind filter, rebuilt on each kind tile tap.
     */
    ArrayList<MessageWrapper> mMessageList2 = new ArrayList<>();
    /**
     * Categories from the server; a spinner position indexes this list, so it must stay the list
     * behind the spinner's adapter.
     */
    ArrayList<MessageWrapper> mMessageList3 = new ArrayList<>();
    /**
     * Result of the category filter, rebuilt on each spinner selection.
     */
    ArrayList<MessageWrapper> mMessageList4 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloads);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black_color));

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        String itsid = sharedPref.getString("username", "");
        if (!itsid.equalsIgnoreCase("")) {
            itsidusername = itsid;
        }

        // Any exception while building the tiles or wiring these listeners is swallowed, and the
        // tasks below still start.
        try {
            // Tile order is the contract with the kind click handler below: position 0 IMAGE, 1
            // PDF, 2 AUDIO, 3 VIDEO, 4 DOCUMENT, 5 OTHER.
            for (int i = 0; i < 6; i++) {
                MessageWrapper mMessageWrapper = new MessageWrapper();
                if (i == 0) {
                    mMessageWrapper.title = "IMAGE";
                }
                if (i == 1) {
                    mMessageWrapper.title = "PDF";
                }
                if (i == 2) {
                    mMessageWrapper.title = "AUDIO";
                }
                if (i == 3) {
                    mMessageWrapper.title = "VIDEO";
                }
                if (i == 4) {
                    mMessageWrapper.title = "DOCUMENT";
                }
                if (i == 5) {
                    mMessageWrapper.title = "OTHER";
                }
                mMessageList1.add(mMessageWrapper);
            }
            simpleGrid1 = findViewById(R.id.categories);
            customDownloadscategoryAdapter customAdapter = new customDownloadscategoryAdapter(getApplicationContext(), mMessageList1);
            simpleGrid1.setAdapter(customAdapter);

            Spinner categoriesdownloads = findViewById(R.id.categoriesdownloads);

            categoriesdownloads.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    mMessageList4.clear();
                    // Keeps attachments whose imgfile, filled from catid, equals the selected
                    // category's imgfile, filled from its id; choosing a category with id 3 keeps
                    // every attachment with catid 3. Copies carry title, Newsdet and date but not
                    // the category.
                    for (int a = 0; a < mMessageList.size(); a++) {
                        if (mMessageList.get(a).imgfile == mMessageList3.get(position).imgfile) {
                            MessageWrapper mMessageWrapper = new MessageWrapper();
                            mMessageWrapper.title = mMessageList.get(a).title;
                            mMessageWrapper.Newsdet = mMessageList.get(a).Newsdet;
                            mMessageWrapper.date = mMessageList.get(a).date;
                            mMessageList4.add(mMessageWrapper);
                        }
                    }

                    // Replaces the grid's adapter instead of changing the old one; the item click
                    // listener set once below stays attached and reads rows from the new adapter.
                    simpleGrid = findViewById(R.id.simpleGridView);
                    customDownloadsAdapter customAdapter = new customDownloadsAdapter(getApplicationContext(), mMessageList4);
                    simpleGrid.setAdapter(customAdapter);
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            simpleGrid1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Cleared first so a second tap does not append to the previous result.
                    mMessageList2.clear();
                    for (int a = 0; a < mMessageList.size(); a++) {
                        // Maps the tile position to a file suffix. The test is case-sensitive on
                        // the exact ending: a.jpg goes to IMAGE, but a.JPG, a.jpeg or a.docx pass
                        // none of the first five tests and fall under OTHER.
                        if (position == 0) {
                            if (mMessageList.get(a).Newsdet.endsWith("jpg")) {
                                MessageWrapper mMessageWrapper = new MessageWrapper();
                                mMessageWrapper.title = mMessageList.get(a).title;
                                mMessageWrapper.Newsdet = mMessageList.get(a).Newsdet;
                                mMessageWrapper.date = mMessageList.get(a).date;
                                mMessageList2.add(mMessageWrapper);
                            }
                        } else if (position == 1) {
                            if (mMessageList.get(a).Newsdet.endsWith("pdf")) {
                                MessageWrapper mMessageWrapper = new MessageWrapper();
                                mMessageWrapper.title = mMessageList.get(a).title;
                                mMessageWrapper.Newsdet = mMessageList.get(a).Newsdet;
                                mMessageWrapper.date = mMessageList.get(a).date;
                                mMessageList2.add(mMessageWrapper);
                            }
                        } else if (position == 2) {
                            if (mMessageList.get(a).Newsdet.endsWith("mp3")) {
                                MessageWrapper mMessageWrapper = new MessageWrapper();
                                mMessageWrapper.title = mMessageList.get(a).title;
                                mMessageWrapper.Newsdet = mMessageList.get(a).Newsdet;
                                mMessageWrapper.date = mMessageList.get(a).date;
                                mMessageList2.add(mMessageWrapper);
                            }
                        } else if (position == 3) {
                            if (mMessageList.get(a).Newsdet.endsWith("mp4")) {
                                MessageWrapper mMessageWrapper = new MessageWrapper();
                                mMessageWrapper.title = mMessageList.get(a).title;
                                mMessageWrapper.Newsdet = mMessageList.get(a).Newsdet;
                                mMessageWrapper.date = mMessageList.get(a).date;
                                mMessageList2.add(mMessageWrapper);
                            }
                        } else if (position == 4) {
                            if (mMessageList.get(a).Newsdet.endsWith("doc")) {
                                MessageWrapper mMessageWrapper = new MessageWrapper();
                                mMessageWrapper.title = mMessageList.get(a).title;
                                mMessageWrapper.Newsdet = mMessageList.get(a).Newsdet;
                                mMessageWrapper.date = mMessageList.get(a).date;
                                mMessageList2.add(mMessageWrapper);
                            }
                        } else if (position == 5) {
                            // OTHER keeps only rows failing all five suffix tests; since no name
                            // can end with two of these suffixes, each attachment lands under
                            // exactly one tile.
                            if (!mMessageList.get(a).Newsdet.endsWith("jpg")) {
                                if (!mMessageList.get(a).Newsdet.endsWith("pdf")) {
                                    if (!mMessageList.get(a).Newsdet.endsWith("mp3")) {
                                        if (!mMessageList.get(a).Newsdet.endsWith("mp4")) {
                                            if (!mMessageList.get(a).Newsdet.endsWith("doc")) {
                                                MessageWrapper mMessageWrapper = new MessageWrapper();
                                                mMessageWrapper.title = mMessageList.get(a).title;
                                                mMessageWrapper.Newsdet = mMessageList.get(a).Newsdet;
                                                mMessageWrapper.date = mMessageList.get(a).date;
                                                mMessageList2.add(mMessageWrapper);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    simpleGrid = findViewById(R.id.simpleGridView);
                    customDownloadsAdapter customAdapter = new customDownloadsAdapter(getApplicationContext(), mMessageList2);
                    simpleGrid.setAdapter(customAdapter);
                }
            });
        } catch (Exception ex) {

        }
        // The two requests run independently and may return in either order; filters only see
        // attachments already stored in mMessageList.
        new CategoryTask().execute();
        new AttachmentTask().execute();
        ImageView backbtn = findViewById(R.id.backbtn);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts MainActivity on top rather than finishing this screen.
                Intent intent = new Intent(Downloads.this, MainActivity.class);
                startActivity(intent);
            }
        });
        // The listener below is attached once; every filter later swaps only the adapter, and the
        // tapped row's Newsdet is parsed as a URI and handed to whatever app handles ACTION_VIEW
        // for it.
        simpleGrid = findViewById(R.id.simpleGridView);                  // init GridView

        // implement setOnItemClickListener event on GridView
        simpleGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // the row's own file, whichever list (all, a kind or a category) the grid shows
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(((MessageWrapper) parent.getItemAtPosition(position)).Newsdet));
                startActivity(intent);
            }
        });
    }

    /**
     * Fetches the category list and fills the spinner. doInBackground only queues the request and
     * returns true once it is queued, so onPostExecute runs before any response; Volley delivers
     * the response on the main thread, which is why the listener can touch views.
     */
    public class CategoryTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            try {
                String urlAddress = "http://app.service.example/webservice_new/get_category.aspx";
                RequestQueue requestQueue = AppRequestQueue.get(Downloads.this);

                JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, urlAddress, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Rest Response", response.toString());

                        String jsonresult = response.toString();

                        if (jsonresult != null) {
                            try {

                                JSONObject mainJsonObject = new JSONObject(jsonresult);
                                // Cleared before reading details, so a response without that array
                                // leaves the spinner empty instead of showing old categories.
                                mMessageList3.clear();
                                JSONArray jArray = mainJsonObject.getJSONArray("details");

                                // Each element's id becomes imgfile, the value the spinner filter
                                // compares attachments' catid against. A malformed element stops
                                // the loop, keeping the categories read before it.
                                for (int i = 0; jArray.length() > i; i++) {
                                    JSONObject oneObject = jArray.getJSONObject(i);
                                    MessageWrapper mMessageWrapper = new MessageWrapper();
                                    mMessageWrapper.title = oneObject.getString("title");
                                    mMessageWrapper.imgfile = oneObject.getInt("id");
                                    mMessageList3.add(mMessageWrapper);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // Runs even after a parse error, binding whatever mMessageList3 holds.
                        Spinner spinner = findViewById(R.id.categoriesdownloads);
                        customDownloadscatAdapter cAdapter2 = new customDownloadscatAdapter(getApplicationContext(), mMessageList3);
                        spinner.setAdapter(cAdapter2);


                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure only a log line is written and the spinner keeps its previous
                        // adapter.
                        Log.e("Rest Response", error.toString());
                    }
                });
                requestQueue.add(jsonObjReq);
                return true;

            } catch (Exception e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(final Boolean success) {

            if (success) {
            }
        }

        @Override
        protected void onCancelled() {
        }
    }

    /**
     * Fetches this user's attachments and shows them all in the grid behind a non-cancelable
     * progress dialog. As in CategoryTask, doInBackground only queues the request; the dialog is
     * closed by the response or error listener, not by onPostExecute.
     */
    public class AttachmentTask extends AsyncTask<Void, Void, Boolean> {
        ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Downloads.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            try {
                // Built from itsidusername, which onCreate reads before starting this task.
                String urlAddress = "http://app.service.example/webservice_new/attachment.aspx?itsid=" + itsidusername;
                RequestQueue requestQueue = AppRequestQueue.get(Downloads.this);

                JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, urlAddress, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Rest Response", response.toString());

                        String jsonresult = response.toString();

                        if (jsonresult != null) {
                            try {

                                JSONObject mainJsonObject = new JSONObject(jsonresult);
                                // Cleared before parsing so a reload replaces the list; both
                                // filters read this same list object.
                                mMessageList.clear();
                                JSONArray jArray = mainJsonObject.getJSONArray("details");

                                for (int i = 0; jArray.length() > i; i++) {
                                    JSONObject oneObject = jArray.getJSONObject(i);
                                    MessageWrapper mMessageWrapper = new MessageWrapper();
                                    mMessageWrapper.title = oneObject.getString("title");

                                    // at holds the file location tested for suffixes and opened on
                                    // tap; catid links the row to a category's id. A missing key
                                    // throws and ends the loop, keeping earlier rows.
                                    mMessageWrapper.Newsdet = oneObject.getString("at");
                                    mMessageWrapper.imgfile = oneObject.getInt("catid");

                                    mMessageWrapper.date = oneObject.getString("date");

                                    mMessageList.add(mMessageWrapper);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // The full list is shown even after a parse error.
                        simpleGrid = findViewById(R.id.simpleGridView);
                        customDownloadsAdapter customAdapter = new customDownloadsAdapter(getApplicationContext(), mMessageList);
                        simpleGrid.setAdapter(customAdapter);

                        if (pDialog != null) {
                            pDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Rest Response", error.toString());
                        // Dismissed here too, so a failed request does not leave the blocking
                        // dialog on screen.
                        if (pDialog != null) {
                            pDialog.dismiss();
                        }
                    }
                });
                requestQueue.add(jsonObjReq);

                return true;
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(final Boolean success) {

            if (success) {
            }
        }

        @Override
        protected void onCancelled() {
        }
    }
}
