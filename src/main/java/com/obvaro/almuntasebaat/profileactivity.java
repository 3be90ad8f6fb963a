/*
 * Builds the signed-in user's profile screen: a toolbar, a four-page ViewPager kept in step with a
 * TabLayout, and a round user photo loaded with Picasso. The user id comes from the default shared
 * preferences under "username" and is used both in the photo path and in the profile query.
 * getPersonalDetails and getContactDetails each send a Volley GET to the same profile endpoint.
 * When the reply arrives, each clears its own list and adds one MessageWrapper per field, in the
 * order of its label array. It then binds a customProfileAdapter over that list to a GridView that
 * it looks up by id at that moment.
 */
package com.obvaro.almuntasebaat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;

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

public class profileactivity extends AppCompatActivity {

    /**
     * Rows for the personal-details grid, title from personal_details and value from the JSON;
     * cleared and refilled by each getPersonalDetails response.
     */
    ArrayList<MessageWrapper> mMessageList = new ArrayList<MessageWrapper>();
    /**
     * Rows for the contact-details grid, filled the same way by getContactDetails responses from
     * contact_details labels.
     */
    ArrayList<MessageWrapper> mMessageList1 = new ArrayList<MessageWrapper>();
    /**
     * Assigned only inside the response callbacks, so both stay null until the matching request
     * has answered.
     */
    GridView simpleGrid,simpleGrid1;


    /**
     * The TAG_ constants are keys read from each object of the response's "details" array;
     * JSONObject keys are case-sensitive, so mixed case such as "First_name" versus "bloodgroup"
     * must match the server exactly.
     */
    private static final String TAG_name = "First_name";
    private static final String TAG_Surname = "Surname";

    private SectionsPagerAdapter mSectionsPagerAdapter;


    private View v;
    /**
     * The [ViewPager] that will host the section contents.
     */
    private ViewPager mViewPager;
    private String mParam1;
    private String mParam2;
    private static final String TAG_Occupation = "Occupation";

    private static final String TAG_Jamea_farig_year = "Jamea_farig_year";
    private static final String TAG_Birthdate = "DOB";
    private static final String TAG_Darajah = "Darajah";
    private static final String TAG_Qualification = "Qualification";
    private static final String TAG_Bloodgroup = "bloodgroup";
    private static final String TAG_Vatan = "vatan";

    private static final String TAG_QURAAN_HIFZ = "Quraan_Hifz_Report";
    private static final String TAG_trn = "trn";

    private static final String TAG_Prefix = "prefix";

    private static final String TAG_Age = "age";
    private static final String TAG_Middle_prefix = "Middle_Prefix";
    private static final String TAG_Middle_name = "Middle_Name";


    /**
     * Display labels for the personal grid; entry i is paired by hand with the i-th key read in
     * getPersonalDetails (0 Prefix through 13 TR No.), so reordering or inserting here means
     * changing that method in the same way.
     */
    String[] personal_details = {"Prefix","First Name",
            "Middle Prefix", "Middle Name", "Surname" ,"Date of Birth", "Age",
            "Qualification", "Vatan", "Blood Group", "Jamea Farig Year", "Darajah",
            "Quraan Hifz Report", "TR No."};

    /**
     * Labels for the contact grid, indices 0 to 8, paired by position with the keys read in
     * getContactDetails.
     */
    String[] contact_details =
            {
                    "Address", "Mobile No.", "Residence No.", "Email",
                    "Occupation", "Jamaat", "Jamiaat", "Whatsapp No.", "House"
            };
    private static final String TAG_Mobile = "Mobile_No";
    private static final String TAG_Address = "address";
    private static final String TAG_Residencenumber = "Residence_No";
    private static final String TAG_Emailid = "email";

    ///jammat and jamiaat
    private static final String TAG_Whatsapp = "whatsapp";
    private static final String TAG_House = "house";
    private static final String TAG_Jamiaat = "jamiaat";
    private static final String TAG_Jamaat = "jamaat";

