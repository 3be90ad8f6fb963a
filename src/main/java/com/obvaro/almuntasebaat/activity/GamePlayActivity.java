/*
 * Runs one game screen: it loads the game rules from the launching intent and hands them with the
 * board view to a GamePlayController, which plays the game. Leaving through back, the home item or
 * the restart menu item always goes through a yes/no dialog first. Confirmed exits are counted per
 * level in default shared preferences under "isbacklevel" plus levelId. The third counted exit of
 * a level reports status 5 to the server through GameSetStatus and stores "Block" for the level.
 */
package com.obvaro.almuntasebaat.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obvaro.almuntasebaat.utils.AppRequestQueue;
import com.obvaro.almuntasebaat.R;
import com.obvaro.almuntasebaat.controller.GamePlayController;
import com.obvaro.almuntasebaat.rules.GameRules;
import com.obvaro.almuntasebaat.rules.MessageWrapper;
import com.obvaro.almuntasebaat.view.BoardView;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main {@link android.app.Activity} for a single game.
 */


public class GamePlayActivity extends AppCompatActivity {

    /**
     * Default shared preferences, read in onCreate and reused by the exit-counting methods below.
     */
    SharedPreferences pref1;
    /**
     * Level number as text, one above the stored "levelnew" value, so a stored "4" makes this "5";
     * it keys the per-level exit counter.
     */
    String levelId;
    /**
     * Filled from the intent extras in onCreate before the controller is built, so the controller
     * starts with the caller's settings.
     */
    private final GameRules mGameRules = new GameRules();


    private GamePlayController mGameController;

