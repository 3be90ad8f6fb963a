/*
 * Fetches the logged-in user's per-year coordinator and admin records and shows one grid cell per
 * year. The flow runs as follows. onCreateView inflates the layout and calls getLawazimDetails,
 * which queues a GET request tagged with this fragment and returns at once. The response listener
 * rebuilds mMessageList and sets a new customProfileAdapter on the grid in the stored view v.
 * onDestroyView cancels requests with that tag, so late replies do not reach the listeners.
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
 * A simple {@link Fragment} subclass that shows the yearly coordinator and admin details in a grid.
 * Use the {@link ThirdFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ThirdFragment extends Fragment {
    /**
     * Bundle keys used by newInstance to store the two arguments and by onCreate to read them
     * back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * JSON keys of each "details" record. All three are read for every cell.
     */
    private static final String TAG_Year = "years";
    private static final String TAG_Admin = "admin";
    private static final String TAG_Coordinator = "coordinator";

    ProgressDialog pDialog;
    private String mParam1;
    private String mParam2;
    GridView simpleGrid;
    /**
     * Cleared before each parse, then given at most one entry per record.
     */
    ArrayList<MessageWrapper> mMessageList = new ArrayList<MessageWrapper>();
    String Lawzin[] = {"Years", "Admin", "Coordinator"};

    /**
     * Root view kept from onCreateView. The listener finds the grid through it, so it must be set
     * before getLawazimDetails runs.
     */
    private View v;
    AnimationDrawable rocketAnimation;


    public ThirdFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ThirdFragment.
     */
    public static ThirdFragment newInstance(String param1, String param2) {
        ThirdFragment fragment = new ThirdFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the two params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.fragment_third, container, false);

        // Only queues the request. Cells appear when the reply is delivered on the main thread.
        getLawazimDetails();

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

    public void getLawazimDetails() {
        try {
            RequestQueue queue = AppRequestQueue.get(getContext());
            // The user id comes from the "username" preference stored at login.
            String urlAddress = "https://app.example/webservice_new/lawazimDetails.aspx?itsid=" + PreferenceManager.getDefaultSharedPreferences(getContext()).getString("username", "");
            JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, urlAddress, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            Log.e("Rest Response", response.toString());

                            String jsonString = response.toString();
                            if (jsonString != null) {
                                try {
                                    // Because the list is cleared before "details" is read, a
                                    // reply missing that array leaves the list empty; the
                                    // JSONException is printed and the grid is still rebound.
                                    JSONObject jsonObj = new JSONObject(jsonString);
                                    mMessageList.clear();
                                    JSONArray details = jsonObj.getJSONArray("details");

                                    // One grid entry per year
                                    for (int i = 0; details.length() > i; i++) {

                                        try {
                                            JSONObject detail = details.getJSONObject(i);
                                            MessageWrapper messageWrapper = new MessageWrapper();

                                            MessageWrapper yearEntry = new MessageWrapper();
                                            // For a record
                                            // {"years":"A","coordinator":"B","admin":"C"} the cell
                                            // title is "Year :A" and its text is "Cordinator :B
                                            // Admin :C".
                                            yearEntry.title = "Year :" + detail.getString(TAG_Year);
                                            yearEntry.Newsdet = "Cordinator :" + detail.getString(TAG_Coordinator) + "   Admin :" + detail.getString(TAG_Admin);
                                            mMessageList.add(yearEntry);


                                        } catch (Exception e) {
                                            // All three getString calls run before add, so a
                                            // record missing any key contributes no cell, while
                                            // the other records still show.
                                            Log.e("Rest Response", e.toString());
                                        }

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                            // Runs on every reply, even after a parse failure, so the grid is
                            // always rebound to the current list.
                            simpleGrid = v.findViewById(R.id.simpleGridView);

                            customProfileAdapter customAdapter = new customProfileAdapter(getContext(), mMessageList);
                            simpleGrid.setAdapter(customAdapter);
                        }


                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Errors are only logged, and the grid keeps its earlier adapter, if
                            // any.
                            Log.e("Rest Response", error.toString());
                        }
                    }
            );
            // The tag lets onDestroyView cancel this request through cancelAll(this).
            jsonRequest.setTag(this);
            queue.add(jsonRequest);


        } catch (Exception e) {

        }
    }



}
