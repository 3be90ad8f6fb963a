/*
 * Shows profile data for the id stored under "username" in the default shared preferences as a
 * grid of label and value pairs fetched from a web service. getPersonalDetails builds a Volley GET
 * carrying that id, tags it with the fragment and queues it on the shared AppRequestQueue;
 * onDestroyView cancels by that tag. The response handler turns each object of the reply's
 * "details" array into fourteen MessageWrapper rows, titled from personal_details and valued from
 * the matching TAG_ key. It collects them in mMessageList and hands that list to a new
 * customProfileAdapter on the GridView inside v. The fetch is started from both onCreate and
 * onCreateView, and the handler needs v, which only onCreateView sets.
 */
package com.obvaro.almuntasebaat;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obvaro.almuntasebaat.utils.AppRequestQueue;
import com.obvaro.almuntasebaat.rules.MessageWrapper;
import com.obvaro.almuntasebaat.utils.customProfileAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link FirstFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FirstFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Keys read from each object of the reply's "details" array; each is paired with the label at
     * the same position in personal_details, in the order onResponse adds them rather than the
     * order declared here.
     */
    private static final String TAG_name = "First_name";
    private static final String TAG_Vatan = "vatan";
    private static final String TAG_Middle_name = "Middle_Name";
    private static final String TAG_trn = "trn";
    private static final String TAG_Surname = "Surname";
    private static final String TAG_Birthdate = "DOB";
    private static final String TAG_Age = "age";
    private static final String TAG_Bloodgroup = "bloodgroup";
    private static final String TAG_Jameafarigyear = "Jamea_farig_year";
    private static final String TAG_Darajah = "Darajah";
    private static final String TAG_QURAAN_HIFZ = "Quraan_Hifz_Report";
    private static final String TAG_Qualification = "Qualification";
    private static final String TAG_Prefix = "prefix";
    private static final String TAG_Middle_prefix = "Middle_Prefix";

    /**
     * Rows handed to the grid adapter; cleared on every reply that parses, so a second reply
     * replaces the rows rather than adding to them.
     */
    ArrayList<MessageWrapper> mMessageList = new ArrayList<>();
    private View v;

    GridView simpleGrid;
    AnimationDrawable rocketAnimation;
    /**
     * Display labels read by fixed index 0 to 13 in onResponse; index i must stay aligned with the
     * key read in the i-th block, e.g. index 5 "Date of Birth" goes with "DOB" and index 13 "TR
     * No." with "trn".
     */
    String[] personal_details= {"Prefix","First Name","Middle Prefix","Middle Name","Surname","Date of Birth","Age","Qualification","Vatan","Blood Group","Jamea Farig Year","Darajah","Quraan Hifz Report","TR No."};
    public FirstFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FirstFragment.
     */
    public static FirstFragment newInstance(String param1, String param2) {
        FirstFragment fragment = new FirstFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the empty constructor instead of
        // newInstance, so both fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        // Starts a fetch before any view exists; v is still null at this point and is only set in
        // onCreateView.
        getPersonalDetails();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        v= inflater.inflate(R.layout.fragment_first, container, false);

        // Issues a second request once v exists; each reply rebuilds the whole list and adapter,
        // so whichever reply arrives last decides what the grid shows.
        getPersonalDetails();
        return v;
    }

    /** Drops the replies still on their way, which would fill a view that is gone. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppRequestQueue.get(getContext()).cancelAll(this);
    }

    /**
     * Queues one GET for the profile and returns at once; the grid is filled later in Volley's
     * response callback. Any exception thrown while building or queueing the request is caught and
     * ignored, so nothing is fetched and nothing is logged.
     */
    public void getPersonalDetails()
    {
        try{

            RequestQueue queue = AppRequestQueue.get(getContext());
            // The stored id is appended to the query as it is; with no "username" saved, the empty
            // default leaves the query as "itsid=" with no value.
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET,
                    "https://app.example/webservice_new/profile.aspx?itsid=" + PreferenceManager.getDefaultSharedPreferences(getContext()).getString("username", ""), null,
                    new Response.Listener<JSONObject>() {


                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("Rest Response", response.toString());
                            String str=response.toString();
                            JSONObject obj= null;
                            if(str !=null)
                            {
                                try {
                                    // Parses the reply's text again into obj; any JSONException
                                    // from here on jumps to the outer catch, which prints the
                                    // trace and falls through to setting the grid.
                                    obj = new JSONObject(str);
                                JSONArray list_obj;
                                mMessageList.clear();
                                // A reply lacking a "details" array throws here, after the clear
                                // above, so the grid is then set with an empty list.
                                list_obj = obj.getJSONArray("details");
                                // Each object yields fourteen rows in label order, so a reply with
                                // two objects gives 28 rows, the second set following the first in
                                // the same grid.
                                for (int j = 0; list_obj.length() > j; j++) {
                                    try {
                                        // If a key is missing, getString throws and the catch
                                        // below drops the rest of this object while rows added
                                        // before it stay; e.g. a missing "age" keeps the first six
                                        // rows, loses the last eight, and the loop moves on to the
                                        // next object.
                                        JSONObject object = list_obj.getJSONObject(j);
                                        MessageWrapper messageWrapper = new MessageWrapper();
                                        messageWrapper.title= personal_details[0];
                                        messageWrapper.Newsdet=object.getString(TAG_Prefix);
                                        mMessageList.add(messageWrapper);
                                        messageWrapper = new MessageWrapper();
                                        messageWrapper.title= personal_details[1];
                                        messageWrapper.Newsdet=object.getString(TAG_name);
                                        mMessageList.add(messageWrapper);
                                        messageWrapper = new MessageWrapper();
                                        messageWrapper.title= personal_details[2];
                                        messageWrapper.Newsdet=object.getString(TAG_Middle_prefix);
                                        mMessageList.add(messageWrapper);
                                        messageWrapper = new MessageWrapper();
                                        messageWrapper.title= personal_details[3];
                                        messageWrapper.Newsdet=object.getString(TAG_Middle_name);
                                        mMessageList.add(messageWrapper);
                                        messageWrapper = new MessageWrapper();
                                        messageWrapper.title= personal_details[4];
                                        messageWrapper.Newsdet=object.getString(TAG_Surname);
                                        mMessageList.add(messageWrapper);
                                        messageWrapper = new MessageWrapper();
                                        messageWrapper.title= personal_details[5];
                                        messageWrapper.Newsdet=object.getString(TAG_Birthdate);
                                        mMessageList.add(messageWrapper);
                                        messageWrapper = new MessageWrapper();
                                        messageWrapper.title= personal_details[6];
                                        messageWrapper.Newsdet=object.getString(TAG_Age);
                                        mMessageList.add(messageWrapper);
                                        messageWrapper = new MessageWrapper();
                                        messageWrapper.title= personal_details[7];
                                        messageWrapper.Newsdet=object.getString(TAG_Qualification);
                                        mMessageList.add(messageWrapper);
                                        messageWrapper = new MessageWrapper();
                                        messageWrapper.title= personal_details[8];
                                        messageWrapper.Newsdet=object.getString(TAG_Vatan);
                                        mMessageList.add(messageWrapper);
                                        messageWrapper = new MessageWrapper();
                                        messageWrapper.title= personal_details[9];
                                        messageWrapper.Newsdet=object.getString(TAG_Bloodgroup);
                                        mMessageList.add(messageWrapper);
                                        messageWrapper = new MessageWrapper();
                                        messageWrapper.title= personal_details[10];
                                        messageWrapper.Newsdet=object.getString(TAG_Jameafarigyear);
                                        mMessageList.add(messageWrapper);
                                        messageWrapper = new MessageWrapper();
                                        messageWrapper.title= personal_details[11];
                                        messageWrapper.Newsdet=object.getString(TAG_Darajah);
                                        mMessageList.add(messageWrapper);
                                        messageWrapper = new MessageWrapper();
                                        messageWrapper.title= personal_details[12];
                                        messageWrapper.Newsdet=object.getString(TAG_QURAAN_HIFZ);
                                        mMessageList.add(messageWrapper);
                                        messageWrapper = new MessageWrapper();
                                        messageWrapper.title= personal_details[13];
                                        messageWrapper.Newsdet=object.getString(TAG_trn);
                                        mMessageList.add(messageWrapper);
                                    } catch (Exception e) {

                                    }
                                }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                            // The GridView is looked up in v on every reply and given a fresh
                            // adapter over mMessageList, replacing any adapter an earlier reply
                            // set.
                            simpleGrid = v.findViewById(R.id.simpleGridView); // init GridView
                            customProfileAdapter customProfileAdapter = new customProfileAdapter(getContext(),mMessageList); // create an Object for Adapter
                            simpleGrid.setAdapter(customProfileAdapter);

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Failures are only logged; the grid keeps whatever adapter it already had, or
                    // none.
                    Log.e("Rest Response", error.toString());

                }
            });
            // The fragment itself is the tag, which lets onDestroyView cancel each request this
            // instance queued with a single cancelAll call.
            jsObjRequest.setTag(this);
            queue.add(jsObjRequest);

        }catch (Exception e)
        {

        }
    }
}
