/*
 * Shows the game menu: the player picks one of three levels with a seek bar, sees each level's
 * stored result, and can start the play screen only for a level they may still play. onCreate
 * wires the menu view to its controller, fills the three status labels from default
 * SharedPreferences, and starts three AsyncTasks that each queue one HTTP GET for one level's
 * status. Each response rewrites that level's stored result key, refreshes labels and may move the
 * seek bar forward. onPlay later reads the same keys, so what the server last reported decides
 * which level can be started. Server level N is stored under the key with N minus one, for example
 * levelid=1 under level0statusnew.
 */
package com.obvaro.almuntasebaat.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obvaro.almuntasebaat.utils.AppRequestQueue;
import com.obvaro.almuntasebaat.R;
import com.obvaro.almuntasebaat.controller.GameMenuController;
import com.obvaro.almuntasebaat.rules.GameRules;
import com.obvaro.almuntasebaat.rules.MessageWrapper;
import com.obvaro.almuntasebaat.view.MenuView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives onPlay from the GameMenuController created in onCreate with this activity as its
 * listener; the three inner task classes share this activity's fields, preferences and views.
 */
public class GameMenuActivity extends AppCompatActivity implements GameMenuController.MenuControllerListener {

    /**
     * Level selector whose progress 0, 1 or 2 stands for level 1, 2 or 3; onCreate resets it to 0,
     * a reported level 1 result raises it to at least 1, and a reported level 2 result sets it to
     * 2.
     */
    SeekBar difficultyBar;
    /**
     * Rows of the most recent status response; the listeners of all three tasks clear and refill
     * this one list, and only its first row is read afterwards.
     */
    ArrayList<MessageWrapper> mMessageList = new ArrayList<MessageWrapper>();
    /**
     * Builds the menu, starts the server refresh and shows cached results; the labels set here
     * come from values stored earlier and are overwritten as each response arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_menu);

        MenuView view = findViewById(R.id.menuView);
        // The controller receives both this activity, as the MenuControllerListener whose onPlay
        // it calls, and the view it listens to.
        view.setListeners(new GameMenuController(this, view));
        difficultyBar = findViewById(R.id.difficulty);
        // Starts at level 1; the level 1 and level 2 responses may raise it later.
        difficultyBar.setProgress(0);


        // Each task only enqueues its request and returns, so these calls do not wait for the
        // network and the code below runs with the values already stored.
        new Level1StatusTask().execute();
        new Level2StatusTask().execute();
        new Level3StatusTask().execute();




        // Labels for levels 1 to 3, filled below from cached results.
        TextView l1=findViewById(R.id.level1status);
        TextView l2=findViewById(R.id.level2status);
        TextView l3=findViewById(R.id.level3status);


        // Keys are zero-based while labels are one-based: level0statusnew feeds level1status,
        // level1statusnew feeds level2status, level2statusnew feeds level3status.
        SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        String result0=prefs.getString("level0statusnew", "");
        String result1=prefs.getString("level1statusnew", "");
        String result2=prefs.getString("level2statusnew", "");

        // An empty or missing key leaves the label with its layout text; unlike the response
        // handlers, onCreate writes no pending here.
        if(!result0.equalsIgnoreCase(""))
        {
            if(result0.equals("win")){
                l1.setText("Win");
            }
            else               if(result0.equals("lose")){
                l1.setText("Lose");
            }
            else               if(result0.equals("Block")){
                l1.setText("Block");
            }
            else
            {
                // Any other non-empty value, including the stored "Draw", shows as Draw.
                l1.setText("Draw");
            }
        }
        if(!result1.equalsIgnoreCase(""))
        {
            if(result1.equals("win")){
                l2.setText("Win");
            }
            else               if(result1.equals("lose")){
                l2.setText("Lose");
            }
            else               if(result1.equals("Block")){
                l2.setText("Block");
            }
            else
            {
                l2.setText("Draw");
            }
        }
        if(!result2.equalsIgnoreCase(""))
        {
            if(result2.equals("win")){
                l3.setText("Win");
            }
            else if(result2.equals("lose")){
                l3.setText("Lose");
            }
            else if(result2.equals("Block")){
                l3.setText("Block");
            }
            else
            {
                l3.setText("Draw");
            }
        }



    }







    /**
     * Starts GamePlayActivity for the level chosen on the seek bar only when that level has no
     * stored result and every lower level has one; otherwise it shows a toast and does nothing
     * else. A stored result of any kind, lose and Block included, counts as completing a level
     * here. For example, with level0statusnew "lose", level1statusnew empty and the bar at 1,
     * level 2 is started.
     */
    @Override
    public void onPlay(@NonNull GameRules rules) {
        /**
         * Get The Difficulty Bar
         */
        SeekBar bar = findViewById(R.id.difficulty);
        /**
         * Get Shared Preferences Data
         */
        SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences(this);
        // Progress 0 is level 1, which has no prerequisite.
        if(bar.getProgress()==0)
        {
            String result=sharedPreferences.getString("level0statusnew", "");
            // Any non-empty stored result blocks replaying the level, whatever that result is.
            if(!result.equalsIgnoreCase(""))
            {
                // The toast is the only effect; levelnew is left unchanged.
                Toast.makeText(this, "You Have Already Played This Level" , Toast.LENGTH_LONG).show();
            }
            else
            {
                SharedPreferences.Editor editor=sharedPreferences.edit();
                // Stores the bar position as a decimal string, "0" for level 1, and commits it
                // synchronously, so it is written before the next activity is launched.
                editor.putString("levelnew",Integer.toString(bar.getProgress()));
                editor.commit();
                Intent intent = new Intent(this, GamePlayActivity.class);
                // The rules the controller passed in are copied into the Intent extras through
                // their own exportTo.
                intent.putExtras(rules.exportTo(new Bundle()));
                startActivity(intent);
            }
        }
        else if(bar.getProgress()==1)
        {
            String result0=sharedPreferences.getString("level0statusnew", "");
            // Level 2 needs a stored level 1 result first; the order of these checks decides which
            // toast appears.
            if(!result0.equalsIgnoreCase(""))
            {
                String result1=sharedPreferences.getString("level1statusnew", "");
                if(!result1.equalsIgnoreCase(""))
                {
                    Toast.makeText(this, "You Have Already Played This Level" , Toast.LENGTH_LONG).show();
                }
                else
                {
                    SharedPreferences.Editor editor=sharedPreferences.edit();
                    editor.putString("levelnew",Integer.toString(bar.getProgress()));
                    editor.commit();
                    Intent intent = new Intent(this, GamePlayActivity.class);
                    intent.putExtras(rules.exportTo(new Bundle()));
                    startActivity(intent);
                }
            }
            else
            {
                // Shown when level 1 has no stored result, even if level 2 already has one.
                Toast.makeText(this, "Please Complete Level 1 First !" , Toast.LENGTH_LONG).show();
            }
        }
        else
        {
            // Reached for any progress other than 0 and 1, that is level 3; it checks levels 1 and
            // 2 in order before its own key.
            String result0=sharedPreferences.getString("level0statusnew", "");
            if(!result0.equalsIgnoreCase(""))
            {
                String result1=sharedPreferences.getString("level1statusnew", "");
                if(!result1.equalsIgnoreCase(""))
                {
                    String result2=sharedPreferences.getString("level2statusnew", "");
                    if(!result2.equalsIgnoreCase(""))
                    {
                    Toast.makeText(this, "You Have Already Played This Level" , Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        SharedPreferences.Editor editor=sharedPreferences.edit();
                        editor.putString("levelnew",Integer.toString(bar.getProgress()));
                        editor.commit();
                        Intent intent = new Intent(this, GamePlayActivity.class);
                        intent.putExtras(rules.exportTo(new Bundle()));
                        startActivity(intent);
                    }
                }
                else
                {
                    // Level 1 has a stored result but level 2 does not.
                    Toast.makeText(this, "Please Complete Level 2 First !" , Toast.LENGTH_LONG).show();
                }
            }
            else
            {
                Toast.makeText(this, "Please Complete Level 1 First !" , Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Fetches the level 1 status for the stored username and mirrors it into level0statusnew, the
     * level1status label and the seek bar.
     */
    public class Level1StatusTask extends AsyncTask<Void, Void, Boolean> {
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs on a background thread but only builds and enqueues the request; the server's
         * answer is handled later by the listeners, so the returned Boolean means only that
         * queuing did not throw.
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            try {

                // levelid is this task's level; itsid is the stored username, percent-encoded by
                // Uri.encode so spaces or symbols cannot break the query. An empty username still
                // sends the request with an empty itsid.
                String url="http://app.game-server.example/webservice_new/Get_level_status.aspx?levelid=1&itsid="+ Uri.encode(PreferenceManager.getDefaultSharedPreferences(GameMenuActivity.this).getString("username", ""));

                // Pass second argument as "null" for GET requests
                RequestQueue queue = AppRequestQueue.get(GameMenuActivity.this);
                // A null body with GET sends no request body; the listener parses the JSON reply
                // and the error listener only logs.
                JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject responseObj) {
                        Log.e("Rest Response", responseObj.toString());
                        String response=responseObj.toString();
                        if (response != null) {
                            try {
                                // The response is serialised and parsed again into a fresh
                                // JSONObject before reading; the fields read are the same.
                                JSONObject obj = new JSONObject(response);

                                // Clearing first makes the list hold only this response's rows,
                                // not rows left by another level's response.
                                mMessageList.clear();
                                JSONArray details = obj.getJSONArray("details");
                                // Rows are added in order until a row lacks itsid, isattempt or
                                // winstatus or has the wrong type; the JSONException then ends the
                                // loop and keeps the rows read so far. A missing details array
                                // leaves the list empty.
                                for (int i = 0; details.length() > i; i++) {
                                    JSONObject detail = details.getJSONObject(i);
                                    MessageWrapper wrapper = new MessageWrapper();
                                    wrapper.title=detail.getString("itsid");
                                    wrapper.isresponse=detail.getBoolean("isattempt");
                                    wrapper.imgfile=detail.getInt("winstatus");
                                    mMessageList.add(wrapper);

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Only the first row decides the result. If the list is empty, get(0)
                        // throws and the catch below logs it, so nothing is stored and the label
                        // keeps its current text.
                        try {
                            // winstatus: 1 win, 2 lose, 3 draw, 4 clears the stored result, 5 blocked
                            if (mMessageList.get(0).imgfile == 4) {
                                SharedPreferences.Editor editor=PreferenceManager.getDefaultSharedPreferences(GameMenuActivity.this).edit();
                                // Removing the key makes the label below show pending and lets
                                // onPlay start this level again.
                                editor.remove("level0statusnew");
                                editor.commit();
                            } else if (mMessageList.get(0).imgfile == 1) {

                                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(GameMenuActivity.this).edit();
                                // The stored spellings matter: the label code and onPlay compare
                                // against "win", "lose" and "Block" exactly, and any other
                                // non-empty string reads as Draw.
                                editor.putString("level0statusnew", "win");
                                editor.commit();
                                difficultyBar.setProgress(Math.max(1, difficultyBar.getProgress()));  // not back below level 2 if its result came first
                            } else if (mMessageList.get(0).imgfile == 2) {
                                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(GameMenuActivity.this).edit();
                                editor.putString("level0statusnew", "lose");
                                editor.commit();
                                difficultyBar.setProgress(Math.max(1, difficultyBar.getProgress()));
                            } else if (mMessageList.get(0).imgfile == 3) {
                                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(GameMenuActivity.this).edit();
                                editor.putString("level0statusnew", "Draw");
                                editor.commit();
                                difficultyBar.setProgress(Math.max(1, difficultyBar.getProgress()));

                            } else if (mMessageList.get(0).imgfile == 5) {
                                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(GameMenuActivity.this).edit();
                                editor.putString("level0statusnew", "Block");
                                editor.commit();
                                difficultyBar.setProgress(Math.max(1, difficultyBar.getProgress()));

                            }
                            // Any winstatus outside 1 to 5 writes nothing; the label is still
                            // redrawn from the value already stored.
                            TextView l1=findViewById(R.id.level1status);
                            // Reads the value just committed, so the label matches what onPlay
                            // will see.
                            SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                            String result0=prefs.getString("level0statusnew", "");

                            if(!result0.equalsIgnoreCase(""))
                            {
                                if(result0.equals("win")){
                                    l1.setText("Win");
                                }
                                else               if(result0.equals("lose")){
                                    l1.setText("Lose");
                                }
                                else               if(result0.equals("Block")){
                                    l1.setText("Block");
                                }
                                else
                                {
                                    l1.setText("Draw");
                                }
                            }
                            else
                            {
                                // Unlike onCreate, an empty key here sets the label to pending.
                                l1.setText("pending");
                            }

                        } catch (Exception e) {
                            // Catches the empty-list case and any failure while updating; the
                            // error is only logged.
                            Log.e("Rest Response", e.toString());
                        }


                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or HTTP error only a log line is written; stored results,
                        // labels and the bar stay as they were.
                        Log.e("Rest Response", error.toString());
                    }
                });

                // Add the request to the RequestQueue.
                queue.add(jsObjRequest);

                // True once the request is queued, before any response.
                return true;

            } catch (Exception e) {


                // Only an exception while building or queuing the request gives false;
                // onPostExecute ignores the value.
                return false;
            }


        }
        /**
         * Does nothing; all results are handled in the Volley listeners.
         */
        @Override
        protected void onPostExecute(final Boolean success) {
        }

        @Override
        protected void onCancelled() {
        }
    }


    /**
     * Same flow as the level 1 task for levelid=2, stored under level1statusnew and shown in
     * level2status; a result here moves the seek bar to level 3.
     */
    public class Level2StatusTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {

                String url="http://app.game-server.example/webservice_new/Get_level_status.aspx?levelid=2&itsid="+ Uri.encode(PreferenceManager.getDefaultSharedPreferences(GameMenuActivity.this).getString("username", ""));

                // Pass second argument as "null" for GET requests
                RequestQueue queue = AppRequestQueue.get(GameMenuActivity.this);
                JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject responseObj) {
                        Log.e("Rest Response", responseObj.toString());
                        String response=responseObj.toString();
                        if (response != null) {
                            try {
                                JSONObject obj = new JSONObject(response);

                                mMessageList.clear();
                                JSONArray details = obj.getJSONArray("details");
                                for (int i = 0; details.length() > i; i++) {
                                    JSONObject detail = details.getJSONObject(i);
                                    MessageWrapper wrapper = new MessageWrapper();
                                    wrapper.title=detail.getString("itsid");
                                    wrapper.isresponse=detail.getBoolean("isattempt");
                                    wrapper.imgfile=detail.getInt("winstatus");
                                    mMessageList.add(wrapper);

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        try {
                            // Codes map as in the level 1 task; 4 removes level1statusnew so level
                            // 2 can be played again.
                            if (mMessageList.get(0).imgfile == 4) {
                                SharedPreferences.Editor editor=PreferenceManager.getDefaultSharedPreferences(GameMenuActivity.this).edit();
                                editor.remove("level1statusnew");
                                editor.commit();
                            } else if (mMessageList.get(0).imgfile == 1) {

                                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(GameMenuActivity.this).edit();
                                editor.putString("level1statusnew", "win");
                                editor.commit();
                                // Set to 2 unconditionally, unlike the level 1 task's max: if this
                                // response comes first the bar goes to 2, and a later level 1
                                // result keeps it there since max(1, 2) is 2.
                                difficultyBar.setProgress(2);
                            } else if (mMessageList.get(0).imgfile == 2) {
                                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(GameMenuActivity.this).edit();
                                editor.putString("level1statusnew", "lose");
                                editor.commit();
                                difficultyBar.setProgress(2);
                            } else if (mMessageList.get(0).imgfile == 3) {
                                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(GameMenuActivity.this).edit();
                                editor.putString("level1statusnew", "Draw");
                                editor.commit();
                                difficultyBar.setProgress(2);

                            } else if (mMessageList.get(0).imgfile == 5) {
                                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(GameMenuActivity.this).edit();
                                editor.putString("level1statusnew", "Block");
                                editor.commit();
                                difficultyBar.setProgress(2);

                            }
                            // Only this level's label is refreshed.
                            TextView l2=findViewById(R.id.level2status);
                            SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                            String result1=prefs.getString("level1statusnew", "");

                            if(!result1.equalsIgnoreCase(""))
                            {
                                if(result1.equals("win")){
                                    l2.setText("Win");
                                }
                                else  if(result1.equals("lose")){
                                    l2.setText("Lose");
                                }
                                else  if(result1.equals("Block")){
                                    l2.setText("Block");
                                }
                                else
                                {
                                    l2.setText("Draw");
                                }
                            }
                            else
                            {
                                l2.setText("pending");
                            }

                        } catch (Exception e) {
                            Log.e("Rest Response", e.toString());
                        }


                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors are only logged; nothing stored changes.
                        Log.e("Rest Response", error.toString());
                    }
                });

                // Add the request to the RequestQueue.
                queue.add(jsObjRequest);

                return true;

            } catch (Exception e) {


                // False only when building or queuing throws.
                return false;
            }


        }
        @Override
        protected void onPostExecute(final Boolean success) {
        }

        @Override
        protected void onCancelled() {
        }
    }






    /**
     * Same flow for levelid=3, stored under level2statusnew; it moves no seek bar, since level 3
     * is the last, and it refreshes all three labels.
     */
    public class Level3StatusTask extends AsyncTask<Void, Void, Boolean> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {

                String url="http://app.game-server.example/webservice_new/Get_level_status.aspx?levelid=3&itsid="+ Uri.encode(PreferenceManager.getDefaultSharedPreferences(GameMenuActivity.this).getString("username", ""));

                // Pass second argument as "null" for GET requests
                RequestQueue queue = AppRequestQueue.get(GameMenuActivity.this);
                JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject responseObj) {
                        Log.e("Rest Response", responseObj.toString());
                        String response=responseObj.toString();
                        if (response != null) {
                            try {
                                JSONObject obj = new JSONObject(response);

                                mMessageList.clear();
                                JSONArray details = obj.getJSONArray("details");
                                for (int i = 0; details.length() > i; i++) {
                                    JSONObject detail = details.getJSONObject(i);
                                    MessageWrapper wrapper = new MessageWrapper();
                                    wrapper.title=detail.getString("itsid");
                                    wrapper.isresponse=detail.getBoolean("isattempt");
                                    wrapper.imgfile=detail.getInt("winstatus");
                                    mMessageList.add(wrapper);

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        try {
                            // Only the first row of the shared list counts; an empty list throws
                            // here and the catch below skips both the writes and the relabelling.
                            if (mMessageList.get(0).imgfile == 4) {
                                SharedPreferences.Editor editor=PreferenceManager.getDefaultSharedPreferences(GameMenuActivity.this).edit();
                                editor.remove("level2statusnew");
                                editor.commit();
                            } else if (mMessageList.get(0).imgfile == 1) {

                                // No setProgress call follows a level 3 result.
                                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(GameMenuActivity.this).edit();
                                editor.putString("level2statusnew", "win");
                                editor.commit();

                            } else if (mMessageList.get(0).imgfile == 2) {
                                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(GameMenuActivity.this).edit();
                                editor.putString("level2statusnew", "lose");
                                editor.commit();

                            } else if (mMessageList.get(0).imgfile == 3) {
                                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(GameMenuActivity.this).edit();
                                editor.putString("level2statusnew", "Draw");
                                editor.commit();

                            } else if (mMessageList.get(0).imgfile == 5) {
                                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(GameMenuActivity.this).edit();
                                editor.putString("level2statusnew", "Block");
                                editor.commit();

                            }
                            // All three labels are redrawn from storage, so values written by the
                            // other tasks are shown again and any key still empty shows pending.
                            TextView l1=findViewById(R.id.level1status);
                            TextView l2=findViewById(R.id.level2status);
                            TextView l3=findViewById(R.id.level3status);


                            SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                            String result0=prefs.getString("level0statusnew", "");
                            String result1=prefs.getString("level1statusnew", "");
                            String result2=prefs.getString("level2statusnew","");

                            // Same mapping as elsewhere: exact "win", "lose" and "Block", and Draw
                            // for any other non-empty value.
                            if(!result0.equalsIgnoreCase(""))
                            {
                                if(result0.equals("win")){
                                    l1.setText("Win");
                                }
                                else  if(result0.equals("lose")){
                                    l1.setText("Lose");
                                }
                                else  if(result0.equals("Block")){
                                    l1.setText("Block");
                                }
                                else
                                {
                                    l1.setText("Draw");
                                }
                            }
                            else
                            {
                                l1.setText("pending");
                            }

                            if(!result1.equalsIgnoreCase(""))
                            {
                                if(result1.equals("win")){
                                    l2.setText("Win");
                                }
                                else if(result1.equals("lose")){
                                    l2.setText("Lose");
                                }
                                else if(result1.equals("Block")){
                                    l2.setText("Block");
                                }
                                else
                                {
                                    l2.setText("Draw");
                                }
                            }
                            else
                            {
                                l2.setText("pending");
                            }


                            // This key is the one this response may have just written or removed
                            // above.
                            if(!result2.equalsIgnoreCase(""))
                            {
                                if(result2.equals("win")){
                                    l3.setText("Win");
                                }
                                else if(result2.equals("lose")){
                                    l3.setText("Lose");
                                }
                                else if(result2.equals("Block")){
                                    l3.setText("Block");
                                }
                                else
                                {
                                    l3.setText("Draw");
                                }
                            }
                            else
                            {
                                l3.setText("pending");
                            }

                        } catch (Exception e) {
                            // Any failure, including an empty list, is logged and the labels stay
                            // as they were.
                            Log.e("Rest Response", e.toString());
                        }


                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only logged; stored results and labels are untouched.
                        Log.e("Rest Response", error.toString());
                    }
                });

                // Add the request to the RequestQueue.
                queue.add(jsObjRequest);

                return true;

            } catch (Exception e) {


                return false;
            }


        }
        @Override
        protected void onPostExecute(final Boolean success) {
        }

        /**
         * Cancellation has no handling; nothing here withdraws a request already queued.
         */
        @Override
        protected void onCancelled() {


        }
    }

}
