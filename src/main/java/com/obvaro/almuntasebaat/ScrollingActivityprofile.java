/*
 * Shows the signed-in user's profile as four collapsible sections, each filled from a web service.
 * onCreate reads the username and account type from default shared preferences, loads a round
 * profile picture through Picasso with CircleTransform, wires the back button and the four section
 * headers, and then sends four requests. Each request callback clears its own list, turns every
 * object in the response's "details" array into title/value MessageWrapper rows, and sets a fresh
 * customProfileAdapter on its grid. All requests use usernameitsid, so the preference read must
 * stay ahead of the four get calls, while the responses may arrive in any order.
 */
package com.obvaro.almuntasebaat;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obvaro.almuntasebaat.utils.AppRequestQueue;
import com.obvaro.almuntasebaat.activity.MainActivity;
import com.obvaro.almuntasebaat.rules.MessageWrapper;
import com.obvaro.almuntasebaat.utils.customProfileAdapter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScrollingActivityprofile extends AppCompatActivity {
    /**
     * JSON keys read from each element of the "details" array; they must match the service's field
     * names exactly, because org.json getString is case-sensitive and throws when a key is absent.
     */
    private static final String TAG_name = "First_name";
    private static final String TAG_Surname = "Surname";
    private static final String TAG_Emailid = "email";
    private static final String TAG_Whatsapp = "whatsapp";
    private static final String TAG_Mobile = "Mobile_No";
    private static final String TAG_Birthdate = "DOB";
    private static final String TAG_House = "house";
    private static final String TAG_Middle_name = "Middle_Name";
    private static final String TAG_Qualification = "Qualification";
    private static final String TAG_Admin = "admin";
    private static final String TAG_Address = "address";
    private static final String TAG_Occupation = "Occupation";
    private static final String TAG_Vatan = "vatan";
    private static final String TAG_Residencenumber = "Residence_No";
    private static final String TAG_Darajah = "Darajah";
    private static final String TAG_trn = "trn";
    private static final String TAG_QURAAN_HIFZ = "Quraan_Hifz_Report";
    private static final String TAG_Coordinator = "coordinator";
    private static final String TAG_Bloodgroup = "bloodgroup";
    private static final String TAG_Jamaat = "jamaat";
    private static final String TAG_Jamiaat = "jamiaat";
    private static final String TAG_Jameafarigyear = "Jamea_farig_year";
    private static final String TAG_Age = "age";
    private static final String TAG_Prefix = "prefix";
    private static final String TAG_Middle_prefix = "Middle_Prefix";
    private static final String TAG_Year = "years";
    private profileactivity.SectionsPagerAdapter mSectionsPagerAdapter;
    /**
     * Rows for the personal grid, rebuilt from scratch on every getPersonalDetails response.
     */
    ArrayList<MessageWrapper> mMessageList = new ArrayList<>();
    /**
     * Rows for the contact grid, rebuilt on every getContactDetails response.
     */
    ArrayList<MessageWrapper> mMessageList1 = new ArrayList<>();
    /**
     * Row labels for the personal grid; entry i labels the value read in the i-th block of
     * getPersonalDetails, so reordering this array without reordering those blocks mislabels the
     * values.
     */
    String personal_details[] = {"Prefix", "First Name", "Middle Prefix", "Middle Name", "Surname", "Date of Birth", "Age", "Qualification",
            "Vatan", "Blood Group", "Jamea Farig Year", "Darajah", "Quraan Hifz Report", "TR No."};

    /**
     * Row labels for the contact grid, matched by index to the blocks in getContactDetails in the
     * same way.
     */
    String contact_details[] = {
            "Address", "Mobile No.", "Residence No.", "Email", "Occupation", "Jamaat", "Jamiaat", "Whatsapp No.", "House"
    };
    /**
     * Rows for the lawazim grid; their titles come from the response data rather than from a label
     * array.
     */
    ArrayList<MessageWrapper> mMessageList2 = new ArrayList<>();
    String Lawzin[] = {"Years", "Admin", "Coordinator"};
    /**
     * Rows for the masjid grid, one per element of the masjid response.
     */
    ArrayList<MessageWrapper> mMessageList3 = new ArrayList<>();
    private View v;

    private String mParam1;
    private String mParam2;
    private ViewPager mViewPager;
    /**
     * simpleGrid is reassigned by three different callbacks before each use, so after loading it
     * refers to whichever of those grids was set last.
     */
    GridView simpleGrid, simpleGrid1;
    /**
     * Username from preferences, appended as the itsid query value to every request; it stays
     * empty when no username is stored, and the requests are still sent with that empty value.
     */
    String usernameitsid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrolling_activityprofile);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Window window = this.getWindow();
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.black_color));


        LinearLayout personal = findViewById(R.id.personal);
        LinearLayout contact = findViewById(R.id.contact);
        LinearLayout lawazim = findViewById(R.id.lawazim);
        LinearLayout masjid = findViewById(R.id.musjid);

        // Any exception here is swallowed and onCreate carries on wiring listeners and sending
        // requests; if it is thrown before usernameitsid is assigned, all four requests go out
        // with an empty itsid.
        try {
            SharedPreferences sharedPreference = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
            String username = sharedPreference.getString("username", "");
            String type = sharedPreference.getString("type", "");
            // Both the picture load and the itsid assignment happen only for a non-empty username.
            if (!username.equalsIgnoreCase("")) {
                usernameitsid = username;
                ImageView profilepic = findViewById(R.id.profilepic);

                // Picasso loads asynchronously and runs CircleTransform on the downloaded bitmap
                // before placing it in the view.
                Picasso.get().load("http://profiles.example/ITSIDIMAGE/" + username + ".jpg")
                        .transform(new CircleTransform())
                        .into(profilepic);
            }
            // the extra sections are only shown for this account type
            if (!type.equalsIgnoreCase("")) {
                // The match is exact and case-sensitive, whereas the empty check above ignores
                // case; when no type is stored, both sections keep the visibility declared in the
                // layout.
                if (type.equals("Muntasebaat")) {
                    lawazim.setVisibility(View.VISIBLE);
                    masjid.setVisibility(View.VISIBLE);
                } else {
                    lawazim.setVisibility(View.GONE);
                    masjid.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
        }
        // Starts MainActivity with a plain intent; this activity is not finished here.
        ImageView backbtn = findViewById(R.id.backbtn);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ScrollingActivityprofile.this, MainActivity.class);
                startActivity(intent);
            }
        });

        personal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle reads the current visibility on every click, so a section that starts
                // VISIBLE or INVISIBLE in the layout is hidden (GONE, label "+ ") on the first
                // click, and one that starts GONE is shown with label "- ".
                if (findViewById(R.id.inc1).getVisibility() == View.GONE) {
                    findViewById(R.id.inc1).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.txt1)).setText("- ");
                } else {
                    findViewById(R.id.inc1).setVisibility(View.GONE);
                    ((TextView) findViewById(R.id.txt1)).setText("+ ");
                }
            }
        });
        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same show/hide as the personal header, applied to inc2 and txt2.
                if (findViewById(R.id.inc2).getVisibility() == View.GONE) {
                    findViewById(R.id.inc2).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.txt2)).setText("- ");
                } else {
                    findViewById(R.id.inc2).setVisibility(View.GONE);
                    ((TextView) findViewById(R.id.txt2)).setText("+ ");
                }
            }
        });
        lawazim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same show/hide, applied to inc3 and txt3.
                if (findViewById(R.id.inc3).getVisibility() == View.GONE) {
                    findViewById(R.id.inc3).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.txt3)).setText("- ");
                } else {
                    findViewById(R.id.inc3).setVisibility(View.GONE);
                    ((TextView) findViewById(R.id.txt3)).setText("+ ");
                }
            }
        });
        masjid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same show/hide, applied to inc4 and txt4.
                if (findViewById(R.id.inc4).getVisibility() == View.GONE) {
                    findViewById(R.id.inc4).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.txt4)).setText("- ");
                } else {
                    findViewById(R.id.inc4).setVisibility(View.GONE);
                    ((TextView) findViewById(R.id.txt4)).setText("+ ");
                }
            }
        });
        // The four requests are queued one after another without waiting for replies; each
        // callback fills its own list and grid.
        getPersonalDetails();
        getContactDetails();
        getLawazimDetails();
        getMasjidDetails();
    }

    /**
     * Picasso transformation that centre-crops the image to a square and paints it as a filled
     * circle of the same width.
     */
    public class CircleTransform implements Transformation {
        @Override
        public Bitmap transform(Bitmap source) {
            // Centre-crop: for a 400x300 source, size is 300, x is (400-300)/2 = 50 and y is 0, so
            // the middle 300x300 square is kept.
            int size = Math.min(source.getWidth(), source.getHeight());

            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
            // Picasso expects a transform that returns a new bitmap to recycle the source; when
            // the crop returns the source itself, it is left alone here.
            if (squaredBitmap != source) {
                source.recycle();
            }

            // The output bitmap uses the cropped bitmap's config; drawing only the circle leaves
            // its corners as they were initialised.
            Bitmap bitmap = Bitmap.createBitmap(size, size, squaredBitmap.getConfig());

            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            // The shader fills the circle with the squared image's pixels; CLAMP only matters at
            // the edges, since the circle never extends past the square.
            BitmapShader shader = new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);

            // For size 300, r is 150, so the circle is centred at (150,150) and touches all four
            // edges of the output.
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);

            // The squared copy has been drawn into the output and is no longer needed.
            squaredBitmap.recycle();
            return bitmap;
        }

        @Override
        public String key() {
            // Picasso uses this key in its cache keys, so it must change if the transform's output
            // ever changes.
            return "circle";
        }
    }

    /**
     * Fetches the profile and fills the personal grid with 14 labelled rows per element of
     * "details".
     */
    public void getPersonalDetails() {
        try {
            // Same endpoint as getContactDetails; each method fetches it separately and reads a
            // different set of keys.
            String req = "http://app.profiles.example/webservice_new/profile.aspx?itsid=" + usernameitsid;
            RequestQueue queue = AppRequestQueue.get(this);
            JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, req, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Logs the whole response at error level under the "Rest Response" tag.
                    Log.e("Rest Response", response.toString());

                    String jsonString = response.toString();
                    if (jsonString != null) {

                        try {
                            JSONObject jsonObject = new JSONObject(jsonString);
                            // Clearing first keeps a repeated response from duplicating rows; if
                            // "details" is missing, the JSONException leaves the list empty and
                            // the grid below still gets an empty adapter.
                            mMessageList.clear();

                            JSONArray jsonArray = jsonObject.getJSONArray("details");

                            // One block of 14 rows is added per array element, so a response with
                            // two elements yields 28 rows.
                            for (int i = 0; jsonArray.length() > i; i++) {
                                // A missing key throws inside this per-element try, so the rows
                                // added before it stay and the rest of that element is skipped; if
                                // "Middle_Prefix" is absent, only Prefix and First Name appear for
                                // that element, and the loop moves on to the next one.
                                try {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    MessageWrapper news = new MessageWrapper();
                                    news.title = personal_details[0];
                                    news.Newsdet = object.getString(TAG_Prefix);
                                    mMessageList.add(news);

                                    news = new MessageWrapper();
                                    news.title = personal_details[1];
                                    news.Newsdet = object.getString(TAG_name);
                                    mMessageList.add(news);

                                    news = new MessageWrapper();
                                    news.title = personal_details[2];
                                    news.Newsdet = object.getString(TAG_Middle_prefix);
                                    mMessageList.add(news);


                                    news = new MessageWrapper();
                                    news.title = personal_details[3];
                                    news.Newsdet = object.getString(TAG_Middle_name);
                                    mMessageList.add(news);

                                    news = new MessageWrapper();
                                    news.title = personal_details[4];
                                    news.Newsdet = object.getString(TAG_Surname);
                                    mMessageList.add(news);


                                    news = new MessageWrapper();
                                    news.title = personal_details[5];
                                    news.Newsdet = object.getString(TAG_Birthdate);
                                    mMessageList.add(news);

                                    news = new MessageWrapper();
                                    news.title = personal_details[6];
                                    news.Newsdet = object.getString(TAG_Age);
                                    mMessageList.add(news);

                                    news = new MessageWrapper();
                                    news.title = personal_details[7];
                                    news.Newsdet = object.getString(TAG_Qualification);
                                    mMessageList.add(news);

                                    news = new MessageWrapper();
                                    news.title = personal_details[8];
                                    news.Newsdet = object.getString(TAG_Vatan);
                                    mMessageList.add(news);

                                    news = new MessageWrapper();
                                    news.title = personal_details[9];
                                    news.Newsdet = object.getString(TAG_Bloodgroup);
                                    mMessageList.add(news);

                                    news = new MessageWrapper();
                                    news.title = personal_details[10];
                                    news.Newsdet = object.getString(TAG_Jameafarigyear);
                                    mMessageList.add(news);

                                    news = new MessageWrapper();
                                    news.title = personal_details[11];
                                    news.Newsdet = object.getString(TAG_Darajah);
                                    mMessageList.add(news);

                                    news = new MessageWrapper();
                                    news.title = personal_details[12];
                                    news.Newsdet = object.getString(TAG_QURAAN_HIFZ);
                                    mMessageList.add(news);


                                    news = new MessageWrapper();
                                    news.title = personal_details[13];
                                    news.Newsdet = object.getString(TAG_trn);
                                    mMessageList.add(news);


                                } catch (Exception ex) {

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // The adapter is set even after a parse failure, showing whatever rows were
                    // collected.
                    simpleGrid = findViewById(R.id.simpleGridView); // init GridView
                    // Create an object of CustomAdapter and set Adapter to GirdView
                    customProfileAdapter customAdapter = new customProfileAdapter(ScrollingActivityprofile.this, mMessageList);
                    simpleGrid.setAdapter(customAdapter);

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network or HTTP error only a log line is written; no adapter is set, so
                    // the grid keeps its previous state.
                    Log.e("Rest Response", error.toString());
                }
            });
            // The request is sent only once added to the queue; a failure while building it is
            // swallowed by the outer catch and nothing is shown.
            queue.add(objectRequest);

        } catch (Exception ex) {
        }
    }


    /**
     * Fetches the same profile endpoint and fills the contact grid with 9 labelled rows per
     * element of "details".
     */
    public void getContactDetails() {
        try {
            String req = "http://app.profiles.example/webservice_new/profile.aspx?itsid=" + usernameitsid;
            RequestQueue queue = AppRequestQueue.get(this);
            JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, req, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.e("Rest Response", response.toString());

                    String jsonString = response.toString();
                    if (jsonString != null) {

                        try {
                            JSONObject jsonObject = new JSONObject(jsonString);
                            // Cleared first for the same reason as the personal list; a missing
                            // "details" array leaves the contact grid empty.
                            mMessageList1.clear();

                            JSONArray jsonArray = jsonObject.getJSONArray("details");

                            // Nine rows per element, in contact_details order; as in the personal
                            // loop, a missing key keeps the earlier rows of that element and drops
                            // the rest.
                            for (int i = 0; jsonArray.length() > i; i++) {
                                try {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    MessageWrapper news = new MessageWrapper();
                                    news.title = contact_details[0];
                                    news.Newsdet = object.getString(TAG_Address);
                                    mMessageList1.add(news);

                                    news = new MessageWrapper();
                                    news.title = contact_details[1];
                                    news.Newsdet = object.getString(TAG_Mobile);
                                    mMessageList1.add(news);

                                    news = new MessageWrapper();
                                    news.title = contact_details[2];
                                    news.Newsdet = object.getString(TAG_Residencenumber);
                                    mMessageList1.add(news);

                                    news = new MessageWrapper();
                                    news.title = contact_details[3];
                                    news.Newsdet = object.getString(TAG_Emailid);
                                    mMessageList1.add(news);

                                    news = new MessageWrapper();
                                    news.title = contact_details[4];
                                    news.Newsdet = object.getString(TAG_Occupation);
                                    mMessageList1.add(news);

                                    news = new MessageWrapper();
                                    news.title = contact_details[5];
                                    news.Newsdet = object.getString(TAG_Jamaat);
                                    mMessageList1.add(news);

                                    news = new MessageWrapper();
                                    news.title = contact_details[6];
                                    news.Newsdet = object.getString(TAG_Jamiaat);
                                    mMessageList1.add(news);

                                    news = new MessageWrapper();
                                    news.title = contact_details[7];
                                    news.Newsdet = object.getString(TAG_Whatsapp);
                                    mMessageList1.add(news);

                                    news = new MessageWrapper();
                                    news.title = contact_details[8];
                                    news.Newsdet = object.getString(TAG_House);
                                    mMessageList1.add(news);
                                } catch (Exception ex) {

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // The contact grid has its own field, so it is not affected by the other
                    // callbacks reusing simpleGrid.
                    simpleGrid1 = findViewById(R.id.simpleGridView1); // init GridView
                    // Create an object of CustomAdapter and set Adapter to GirdView
                    customProfileAdapter customAdapter = new customProfileAdapter(ScrollingActivityprofile.this, mMessageList1);
                    simpleGrid1.setAdapter(customAdapter);

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Errors are only logged; the contact grid keeps its previous adapter.
                    Log.e("Rest Response", error.toString());
                }
            });
            // Queued right after the personal request; the two responses can come back in either
            // order.
            queue.add(objectRequest);

        } catch (Exception ex) {
        }
    }

    /**
     * Fetches the lawazim endpoint and adds one combined row per element of "details" to the
     * lawazim grid.
     */
    public void getLawazimDetails() {
        try {
            String req = "http://app.profiles.example/webservice_new/lawazimDetails.aspx?itsid=" + usernameitsid;
            RequestQueue queue = AppRequestQueue.get(this);
            JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, req, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.e("Rest Response", response.toString());

                    String jsonString = response.toString();
                    if (jsonString != null) {

                        try {
                            JSONObject jsonObject = new JSONObject(jsonString);
                            // Cleared before parsing so a repeated response replaces the rows
                            // instead of appending to them.
                            mMessageList2.clear();

                            JSONArray jsonArray = jsonObject.getJSONArray("details");

                            for (int i = 0; jsonArray.length() > i; i++) {
                                try {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    MessageWrapper news = new MessageWrapper();
                                    // Each element becomes a single row: years "5", coordinator
                                    // "A" and admin "B" give title "Year :5" and detail
                                    // "Cordinator :A   Admin :B".
                                    news.title = "Year :" + object.getString(TAG_Year);
                                    // The whole string is built before add, so a missing
                                    // coordinator or admin key drops that element's row entirely,
                                    // not just one value.
                                    news.Newsdet = "Cordinator :" + object.getString(TAG_Coordinator) + "   " + "Admin :" + object.getString(TAG_Admin);
                                    mMessageList2.add(news);


                                } catch (Exception ex) {

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Reassigns the shared simpleGrid to the lawazim grid before setting its
                    // adapter.
                    simpleGrid = findViewById(R.id.simpleGridView2); // init GridView
                    // Create an object of CustomAdapter and set Adapter to GirdView
                    customProfileAdapter customAdapter = new customProfileAdapter(ScrollingActivityprofile.this, mMessageList2);
                    simpleGrid.setAdapter(customAdapter);

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Errors are only logged; the lawazim grid keeps its previous adapter.
                    Log.e("Rest Response", error.toString());
                }
            });
            // Sent whatever the account type, even when the lawazim section is hidden.
            queue.add(objectRequest);

        } catch (Exception ex) {
        }
    }

    /**
     * Fetches the masjid endpoint and adds one combined row per element of "details" to the masjid
     * grid.
     */
    public void getMasjidDetails() {
        try {
            String req = "http://app.profiles.example/webservice_new/masjid.aspx?itsid=" + usernameitsid;
            RequestQueue queue = AppRequestQueue.get(this);
            JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, req, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.e("Rest Response", response.toString());

                    String jsonString = response.toString();
                    if (jsonString != null) {

                        try {
                            JSONObject jsonObject = new JSONObject(jsonString);
                            // Cleared before parsing; a missing "details" array leaves the masjid
                            // grid with an empty adapter.
                            mMessageList3.clear();

                            JSONArray jsonArray = jsonObject.getJSONArray("details");

                            for (int i = 0; jsonArray.length() > i; i++) {
                                try {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    MessageWrapper news = new MessageWrapper();
                                    // The title comes from the "masjidn" key, which has no
                                    // constant among the TAG fields.
                                    news.title = "Masjid :" + object.getString("masjidn");
                                    // Four keys are read before the row is added, so if any of
                                    // "masjidn", coordinator, admin or "unit" is missing, that
                                    // element yields no row at all, unlike the personal list where
                                    // earlier fields survive.
                                    news.Newsdet = "Cordinator :" + object.getString(TAG_Coordinator) + "   " + "Admin :" + object.getString(TAG_Admin) + "   " + "Unit :" + object.getString("unit");
                                    mMessageList3.add(news);


                                } catch (Exception ex) {

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Reassigns the shared simpleGrid to the masjid grid before setting its
                    // adapter.
                    simpleGrid = findViewById(R.id.simpleGridView3); // init GridView
                    // Create an object of CustomAdapter and set Adapter to GirdView
                    customProfileAdapter customAdapter = new customProfileAdapter(ScrollingActivityprofile.this, mMessageList3);
                    simpleGrid.setAdapter(customAdapter);

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Errors are only logged; the masjid grid keeps its previous adapter.
                    Log.e("Rest Response", error.toString());
                }
            });
            // Last of the four requests queued from onCreate; like the lawazim request, it is sent
            // even when its section is hidden.
            queue.add(objectRequest);

        } catch (Exception ex) {
        }
    }

}
