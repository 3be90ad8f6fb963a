/*
 * Shows a member's profile as four tabbed lists: personal, contact, lawazim and masjid. When the
 * view is created, it binds one adapter to each of four static lists, loads a cached profile
 * picture named after the stored username, and calls getDetails. getDetails sends three GET
 * requests keyed on that username, and each reply clears its lists, refills them from the reply's
 * "details" array and notifies its adapters. The four buttons switch which list (and, for two
 * tabs, which header) is visible and underline the active button. The host activity must implement
 * OnFragmentInteractionListener, or attaching fails.
 */
package com.obvaro.almuntasebaat;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obvaro.almuntasebaat.utils.AppRequestQueue;
import com.obvaro.almuntasebaat.utils.CustomLawazimAdapter;
import com.obvaro.almuntasebaat.utils.CustomMasjidAdapter;
import com.obvaro.almuntasebaat.utils.LawazimWrapper;
import com.obvaro.almuntasebaat.utils.MasjidWrapper;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class profile_frag extends Fragment {
    /**
     * Keys under which newInstance stores its two arguments in the fragment's argument Bundle.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * JSON keys read from each object of the profile reply's "details" array; they are paired with
     * display labels through personal_keys and contact_keys.
     */
    private static final String TAG_Prefix = "prefix";
    private static final String TAG_name = "First_name";
    private static final String TAG_Middle_prefix = "Middle_Prefix";
    private static final String TAG_Middle_name = "Middle_Name";
    private static final String TAG_Surname = "Surname";
    private static final String TAG_Birthdate = "DOB";
    private static final String TAG_Age = "age";
    private static final String TAG_Qualification = "Qualification";
    private static final String TAG_Vatan = "vatan";
    private static final String TAG_Bloodgroup = "bloodgroup";
    private static final String TAG_Jameafarigyear = "Jamea_farig_year";
    private static final String TAG_Darajah = "Darajah";
    private static final String TAG_QURAAN_HIFZ = "Quraan_Hifz_Report";
    private static final String TAG_trn = "trn";

    /**
     * Contact keys are read from the same profile reply objects as the personal keys above.
     */
    private static final String TAG_Address = "address";
    private static final String TAG_Mobile = "Mobile_No";
    private static final String TAG_Residencenumber = "Residence_No";
    private static final String TAG_Emailid = "email";
    private static final String TAG_Occupation = "Occupation";
    private static final String TAG_House = "house";
    private static final String TAG_Jamaat = "jamaat";
    private static final String TAG_Jamiaat = "jamiaat";
    private static final String TAG_Whatsapp = "whatsapp";

    /**
     * Keys read from each lawazim reply entry; TAG_Adminn and TAG_Cordinator hold the same strings
     * as TAG_Admin and TAG_Coordinator below.
     */
    private static final String TAG_Year = "years";
    private static final String TAG_Adminn = "admin";
    private static final String TAG_Cordinator = "coordinator";

    /**
     * Keys read from each masjid reply entry.
     */
    private static final String TAG_Mashjidhub = "masjidn";
    private static final String TAG_Coordinator = "coordinator";
    private static final String TAG_Admin = "admin";
    private static final String TAG_UNIT = "unit";

    /**
     * Static, so every instance of this fragment shares these lists and they outlive its view; a
     * recreated view first shows the previous data until new replies arrive. The adapters hold
     * these same list objects, so handlers must change them in place rather than assign new lists.
     */
    static ArrayList<NameValueWrapper> mProfileDetail = new ArrayList<>();
    static ArrayList<NameValueWrapper> mContactDetail = new ArrayList<>();
    static ArrayList<LawazimWrapper> mLawazimDetail = new ArrayList<>();
    static ArrayList<MasjidWrapper> mMasjidDetail = new ArrayList<>();

    /**
     * Set in onCreate from getActivity() and used for the adapters, the request queue and the
     * cache directory.
     */
    Context context;
    PreferencesManager pref;

    Button profileBtn,contactBtn,lawBtn,masBtn;

    RelativeLayout lawHeader,base;
    LinearLayout masjidHeader;
    ImageView profilePic;

    ListView profileList,contactList,lawList,masjidList;

    CustomNameValueAdapter profileAdapter,contactAdapter;
    CustomLawazimAdapter lawazimAdapter;
    CustomMasjidAdapter masjidAdapter;

    /**
     * Username from the default shared preferences, or "" when none is stored; it names the cached
     * picture file and is the itsid query value of all three requests.
     */
    String mItSid="";

    /**
     * personal_details and contact_details are matched index by index with personal_keys and
     * contact_keys in addNameValues, so a new label needs its key at the same position.
     */
    String[] personal_details = {"Prefix","First Name","Middle Prefix","Middle Name","Surname","Date of Birth","Age","Qualification","Vatan","Blood Group","Jamea Farig Year","Darajah","Quraan Hifz Report","TR No."};
    String[] contact_details = {"Address","Mobile No.","Residence No.","Email","Occupation","Jamaat","Jamiaat","Whatsapp No.","House"};
    String[] Lawzin = {"Years","Admin","Coordinator"};
    String[] mashjid = {"Masjidn","Coordinator","Admin","unit"};
    /**
     * The keys of each label above, in the same order.
     */
    String[] personal_keys = {TAG_Prefix, TAG_name, TAG_Middle_prefix, TAG_Middle_name, TAG_Surname, TAG_Birthdate, TAG_Age, TAG_Qualification, TAG_Vatan, TAG_Bloodgroup, TAG_Jameafarigyear, TAG_Darajah, TAG_QURAAN_HIFZ, TAG_trn};
    /**
     * Follows contact_details order rather than declaration order: index 5 "Jamaat" reads
     * "jamaat", and index 8 "House" reads "house".
     */
    String[] contact_keys = {TAG_Address, TAG_Mobile, TAG_Residencenumber, TAG_Emailid, TAG_Occupation, TAG_Jamaat, TAG_Jamiaat, TAG_Whatsapp, TAG_House};

    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while the fragment is
     * attached.
     */
    private OnFragmentInteractionListener mListener;

    public profile_frag() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment profile_frag.
     */
    public static profile_frag newInstance(String param1, String param2) {
        // Arguments go into a Bundle because the framework restores a fragment's arguments when it
        // recreates the fragment, which constructor parameters would not survive.
        profile_frag fragment = new profile_frag();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both context and mItSid must be set here, because onViewCreated uses them for the
        // adapters, the picture file and the requests.
        context = getActivity();
        pref = new PreferencesManager(context);
        mItSid = PreferenceManager.getDefaultSharedPreferences(context).getString("username", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_profile_frag, container, false);
    }

    public void onButtonPressed(Uri uri) {
        // The Uri is forwarded to the host only while attached; after onDetach the call does
        // nothing.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener makes attach fail at once with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        profileBtn = view.findViewById(R.id.profileBtn);
        contactBtn = view.findViewById(R.id.contactBtn);
        lawBtn = view.findViewById(R.id.lawBtn);
        masBtn = view.findViewById(R.id.masjidBtn);
        profilePic=view.findViewById(R.id.pic);
        // The picture is read from a file in the external cache directory named after the
        // username; if that file is absent, the layout's own image stays.
        File image=new File(context.getExternalCacheDir(), mItSid);
        if (image.exists()) {
            profilePic.setImageBitmap(BitmapFactory.decodeFile(image.getPath()));
        }
        base=view.findViewById(R.id.base);
        profileList = view.findViewById(R.id.peofileList);
        contactList = view.findViewById(R.id.contactList);
        lawList = view.findViewById(R.id.lawList);
        masjidList = view.findViewById(R.id.masjidList);
        lawHeader = view.findViewById(R.id.lawHeader);
        masjidHeader = view.findViewById(R.id.masjidHeader);

        // Each adapter wraps a static list directly, so refilling the list and calling
        // notifyDataSetChanged is enough to refresh the screen.
        profileAdapter = new CustomNameValueAdapter(context, mProfileDetail);
        profileList.setAdapter(profileAdapter);
        contactAdapter = new CustomNameValueAdapter(context, mContactDetail);
        contactList.setAdapter(contactAdapter);
        lawazimAdapter = new CustomLawazimAdapter(context, mLawazimDetail);
        lawList.setAdapter(lawazimAdapter);
        masjidAdapter = new CustomMasjidAdapter(context, mMasjidDetail);
        masjidList.setAdapter(masjidAdapter);
        // Called only after all four adapters exist, because each response handler calls
        // notifyDataSetChanged on its adapter.
        getDetails();

        // Initial state: the personal tab is underlined and shown, and the other lists keep the
        // visibility set in the layout.
        profileBtn.setText(Html.fromHtml("<u>PERSONAL</u>"));
        profileList.setVisibility(View.VISIBLE);

        // Each of the four click handlers underlines its own button, shows its list (plus its
        // header for lawazim and masjid), resets the other three labels to plain text, and hides
        // their lists and headers.
        profileBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                profileBtn.setText(Html.fromHtml("<u>PERSONAL</u>"));
                profileList.setVisibility(View.VISIBLE);
                contactBtn.setText("CONTACT");
                contactList.setVisibility(View.GONE);
                lawBtn.setText("LAWAZIM");
                lawList.setVisibility(View.GONE);
                lawHeader.setVisibility(View.GONE);
                masBtn.setText("MASJID");
                masjidList.setVisibility(View.GONE);
                masjidHeader.setVisibility(View.GONE);
            }
        });

        contactBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contactBtn.setText(Html.fromHtml("<u>CONTACT</u>"));
                contactList.setVisibility(View.VISIBLE);
                profileBtn.setText("PERSONAL");
                profileList.setVisibility(View.GONE);
                lawBtn.setText("LAWAZIM");
                lawList.setVisibility(View.GONE);
                lawHeader.setVisibility(View.GONE);
                masBtn.setText("MASJID");
                masjidList.setVisibility(View.GONE);
                masjidHeader.setVisibility(View.GONE);
            }
        });

        lawBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lawBtn.setText(Html.fromHtml("<u>LAWAZIM</u>"));
                lawList.setVisibility(View.VISIBLE);
                lawHeader.setVisibility(View.VISIBLE);
                profileBtn.setText("PERSONAL");
                profileList.setVisibility(View.GONE);
                contactBtn.setText("CONTACT");
                contactList.setVisibility(View.GONE);
                masBtn.setText("MASJID");
                masjidList.setVisibility(View.GONE);
                masjidHeader.setVisibility(View.GONE);
            }
        });

        masBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                masBtn.setText(Html.fromHtml("<u>MASJID</u>"));
                masjidList.setVisibility(View.VISIBLE);
                masjidHeader.setVisibility(View.VISIBLE);
                profileBtn.setText("PERSONAL");
                profileList.setVisibility(View.GONE);
                contactBtn.setText("CONTACT");
                contactList.setVisibility(View.GONE);
                lawBtn.setText("LAWAZIM");
                lawList.setVisibility(View.GONE);
                lawHeader.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fills the four lists from the profile, lawazim and masjid web services, each reply
     * replacing what its lists held.
     */
    public void getDetails() {
        // The three requests are independent and may complete in any order; each handler touches
        // only its own lists and adapters.
        RequestQueue queue = AppRequestQueue.get(context);
        queue.add(new JsonObjectRequest(Request.Method.GET, "https://app.example/webservice_new/profile.aspx?itsid=" + mItSid, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Clearing first makes a repeated getDetails call replace the rows instead
                        // of appending to them.
                        mProfileDetail.clear();
                        mContactDetail.clear();
                        try {
                            JSONArray details = response.getJSONArray("details");
                            // Each detail object adds 14 personal and 9 contact rows, so a reply
                            // with two objects yields 28 and 18 rows.
                            for (int i = 0; details.length() > i; i++) {
                                JSONObject detail = details.getJSONObject(i);
                                addNameValues(mProfileDetail, personal_details, personal_keys, detail);
                                addNameValues(mContactDetail, contact_details, contact_keys, detail);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Placed after the try so the adapters are notified even when parsing
                        // failed partway.
                        profileAdapter.notifyDataSetChanged();
                        contactAdapter.notifyDataSetChanged();
                    }
                }, errorListener));
        queue.add(new JsonObjectRequest(Request.Method.GET, "https://app.example/webservice_new/lawazimDetails.aspx?itsid=" + mItSid, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Same pattern as the profile handler: one LawazimWrapper per array
                        // element, built from three string fields.
                        mLawazimDetail.clear();
                        try {
                            JSONArray details = response.getJSONArray("details");
                            for (int i = 0; details.length() > i; i++) {
                                JSONObject detail = details.getJSONObject(i);
                                LawazimWrapper lawazim = new LawazimWrapper();
                                // getString throws when a key is absent, which drops this entry
                                // and every later one.
                                lawazim.years = detail.getString(TAG_Year);
                                lawazim.admin = detail.getString(TAG_Adminn);
                                lawazim.coordinator = detail.getString(TAG_Cordinator);
                                mLawazimDetail.add(lawazim);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        lawazimAdapter.notifyDataSetChanged();
                    }
                }, errorListener));
        queue.add(new JsonObjectRequest(Request.Method.GET, "https://app.example/webservice_new/masjid.aspx?itsid=" + mItSid, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // One MasjidWrapper per array element, built from four string fields; a
                        // missing key stops the loop as in the other handlers.
                        mMasjidDetail.clear();
                        try {
                            JSONArray details = response.getJSONArray("details");
                            for (int i = 0; details.length() > i; i++) {
                                JSONObject detail = details.getJSONObject(i);
                                MasjidWrapper masjid = new MasjidWrapper();
                                masjid.masjidn = detail.getString(TAG_Mashjidhub);
                                masjid.coordinator = detail.getString(TAG_Coordinator);
                                masjid.admin = detail.getString(TAG_Admin);
                                masjid.unit = detail.getString(TAG_UNIT);
                                mMasjidDetail.add(masjid);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Notified after the try so that a partial parse is still displayed.
                        masjidAdapter.notifyDataSetChanged();
                    }
                }, errorListener));
    }

    /**
     * Appends one row per label, taking its value from the key at the same index. It throws on the
     * first missing key, leaving that object's earlier rows in place: if "DOB" is absent, the five
     * rows Prefix through Surname are added, then the exception propagates to the caller's catch.
     */
    private void addNameValues(ArrayList<NameValueWrapper> list, String[] labels, String[] keys, JSONObject detail) throws JSONException {
        for (int i = 0; i < labels.length; i++) {
            NameValueWrapper nameValue = new NameValueWrapper();
            nameValue.name = labels[i];
            nameValue.value = detail.getString(keys[i]);
            list.add(nameValue);
        }
    }

    /**
     * Shared by all three requests; a failed request is only logged, and its lists keep whatever
     * they already held.
     */
    private final Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            Log.e("Rest Response", error.toString());
        }
    };

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Receives the Uri passed to onButtonPressed.
         */
        void onFragmentInteraction(Uri uri);
    }
}