    /**
     * Filled by GameSetStatus's response listener with one entry per element of the response's
     * "details" array; it is cleared before each parse.
     */
    ArrayList<MessageWrapper> mMessageList1 = new ArrayList<MessageWrapper>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);

        pref1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Must be set before any exit-counter lookup, since every "isbacklevel" key is built from
        // it.
        levelId = Integer.toString(Integer.parseInt(pref1.getString("levelnew", "")) + 1);
        BoardView boardView = findViewById(R.id.gameView);

        mGameRules.importFrom(getIntent().getExtras());
        mGameController = new GamePlayController(this, boardView, mGameRules);
        getSupportActionBar().hide();


    }


    /**
     * {@inheritDoc}
     */


    @Override
    public boolean onCreateOptionsMenu(final Menu pMenu) {
        getMenuInflater().inflate(R.menu.menu, pMenu);

        return super.onCreateOptionsMenu(pMenu);
    }

    /**
     * {@inheritDoc}
     */

    @Override
    public boolean onOptionsItemSelected(@NonNull final MenuItem item) {
        // The super call after the switch runs for every item, including the two handled here.
        switch (item.getItemId()) {
            case R.id.restart:
                showAlert(R.string.reset_game);
                break;

            case android.R.id.home:
                // Same check as onBackPressed: the stored count plus one predicts the count after
                // a confirmed exit, and 3 or more switches to the blocking warning.
                String backlevelStatus = pref1.getString("isbacklevel" + levelId, "");
                if (!backlevelStatus.equalsIgnoreCase("")) {
                    Integer backCount = Integer.parseInt(backlevelStatus);
                    backCount = backCount + 1;
                    if (backCount < 3) {
                        showAlert(R.string.back);
                    } else {
                        showAlert(R.string.backblock);
                    }
                } else {
                    showAlert(R.string.back);
                }

                break;


        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Runs after the user confirms an exit, adds one to this level's stored exit count and then
     * ends the game through the controller. Counts: none stored writes "1"; a stored "1" writes
     * "2"; a stored "2" becomes 3, which fails the under-3 test and takes the blocking branch.
     */
    public void getbackst() {

        String backlevelStatus = pref1.getString("isbacklevel" + levelId, "");
        if (!backlevelStatus.equalsIgnoreCase("")) {
            Integer backCount = Integer.parseInt(backlevelStatus);

            backCount = backCount + 1;

            if (backCount < 3) {

                SharedPreferences.Editor BackLevelStatus = pref1.edit();
                BackLevelStatus.putString("isbacklevel" + levelId, Integer.toString(backCount));
                BackLevelStatus.commit();
                // The count is committed before exitGame so the increment is kept once the game
                // closes.
                mGameController.exitGame();


            } else {
                SharedPreferences.Editor BackLevelStatus = pref1.edit();
                BackLevelStatus.putString("isbacklevel" + levelId, Integer.toString(backCount));
                BackLevelStatus.commit();
                // Reports this exit to the server with win status 5; the request runs in the
                // background and its result is never checked here.
                new GameSetStatus(5).execute();
                String levelid = pref1.getString("levelnew", "");
                if (!levelid.equalsIgnoreCase("")) {
                    SharedPreferences.Editor BackLevelBlockStatus = pref1.edit();
                    // Uses the raw "levelnew" value, not levelId, so the key names the stored
                    // level number, one below levelId.
                    BackLevelBlockStatus.putString("level" + levelid + "statusnew", "Block");
                    BackLevelBlockStatus.commit();
                }
                mGameController.exitGame();


            }


        } else {
            Integer backCount = 1;
            SharedPreferences.Editor BackLevelStatus = pref1.edit();
            BackLevelStatus.putString("isbacklevel" + levelId, Integer.toString(backCount));
            BackLevelStatus.commit();
            mGameController.exitGame();


        }


    }


    /**
     * Builds a non-cancelable confirmation dialog showing msgId; "no" only closes it, and "yes"
     * acts according to which message was shown.
     */
    private void showAlert(final int msgId) {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.app_name))
                .setMessage(msgId)
                .setCancelable(false)
                .setNegativeButton(R.string.no, null)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface pDialogInterface, final int pWhich) {
                        // Both exit messages lead to the same counting exit; any other message,
                        // such as the reset prompt, restarts the game.
                        if (msgId == R.string.back) {
                            getbackst();
                        } else if (msgId == R.string.backblock) {
                            getbackst();
                        } else {
                            mGameController.restartGame();
                        }

                    }
                })
                .show();
    }


    /**
     * Reports a game result for the current level and user as query parameters of a GET request
     * sent with Volley. doInBackground only builds and enqueues the request, so returning true
     * means it was queued, not that the server answered.
     */
    public class GameSetStatus extends AsyncTask<Void, Void, Boolean> {
        private int gamewinstatus;

        public GameSetStatus(int winstatus) {

            super();
            gamewinstatus = winstatus;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(GamePlayActivity.this);
                String levelid = preferences.getString("levelnew", "");
                // Stays 0 when no level is stored; otherwise it is the stored level plus one,
                // matching levelId.
                Integer level = 0;
                if (!levelid.equalsIgnoreCase("")) {
                    level = Integer.parseInt(levelid);
                    level = level + 1;
                }


                String itsid = preferences.getString("username", "");


                // The user name is URL-encoded as UTF-8 because it goes into the query string; the
                // other values are plain integers.
                String BaseURL = "http://app.example/webservice_new/Gamecomplete.aspx?levelid=" + Integer.toString(level) + "&itsid=" + URLEncoder.encode(itsid, "UTF-8") + "&winstatus=" + Integer.toString(gamewinstatus);


                //Rest Request1
                RequestQueue queue = AppRequestQueue.get(GamePlayActivity.this);


                JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, BaseURL, null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {

                        Log.e("Rest Response", response.toString());
                        String responsestring = response.toString();
                        // Each element of "details" must have a boolean "response" field; a
                        // missing field raises JSONException, which is caught and printed.
                        if (responsestring != null) {
                            try {
                                JSONObject users = new JSONObject(responsestring);
                                mMessageList1.clear();

                                JSONArray m_jArry = users.getJSONArray("details");
                                for (int i = 0; m_jArry.length() > i; i++) {
                                    JSONObject jo_inside = m_jArry.getJSONObject(i);
                                    MessageWrapper item = new MessageWrapper();
                                    item.isresponse = jo_inside.getBoolean("response");

                                    mMessageList1.add(item);
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Log.e("Rest Response", error.toString());
                    }
                }
                );
                queue.add(request);


                return true;
            } catch (Exception e) {
                // Any failure while building or queuing the request, such as a parse error in the
                // stored level, ends here; onPostExecute ignores the result.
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
     * Replaces the default back action, so the activity does not close until the dialog is
     * confirmed.
     */
    @Override
    public void onBackPressed() {

        String backlevelStatus = pref1.getString("isbacklevel" + levelId, "");
        if (!backlevelStatus.equalsIgnoreCase("")) {
            Integer backCount = Integer.parseInt(backlevelStatus);
            backCount = backCount + 1;
            if (backCount < 3) {
                showAlert(R.string.back);
            } else {
                showAlert(R.string.backblock);
            }
        } else {
            showAlert(R.string.back);
        }


    }

}