    /**
     * Picasso transformation that crops the image to a centred square and paints only the circle
     * inscribed in it into a fresh bitmap; pixels outside the circle are left as the new bitmap
     * was created.
     */
    public class CircleTransform implements Transformation {
        @Override
        public Bitmap transform(Bitmap source) {
            // The square side is the shorter edge and the crop is centred: a 300x200 source gives
            // size 200, x = (300-200)/2 = 50 and y = 0, trimming 50 px from each side.
            int size = Math.min(source.getWidth(), source.getHeight());

            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
            // createBitmap can hand back the source itself when no cropping is needed (a square
            // input), and recycling it then would destroy the bitmap still being drawn; Picasso
            // expects the source recycled only when a different bitmap is returned.
            if (squaredBitmap != source) {
                source.recycle();
            }

            Bitmap bitmap = Bitmap.createBitmap(size, size, squaredBitmap.getConfig());

            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            // The shader paints the square's pixels wherever the paint draws; CLAMP only matters
            // outside the bitmap, which the circle never reaches.
            BitmapShader shader = new BitmapShader(squaredBitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
            paint.setShader(shader);
            paint.setAntiAlias(true);

            // The radius is half the side and the centre is (r, r), so for size 200 the circle is
            // centred at (100,100) with radius 100 and touches all four edges.
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);

            // The pixels have already been drawn into bitmap, so the intermediate square is no
            // longer needed and is released before returning.
            squaredBitmap.recycle();
            return bitmap;
        }

