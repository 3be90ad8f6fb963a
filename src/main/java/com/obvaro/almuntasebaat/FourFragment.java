/*
 * Lists masjid details for the id stored under "username" in the default shared preferences, one
 * grid cell per entry. getMasjidDetails queues a Volley GET tagged with the fragment on the shared
 * AppRequestQueue, and onDestroyView cancels by that tag. The response handler turns each object
 * of the reply's "details" array into one MessageWrapper, collects them in mMessageList and sets a
 * new customProfileAdapter on the GridView inside v. As in FirstFragment, the fetch is started
 * from both onCreate and onCreateView, and the handler needs v, which only onCreateView sets.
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
 * A simple {@link Fragment} subclass.
 * Use the {@link FourFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FourFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Keys for the coordinator and admin names in each "details" object; the masjid and unit keys
     * are written inline in onResponse.
     */
    private static final String TAG_Admin = "admin";
    private static final String TAG_Coordinator = "coordinator";
    private static final String TAG_Year = "years";
    GridView simpleGrid;
    private View v;
    String[] Lawzin = {"Years","Admin","Coordinator"};
    /**
     * Rows for the adapter, cleared on each reply that parses, so a second reply replaces them
     * instead of adding to them.
     */
    ArrayList<MessageWrapper> mMessageList = new ArrayList<>();
    ProgressDialog pDialog;
    AnimationDrawable rocketAnimation;
    public FourFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FourFragment.
     */
    public static FourFragment newInstance(String param1, String param2) {
        FourFragment fragment = new FourFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Starts a fetch before any view exists; v is still null here and is only set in
        // onCreateView.
        getMasjidDetails();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        v= inflater.inflate(R.layout.fragment_four, container, false);
        // Issues a second request now that v exists; whichever reply arrives last decides what the
        // grid shows.
        getMasjidDetails();
        return v;
    }

    /** Drops the replies still on their way, which would fill a view that is gone. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppRequestQueue.get(getContext()).cancelAll(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only passes the hint on to Fragment; visibility changes start no fetch here.
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Queues one GET for the masjid list and returns at once; the grid is filled later in the
     * response callback. Any exception while building or queueing the request is caught and
     * ignored, so nothing is fetched or logged.
     */
    public void getMasjidDetails()
    {
        try{

            RequestQueue queue = AppRequestQueue.get(getContext());
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET,
                    "https://app.example/webservice_new/masjid.aspx?itsid=" + PreferenceManager.getDefaultSharedPreferences(getContext()).getString("username", ""), null,
                    new Response.Listener<JSONObject>() {


                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("Rest Response", response.toString());
                            String str=response.toString();
                            JSONObject obj= null;
                            if(str !=null)
                            {
                                try {
                                    // Parses the reply's text again into obj; a JSONException from
                                    // here on jumps to the outer catch, which prints the trace
                                    // before the grid is set.
                                    obj = new JSONObject(str);
                                JSONArray list_obj;
                                mMessageList.clear();
                                // A reply lacking a "details" array throws here, after the clear
                                // above, so the grid is then set with an empty list.
                                list_obj = obj.getJSONArray("details");
                                for (int j = 0; list_obj.length() > j; j++) {
                                    try {
                                        JSONObject object = list_obj.getJSONObject(j);
                                        MessageWrapper messageWrapper = new MessageWrapper();
                                        // All four getString calls run before add, so an object
                                        // missing masjidn, coordinator, admin or unit adds no row;
                                        // e.g. masjidn "A", coordinator "B", admin "C", unit "D"
                                        // gives title "Masjid :A" and detail "Cordinator :B
                                        // Admin :C   Unit :D".
                                        messageWrapper.title="Masjid :"+object.getString("masjidn");
                                        messageWrapper.Newsdet="Cordinator :"+object.getString(TAG_Coordinator)+"   Admin :"+object.getString(TAG_Admin)+"   Unit :"+object.getString("unit");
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
            // The fragment itself is the tag, which lets onDestroyView cancel this instance's
            // queued requests with a single cancelAll call.
            jsObjRequest.setTag(this);
            queue.add(jsObjRequest);

        }catch (Exception e)
        {

        }
    }

}
