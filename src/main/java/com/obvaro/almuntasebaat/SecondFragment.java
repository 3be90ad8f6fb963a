/*
 * Fetches the logged-in user's profile as JSON when the fragment's view is created, and shows its
 * contact fields as title and value cells in a grid. onCreateView inflates the layout and calls
 * getContactDetails. That method reads the saved "username" preference, queues a GET request
 * tagged with this fragment on the shared queue, and returns at once. The response listener later
 * rebuilds mMessageList and attaches a new customProfileAdapter to the grid found in the stored
 * view v. onDestroyView cancels every request carrying that tag, so Volley will not call the
 * listeners for a reply that arrives after the view is gone.
 */
package com.obvaro.almuntasebaat;

import android.app.ProgressDialog;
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
 * A simple {@link Fragment} subclass that shows the profile contact details in a grid.
 * Use the {@link SecondFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SecondFragment extends Fragment {
    /**
     * Bundle keys under which newInstance stores its two arguments and onCreate reads them back
     * into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * JSON keys read from each object of the "details" array. The listener pairs each key with the
     * label at a fixed index in contact_details.
     */
    private static final String TAG_Residencenumber = "Residence_No";
    private static final String TAG_Address = "address";
    private static final String TAG_Jamaat="jamaat";
    private static final String TAG_Jamiaat="jamiaat";
    private static final String TAG_Mobile="Mobile_No";
    private static final String TAG_Emailid="email";
    private static final String TAG_Occupation="Occupation";
    private static final String TAG_Whatsapp="whatsapp";
    private static final String TAG_House="house";

    ProgressDialog pDialog;
    private String mParam1;
    private String mParam2;
    GridView simpleGrid;
    /**
     * Cleared before each parse, then filled with up to nine entries per record, so a reply with
     * two complete records gives 18 cells.
     */
    ArrayList<MessageWrapper> mMessageList = new ArrayList<MessageWrapper>();
    /**
     * Labels indexed 0 to 8. The listener takes index k for the k-th field in a fixed order:
     * Address, Mobile, Residence, Email, Occupation, Jamaat, Jamiaat, Whatsapp, House. Reordering
     * this array therefore changes which label sits over which value.
     */
    String contact_details[]={"Address","Mobile No.","Residence No.","Email","Occupation","Jamaat","Jamiaat","Whatsapp No.","House"};

    /**
     * Root view kept from onCreateView. The response listener finds the grid through it, so it
     * must be assigned before getContactDetails runs.
     */
    private View v;
    AnimationDrawable rocketAnimation;


    public SecondFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SecondFragment.
     */
    public static SecondFragment newInstance(String param1, String param2) {
        // Arguments go into a Bundle rather than constructor fields because the platform recreates
        // fragments through the empty constructor and restores only the argument Bundle.
        SecondFragment fragment = new SecondFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment was built with the plain constructor, and both
        // params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.fragment_second, container, false);

        // Only starts the request, so the grid is empty until the reply arrives. Each new view
        // creation sends a fresh request.
        getContactDetails();
        return v;
    }

    /** Drops the replies still on their way, which would fill a view that is gone. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppRequestQueue.get(getContext()).cancelAll(this);
    }
    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);


    }

    public void getContactDetails() {

        try {
            // Volley runs the request off the main thread and delivers both listeners on the main
            // thread, so they may touch views directly.
            RequestQueue queue = AppRequestQueue.get(getContext());
            // The id comes from the "username" preference written at login. With no saved value
            // the default is used and the request is still sent.
            String urlAddress = "https://app.example/webservice_new/profile.aspx?itsid=" + PreferenceManager.getDefaultSharedPreferences(getContext()).getString("username", "");
            JsonObjectRequest  jsonRequest = new JsonObjectRequest(Request.Method.GET,urlAddress, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            Log.e("Rest Response", response.toString());

                            String jsonString = response.toString();
                            if (jsonString != null) {
                                try {
                                    // The reply is turned back into text and parsed into an equal
                                    // object. Because the list is cleared before "details" is
                                    // read, a reply without that array throws JSONException, which
                                    // is only printed, and the grid is bound to an empty list.
                                    JSONObject jsonObj = new JSONObject(jsonString);
                                    mMessageList.clear();
                                    JSONArray details = jsonObj.getJSONArray("details");

                                    // One grid entry per contact field of each profile record
                                    for (int i = 0; details.length() > i; i++) {

                                        try {
                                            JSONObject detail = details.getJSONObject(i);
                                            MessageWrapper messageWrapper = new MessageWrapper();

                                            MessageWrapper address = new MessageWrapper();
                                            address.title = contact_details[0];
                                            address.Newsdet = detail.getString(TAG_Address);
                                            mMessageList.add(address);

                                            MessageWrapper mobile = new MessageWrapper();
                                            mobile.title = contact_details[1];
                                            mobile.Newsdet = detail.getString(TAG_Mobile);
                                            mMessageList.add(mobile);

                                            MessageWrapper residence = new MessageWrapper();
                                            residence.title = contact_details[2];
                                            residence.Newsdet = detail.getString(TAG_Residencenumber);
                                            mMessageList.add(residence);

                                            MessageWrapper email = new MessageWrapper();
                                            email.title = contact_details[3];
                                            email.Newsdet = detail.getString(TAG_Emailid);
                                            mMessageList.add(email);

                                            MessageWrapper occupation = new MessageWrapper();
                                            occupation.title = contact_details[4];
                                            occupation.Newsdet = detail.getString(TAG_Occupation);
                                            mMessageList.add(occupation);

                                            MessageWrapper jamaat = new MessageWrapper();
                                            jamaat.title = contact_details[5];
                                            jamaat.Newsdet = detail.getString(TAG_Jamaat);
                                            mMessageList.add(jamaat);

                                            MessageWrapper jamiaat = new MessageWrapper();
                                            jamiaat.title = contact_details[6];
                                            jamiaat.Newsdet = detail.getString(TAG_Jamiaat);
                                            mMessageList.add(jamiaat);

                                            MessageWrapper whatsapp= new MessageWrapper();
                                            whatsapp.title = contact_details[7];
                                            whatsapp.Newsdet = detail.getString(TAG_Whatsapp);
                                            mMessageList.add(whatsapp);

                                            MessageWrapper house = new MessageWrapper();
                                            house.title = contact_details[8];
                                            house.Newsdet = detail.getString(TAG_House);
                                            mMessageList.add(house);


                                        } catch (Exception e) {
                                            // The entry for a record is appended field by field,
                                            // so a failure keeps what came before it. For example,
                                            // a record lacking "Occupation" still contributes its
                                            // Address, Mobile, Residence and Email cells (4), then
                                            // the loop moves on to the next record.
                                            Log.e("Rest Response", e.toString());
                                        }

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                            // Reached whether or not parsing succeeded, so the grid is rebound on
                            // every reply, possibly to an empty list.
                            simpleGrid=v.findViewById(R.id.simpleGridView1);

                            // A new adapter is built on every reply over the same list instance.
                            customProfileAdapter customAdapter = new customProfileAdapter(getContext(), mMessageList);
                            simpleGrid.setAdapter(customAdapter);
                        }



                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network and HTTP errors are only logged. The grid keeps its previous
                            // adapter, or none on first load.
                            Log.e("Rest Response", error.toString());
                        }
                    }
            );
            // The tag lets onDestroyView find this request through cancelAll(this).
            jsonRequest.setTag(this);
            queue.add(jsonRequest);


        }catch(Exception e){

        }
    }



}