        @Override
        public String key() {
            // Picasso adds this key to its cache key, so circled images are cached apart from
            // plain ones; every instance shares the same key because the transform has no
            // settings.
            return "circle";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before setContentView, since Android rejects window features requested
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_profileactivity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Create the adapter that will return a fragment for each of the four
        // primary sections of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tabs);
        // The two listeners link both ways: swiping pages moves the tab indicator, and tapping a
        // tab switches the page.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));

        ImageView backbtn = findViewById(R.id.backbtn);

        // Starts a new MainActivity instead of finishing this screen, so this activity stays on
        // the back stack beneath it.
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(profileactivity.this, MainActivity.class);
                startActivity(i);
            }
        });

        // Any exception while reading the id or starting the image load is caught and ignored,
        // leaving the ImageView as the layout defines it.
        try {
           // The default "" stands for no stored user, and in that case no image is requested.
           String   itsid= PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("username", "");
            if(!itsid.equalsIgnoreCase(""))
            {
                ImageView imageView = findViewById(R.id.userimage);
                String imageurluser="http://portal.example/ITSIDIMAGE/" + itsid + ".jpg";
                // Loads asynchronously: Picasso fetches the image, runs CircleTransform on it and
                // sets the result on imageView later.
                Picasso.get().load(imageurluser).transform(new CircleTransform()).into(imageView);
            }
        }catch (Exception ex){

        }

    }

    /**
     * Queues one GET for the stored user's profile and returns at once; the listener below runs
     * when the reply arrives and rebuilds mMessageList and the personal grid.
     */
    public void getPersonalDetails() {
        try {
            RequestQueue queue = AppRequestQueue.get(this);
            // The id is appended unencoded; with no stored "username" the query parameter is
            // empty.
            String url = "http://app.portal.example/webservice_new/profile.aspx?itsid=" + PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("username", "");

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("Rest Response", response.toString());
                            String jsonString = response.toString();
                            if (jsonString != null) {

                                try {
                                    JSONObject jsonObject = new JSONObject(jsonString);
                                    // Clearing first means repeated calls replace the rows instead
                                    // of appending a second copy.
                                    mMessageList.clear();

                                    // Throws JSONException if "details" is missing or not an
                                    // array; the outer catch then leaves mMessageList empty, and
                                    // the grid below is still bound, showing no rows.
                                    JSONArray details = jsonObject.getJSONArray("details");
                                    // Each element of "details" adds 14 rows in label order, so a
                                    // reply with two elements yields 28 rows, the second person's
                                    // after the first's.
                                    for (int i = 0; details.length() > i; i++) {
                                        // getString throws for a missing key, and this catch only
                                        // logs it, so rows added before the failing key stay: if
                                        // "DOB" is absent, Prefix through Surname (5 rows) remain
                                        // for that element and the rest are skipped.
                                        try {
                                            JSONObject objects = details.getJSONObject(i);
                                            MessageWrapper imei = new MessageWrapper();
                                            // Label index and JSON key must correspond, e.g. index
                                            // 5 "Date of Birth" goes with TAG_Birthdate "DOB" and
                                            // index 13 "TR No." with TAG_trn.
                                            imei.title = personal_details[0];
                                            imei.Newsdet = objects.getString(TAG_Prefix);
                                            mMessageList.add(imei);

                                            imei = new MessageWrapper();
                                            imei.title = personal_details[1];
                                            imei.Newsdet = objects.getString(TAG_name);
                                            mMessageList.add(imei);

                                            imei = new MessageWrapper();
                                            imei.title = personal_details[2];
                                            imei.Newsdet = objects.getString(TAG_Middle_prefix);
                                            mMessageList.add(imei);

                                            imei = new MessageWrapper();
                                            imei.title = personal_details[3];
                                            imei.Newsdet = objects.getString(TAG_Middle_name);
                                            mMessageList.add(imei);

                                            imei = new MessageWrapper();
                                            imei.title = personal_details[4];
                                            imei.Newsdet = objects.getString(TAG_Surname);
                                            mMessageList.add(imei);

                                            imei = new MessageWrapper();
                                            imei.title = personal_details[5];
                                            imei.Newsdet = objects.getString(TAG_Birthdate);
                                            mMessageList.add(imei);

                                            imei = new MessageWrapper();
                                            imei.title = personal_details[6];
                                            imei.Newsdet = objects.getString(TAG_Age);
                                            mMessageList.add(imei);

                                            imei = new MessageWrapper();
                                            imei.title = personal_details[7];
                                            imei.Newsdet = objects.getString(TAG_Qualification);
                                            mMessageList.add(imei);

                                            imei = new MessageWrapper();
                                            imei.title = personal_details[8];
                                            imei.Newsdet = objects.getString(TAG_Vatan);
                                            mMessageList.add(imei);

                                            imei = new MessageWrapper();
                                            imei.title = personal_details[9];
                                            imei.Newsdet = objects.getString(TAG_Bloodgroup);
                                            mMessageList.add(imei);


                                            imei = new MessageWrapper();
                                            imei.title = personal_details[10];
                                            imei.Newsdet = objects.getString(TAG_Jamea_farig_year);
                                            mMessageList.add(imei);


                                            imei = new MessageWrapper();
                                            imei.title = personal_details[11];
                                            imei.Newsdet = objects.getString(TAG_Darajah);
                                            mMessageList.add(imei);


                                            imei = new MessageWrapper();
                                            imei.title = personal_details[12];
                                            imei.Newsdet = objects.getString(TAG_QURAAN_HIFZ);
                                            mMessageList.add(imei);

                                            imei = new MessageWrapper();
                                            imei.title = personal_details[13];
                                            imei.Newsdet = objects.getString(TAG_trn);
                                            mMessageList.add(imei);

                                        } catch (Exception ex) {
                                            Log.e("Rest Response", ex.toString());
                                        }
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Reached after success or a caught parse error, so the grid always
                            // receives a fresh adapter over whatever rows the list holds; the view
                            // with this id must exist in the current layout or the next call
                            // fails.
                            simpleGrid = findViewById(R.id.simpleGridView); // init GridView
                            // Create an object of CustomAdapter and set Adapter to GirdView
                            customProfileAdapter customAdapter = new customProfileAdapter(profileactivity.this,mMessageList);
                            simpleGrid.setAdapter(customAdapter);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            // A network or HTTP failure is only logged; the list and grid keep
                            // their previous contents.
                            Log.e("Rest Response", error.toString());
                        }
                    }
            );
            // The queue runs the request asynchronously; nothing after this line sees the
            // response.
            queue.add(jsonObjectRequest);
        } catch (Exception ex) {

        }
    }

    /**
     * Same request and flow as getPersonalDetails, but reads the contact keys into mMessageList1,
     * 9 rows per "details" element, and binds them to simpleGridView1.
     */
    public void getContactDetails() {
        try {
            RequestQueue queue = AppRequestQueue.get(this);
            String url = "http://app.portal.example/webservice_new/profile.aspx?itsid=" + PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("username", "");

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("Rest Response", response.toString());
                            String jsonString = response.toString();
                            if (jsonString != null) {

                                try {
                                    JSONObject jsonObject = new JSONObject(jsonString);
                                    // Cleared per response, so a second call replaces the contact
                                    // rows rather than doubling them.
                                    mMessageList1.clear();

                                    JSONArray details = jsonObject.getJSONArray("details");
                                    for (int i = 0; details.length() > i; i++) {
                                        try {
                                            JSONObject objects = details.getJSONObject(i);
                                            MessageWrapper imei = new MessageWrapper();
                                            imei.title = contact_details[0];
                                            // Keys here run from lowercase "address" to
                                            // "Mobile_No"; each must match the server's spelling
                                            // exactly or getString throws and the remaining rows
                                            // for that element are lost.
                                            imei.Newsdet = objects.getString(TAG_Address);
                                            mMessageList1.add(imei);

                                            imei = new MessageWrapper();
                                            imei.title = contact_details[1];
                                            imei.Newsdet = objects.getString(TAG_Mobile);
                                            mMessageList1.add(imei);

                                            imei = new MessageWrapper();
                                            imei.title = contact_details[2];
                                            imei.Newsdet = objects.getString(TAG_Residencenumber);
                                            mMessageList1.add(imei);

                                            imei = new MessageWrapper();
                                            imei.title = contact_details[3];
                                            imei.Newsdet = objects.getString(TAG_Emailid);
                                            mMessageList1.add(imei);

                                            imei = new MessageWrapper();
                                            imei.title = contact_details[4];
                                            imei.Newsdet = objects.getString(TAG_Occupation);
                                            mMessageList1.add(imei);


                                            imei = new MessageWrapper();
                                            imei.title = contact_details[5];
                                            imei.Newsdet = objects.getString(TAG_Jamaat);
                                            mMessageList1.add(imei);


                                            imei = new MessageWrapper();
                                            imei.title = contact_details[6];
                                            imei.Newsdet = objects.getString(TAG_Jamiaat);
                                            mMessageList1.add(imei);

                                            imei = new MessageWrapper();
                                            imei.title = contact_details[7];
                                            imei.Newsdet = objects.getString(TAG_Whatsapp);
                                            mMessageList1.add(imei);

                                            imei = new MessageWrapper();
                                            imei.title = contact_details[8];
                                            imei.Newsdet = objects.getString(TAG_House);
                                            mMessageList1.add(imei);

                                        } catch (Exception ex) {
                                            Log.e("Rest Response", ex.toString());
                                        }

                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Looked up when the reply arrives, so simpleGridView1 must be in the
                            // current layout by then.
                            simpleGrid1 = findViewById(R.id.simpleGridView1); // init GridView
                            // Create an object of CustomAdapter and set Adapter to GirdView
                            customProfileAdapter customAdapter = new customProfileAdapter(profileactivity.this,mMessageList1);
                            simpleGrid1.setAdapter(customAdapter);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            // Failures leave mMessageList1 and the contact grid unchanged.
                            Log.e("Rest Response", error.toString());
                        }
                    }
            );
            queue.add(jsonObjectRequest);
        } catch (Exception ex) {

        }
    }

    /**
     * A [FragmentPagerAdapter] that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls this only when it has no stored fragment for the position;
         * positions 0 to 3 each get their own fragment class with a label and a digit string, and
         * any other position falls back to a SecondFragment.
         */
        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            switch (position) {
                case 0:
                    return FirstFragment.newInstance("First Fragment", "1");

                case 1:
                    return SecondFragment.newInstance("Second Fragment", "2");

                case 2:
                    return ThirdFragment.newInstance("Third Fragment", "3");

                case 3:
                    return FourFragment.newInstance("Four Fragment", "4");

                default:
                    return SecondFragment.newInstance("Second", "1");
            }

        }

        /**
         * Must stay in step with the cases in getItem; returning more than 4 would send the extra
         * pages to the default branch.
         */
        @Override
        public int getCount() {
            // Show 4 total pages.
            return 4;
        }


    }


}
