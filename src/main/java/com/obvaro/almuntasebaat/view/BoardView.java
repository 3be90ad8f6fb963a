/*
 * Runs the game-board screen: it inflates the board layout, wires every cell to the game
 * controller, animates dropped discs, and shows turn and result indicators based on the GameRules
 * values. A chosen column is not played at once; showquestions first shows a quiz overlay and
 * fetches a question over HTTP with Volley. A right answer calls the controller's selectColumn
 * with the stored column, and a wrong one calls switchMove. At game end it saves the result in
 * shared preferences and reports it to the server, and each answer tap is also recorded there.
 * initialize must run before any other board method, because it builds the cell array that they
 * all index.
 */
package com.obvaro.almuntasebaat.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obvaro.almuntasebaat.utils.AppRequestQueue;
import com.obvaro.almuntasebaat.R;
import com.obvaro.almuntasebaat.board.BoardLogic;
import com.obvaro.almuntasebaat.controller.GamePlayController;
import com.obvaro.almuntasebaat.rules.GameRules;
import com.obvaro.almuntasebaat.rules.MessageWrapper;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A RelativeLayout that holds the inflated board, two player panels, the winner label and the
 * question overlay, and keeps references to them.
 */
public class BoardView extends RelativeLayout {

    /**
     * The log tag is the controller's class name, so this view's log lines appear under the
     * controller's tag.
     */
    private static final String TAG = GamePlayController.class.getName();
    private GamePlayController mListener;
    private TextView mWinnerView;
    /**
     * Indexed [row][col] to match BoardLogic's ROWS and COLS; it stays null until initialize calls
     * buildCells.
     */
    private ImageView[][] mCells;
    private GameRules mGameRules;
    /**
     * The container whose direct children are the board rows, each row holding one ImageView per
     * column.
     */
    private View mBoardView;
    // Player information
    private PlayerInformation mPlayer1, mPlayer2;

    /**
     * Returns the field itself, so a caller that changes an element changes the board this view
     * draws.
     */
    public ImageView[][] getCells() {
        return mCells;
    }

    public BoardView(Context context) {
        super(context);
        init(context);
    }

    public BoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private Context mContext;

    /**
     * inflate has to run before any findViewById, because the PlayerInformation constructors and
     * the later lookups all search the freshly inflated children.
     */
    private void init(Context context) {
        this.mContext = context;
        inflate(context, R.layout.game_board, this);
        mPlayer1 = new PlayerInformation(R.id.player1_name, R.id.player1_disc, R.id.player1_indicator);
        mPlayer2 = new PlayerInformation(R.id.player2_name, R.id.player2_disc, R.id.player2_indicator);
        mBoardView = findViewById(R.id.game_board);
        mWinnerView = findViewById(R.id.winner_text);
    }
    /**
     * Views of the question overlay. showquestions looks them up again on every call, and the
     * Volley callbacks use the stored references.
     */
    private LinearLayout lquestion,questioninnerview,opta,optb,optc,optd;
    private TextView tquestion,toptiona,toptionb,toptionc,toptiond;
    /**
     * Shows the quiz overlay for the column the player chose and starts fetching a question; the
     * move is decided later in the answer click handlers, not here.
     */
    public void showquestions(int colno)
    {


        lquestion=findViewById(R.id.questionview);
        questioninnerview=findViewById(R.id.questioninnerview);

        // Swallow clicks so they don't reach the board underneath
        lquestion.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });
        // The inner card also consumes clicks, so a tap on its empty area does nothing instead of
        // reaching views underneath.
        questioninnerview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });
        opta=findViewById(R.id.optiona);
        optb=findViewById(R.id.optionb);
        optc=findViewById(R.id.optionc);
        optd=findViewById(R.id.optiond);

        tquestion=findViewById(R.id.tquestion);
        toptiona=findViewById(R.id.toptiona);
        toptionb=findViewById(R.id.toptionb);
        toptionc=findViewById(R.id.toptionc);
        toptiond=findViewById(R.id.toptiond);

        // The overlay becomes visible before the network call and stays up until a response, an
        // error or an answer tap hides it with GONE.
        lquestion.setVisibility(VISIBLE);

        // The column is kept in a field because the option click handlers run later and need it
        // for selectColumn; for example, choosing column 4 stores 4 here.
        this.colno=colno;


        // execute returns at once; the task only queues the request, so the rest happens in Volley
        // callbacks.
        new QuestionTask().execute();



    }
    /**
     * lockans holds the letter of the last option tapped ("A" to "D"); rightans holds an
     * uppercased copy of the server's answer letter.
     */
    private String lockans="",rightans="";
    /**
     * Starts at 1 and is overwritten by every showquestions call.
     */
    private int colno=1;
    /**
     * The rules and the listener must be set before buildCells, because each cell receives
     * mListener as its click listener; calling buildCells first would register null.
     */
    public void initialize(GamePlayController gamePlayController, @NonNull GameRules gameRules) {
        mGameRules = gameRules;
        mListener = gamePlayController;
        setPlayer1();
        setPlayer2();
        // Rule 0 is passed as a player number (1 or 2), so it decides whose turn indicator is
        // shown first.
        togglePlayer(mGameRules.getRule(0));
        buildCells();

    }

    private void setPlayer1() {
        // Rule 3 is the drawable for player 1's disc, and rule 4 is player 2's; dropDisc and
        // showWinStatus use the same indices.
        mPlayer1.disc.setImageResource(mGameRules.getRule(3));
        mPlayer1.name.setText(mContext.getString(R.string.you));
    }

    /**
     * Initialize player 2 data (disc and name)
     */
    private void setPlayer2() {
        mPlayer2.disc.setImageResource(mGameRules.getRule(4));
        // Player 2 is labelled as the AI only when rule 2 equals the opponent_ai string id; any
        // other value gives the second-player label.
        mPlayer2.name.setText(mGameRules.getRule(2) == R.string.opponent_ai ? mContext.getString(R.string.opponent_ai) : mContext.getString(R.string.opponent_player));
    }

    /**
     * Build the cell array by going over all the rows
     * of the board and set a click listener on each cell
     */
    private void buildCells() {
        // The layout must contain at least ROWS row groups, each with at least COLS ImageView
        // children; otherwise getChildAt returns null or the cast fails.
        mCells = new ImageView[BoardLogic.ROWS][BoardLogic.COLS];
        for (int i = 0; i < BoardLogic.ROWS; i++) {
            ViewGroup row = (ViewGroup) ((ViewGroup) mBoardView).getChildAt(i);
            // Turning off clipping lets a disc stay visible while it is drawn above its row during
            // the drop animation.
            row.setClipChildren(false);
            for (int j = 0; j < BoardLogic.COLS; j++) {
                ImageView cell = (ImageView) row.getChildAt(j);
                cell.setImageResource(android.R.color.transparent);
                // All cells share one click listener, the controller, which has to work out the
                // tapped cell itself, for example with colAtX.
                cell.setOnClickListener(mListener);
                mCells[i][j] = cell;
            }
        }
    }

    /**
     * Reset the whole board: clears all the cells,
     * set the turn to the first player, and clear the display
     * for who wins
     */
    public void resetBoard() {
        // Clears every cell image but keeps the same ImageView objects, so the array from getCells
        // stays valid after a reset.
        for (ImageView[] row : mCells) {
            for (ImageView cell : row) {
                cell.setImageResource(android.R.color.transparent);
            }
        }
        togglePlayer(mGameRules.getRule(0));
        // With NOTHING only the else branch runs, which hides the winner label; the list argument
        // is never read there.
        showWinStatus(BoardLogic.Outcome.NOTHING, null);
    }

    /**
     * Drop a disc into given position with a bounce animation
     *
     * @param row    Row to place the disc at
     * @param col    Column to place the disc at
     * @param player disc owner (either 1 or 2)
     */
    public void dropDisc(int row, int col, int player) {
        ImageView cell = mCells[row][col];

        // Prepare the position of the disc, by putting it on top of the topmost element
        cell.setY(-(1 + row) * cell.getHeight() - 15);
        // Any player value other than 1 takes player 2's drawable.
        int drawableId = player == 1 ? mGameRules.getRule(3) : mGameRules.getRule(4);

        cell.setImageResource(drawableId);
        // Animating translationY to 0 brings the cell back to its place in the layout, and the
        // bounce interpolator makes it rebound on landing.
        cell.animate()
                .translationY(0)
                .setInterpolator(new BounceInterpolator())
                .start();
    }

    /**
     * Get column at the given x-position
     *
     * @param x x position of a touch
     * @return Column at the given x-position
     */
    public int colAtX(float x) {
        // The cast applies to x before the division; x=250.7 with 100 px cells gives 250/100 = 2.
        // Because the division truncates toward zero, x=-30 also gives 0.
        int col = (int) x / mCells[0][0].getWidth();
        // Clamps the result to columns 0 through 6; x=-150 gives -1, which becomes 0, and x=900
        // gives 9, which becomes 6.
        if (col < 0) col = 0;
        else if (col > 6) {
            col = 6;
        }
        return col;
    }

    /**
     * Toggle player based on given player's value
     *
     * @param player Should be 1 or 2
     */
    public void togglePlayer(int player) {
        // A value other than 1 or 2 hides both indicators.
        mPlayer1.turnIndicator.setVisibility(player == 1 ? VISIBLE : INVISIBLE);
        mPlayer2.turnIndicator.setVisibility(player == 2 ? VISIBLE : INVISIBLE);
    }

    /**
     * Display the winner status
     *
     * @param outcome     Who won the game
     * @param winningList List of the discs that won the game (null for no winner)
     */
    public void showWinStatus(@NonNull BoardLogic.Outcome outcome, @NonNull ArrayList<ImageView> winningList) {

        // For any real outcome both turn indicators are hidden before the result text is set, so
        // neither player looks active after the game ends.
        if (outcome != BoardLogic.Outcome.NOTHING) {
            mWinnerView.setVisibility(VISIBLE);
            mPlayer1.turnIndicator.setVisibility(INVISIBLE);
            mPlayer2.turnIndicator.setVisibility(INVISIBLE);

            switch (outcome) {
                case DRAW:
                    // Status codes sent to the server are 1 for a win, 2 for a loss and 3 for a
                    // draw. Each outcome starts a GameSetStatus task, which shows its own progress
                    // dialog.
                    new GameSetStatus(3).execute(); //Draw
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
                    // The saved level key is built from the stored level text; with "levelnew" =
                    // "3" the entry becomes "level3statusnew" = "Draw". Nothing is saved when no
                    // level is stored.
                    String level = prefs.getString("levelnew", "");
                    if(!level.equalsIgnoreCase(""))
                    {
                        SharedPreferences.Editor spe = prefs.edit();
                        spe.putString("level"+level+"statusnew", "Draw");
                        // commit writes synchronously on the UI thread and returns only after the
                        // value is stored.
                        spe.commit();


                    }
                    mWinnerView.setText(mContext.getString(R.string.draw));
                    break;
                case PLAYER1_WINS:
                    new GameSetStatus(1).execute();   //Win
                    SharedPreferences prefs1 = PreferenceManager.getDefaultSharedPreferences(mContext);
                    String level1 = prefs1.getString("levelnew", "");
                    if(!level1.equalsIgnoreCase(""))
                    {
                        SharedPreferences.Editor spe = prefs1.edit();
                        spe.putString("level"+level1+"statusnew", "win");
                        spe.commit();


                    }
                    mWinnerView.setText(mContext.getString(R.string.you_win));

                    // Highlights the winning discs in player 1's colour: the red win image if
                    // player 1 uses the red disc, otherwise the yellow one.
                    for (ImageView disc : winningList) {
                        int drawableID = mGameRules.getRule(3) == R.drawable.red_disc ? R.drawable.win_red : R.drawable.win_yellow;
                        disc.setImageResource(drawableID);
                    }
                    break;
                case PLAYER2_WINS:

                    new GameSetStatus(2).execute();   //Loss
                    SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(mContext);
                    String level2 = prefs2.getString("levelnew", "");
                    if(!level2.equalsIgnoreCase(""))
                    {
                        SharedPreferences.Editor spe = prefs2.edit();
                        spe.putString("level"+level2+"statusnew", "lose");
                        spe.commit();


                    }

                    // An AI opponent's win shows the "you lose" text; a human opponent's win shows
                    // the friend-wins text instead.
                    mWinnerView.setText(mContext.getString(mGameRules.getRule(2) == R.string.opponent_ai ? R.string.you_lose : R.string.friend_win));
                    for (ImageView disc : winningList) {
                        // The same colour choice, based on player 2's disc drawable.
                        int drawableID = mGameRules.getRule(4) == R.drawable.red_disc ? R.drawable.win_red : R.drawable.win_yellow;
                        disc.setImageResource(drawableID);
                    }
                    break;
            }
        } else {
            // The NOTHING case only hides the label and leaves the turn indicators as they are.
            mWinnerView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Groups one player's name label, disc preview and turn indicator, looked up by id in the
     * inflated layout.
     */
    private class PlayerInformation {
        @NonNull
        public final TextView name;
        @NonNull
        public final ImageView disc;

        public final View turnIndicator;

        public PlayerInformation(int nameResID, int discResID, int turnIndicatorResId) {
            name = findViewById(nameResID);
            disc = findViewById(discResID);
            turnIndicator = findViewById(turnIndicatorResId);
        }

    }
    /**
     * Lists filled by the three network tasks: questions from QuestionTask, and response flags
     * from GameSetStatus and Recordans. Each list is cleared before it is parsed again.
     */
    ArrayList<MessageWrapper> mMessageList = new ArrayList<MessageWrapper>();
    ArrayList<MessageWrapper> mMessageList1 = new ArrayList<MessageWrapper>();
    ArrayList<MessageWrapper> mMessageList2 = new ArrayList<MessageWrapper>();
    /**
     * Puts the question request on the Volley queue from a background thread. All display work and
     * answer wiring happen in the Volley listener, which Volley delivers on the main thread, so it
     * can change views directly.
     */
    public class QuestionTask extends AsyncTask<Void, Void, Boolean> {

        ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be dismissed by the user; it closes only in the Volley success or
            // error callback, not in onPostExecute.
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();


        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {

                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
                // The requested level is the stored level plus one; "3" gives 4, and an empty
                // preference gives 0. A non-numeric value throws here, and the catch below returns
                // false.
                String level = prefs.getString("levelnew", "");
                int newlevel=0;
                String uid=prefs.getString("username", "");


                if(!level.equalsIgnoreCase(""))
                {
                    newlevel=Integer.parseInt(level)+1;
                }
                // The user id is URL-encoded as UTF-8; the level is an int, so it needs no
                // encoding.
                String url= "http://app.quizboard.example/webservice_new/Get_Questions.aspx?level="+Integer.toString(newlevel)+"&itsid="+URLEncoder.encode(uid, "UTF-8")+"";

                // Takes the request queue from AppRequestQueue by context instead of creating a
                // new queue for each call.
                RequestQueue queue= AppRequestQueue.get(mContext);
                JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, null, new com.android.volley.Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Rest Response", response.toString());

                        // The response is turned back into text and parsed again into a new
                        // JSONObject before the "details" array is read.
                        String result = response.toString();
                        if(result != null)
                        {
                            try {
                                JSONObject objects = new JSONObject(result);

                                // Clearing first makes sure a question from an earlier turn is
                                // never shown again if this response has no entries.
                                mMessageList.clear();

                                JSONArray jsonArray = objects.getJSONArray("details"); //Details is constant name String at web service

                                MessageWrapper binder;
                                for(int i = 0 ; jsonArray.length()>i; i++)
                                {
                                    JSONObject object1 = jsonArray.getJSONObject(i);

                                    binder = new MessageWrapper();

                                    // Field mapping: imgfile holds the question id, title the
                                    // question, Newsdet/email/date/dob options A to D, and fulname
                                    // the correct option letter.
                                    binder.imgfile=object1.getInt("questionid");
                                    binder.title = object1.getString("question");
                                    binder.Newsdet = object1.getString("optionA");
                                    binder.email = object1.getString("optionB");
                                    binder.date = object1.getString("optionC");
                                    binder.dob = object1.getString("optionD");
                                    binder.fulname = object1.getString("rans");

                                    mMessageList.add(binder);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (mMessageList.isEmpty()) {
                            // no question came: free the board, the turn is still the player's
                            lquestion.setVisibility(GONE);
                            pDialog.dismiss();
                            return;
                        }

                        // Only the first question in the list is used; any others are parsed but
                        // not displayed.
                        tquestion.setText(mMessageList.get(0).title);
                        toptiona.setText(mMessageList.get(0).Newsdet);
                        toptionb.setText(mMessageList.get(0).email);
                        toptionc.setText(mMessageList.get(0).date);
                        toptiond.setText(mMessageList.get(0).dob);
                         rightans=mMessageList.get(0).fulname.toUpperCase();
                        opta.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Each option handler has the same pattern: record the letter,
                                // send it to the server, then compare it with the correct letter.
                                lockans="A";
                                // The answer is sent to the server before the check, so wrong
                                // answers are recorded too; each call opens its own progress
                                // dialog.
                                new Recordans(mMessageList.get(0).imgfile,"A").execute();
                                // The comparison is exact and case-sensitive, so it matches only
                                // if the server sends the same capital letter, for example "A".
                                if (mMessageList.get(0).fulname.equals(lockans)) {
                                    Log.d(TAG, "checkans: "+lockans);
                                    lquestion.setVisibility(GONE);
                                    // A correct answer plays the move in the column saved by
                                    // showquestions.
                                    mListener.selectColumn(colno);}
                                else
                                {
                                    lquestion.setVisibility(GONE);
                                    // A wrong answer loses the move: the controller passes the
                                    // turn to the other side, and the Snackbar explains why.
                                    mListener.switchMove();

                                    Snackbar.make(v, "Oops ! Your answer is wrong, so you missed your chance", Snackbar.LENGTH_LONG)
                                            .setAction("Action", null).show();
                                }
                            }
                        });
                        // Option B follows option A's flow, with the letter "B".
                        optb.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                lockans="B";
                                new Recordans(mMessageList.get(0).imgfile,"B").execute();
                                if (mMessageList.get(0).fulname.equals(lockans)) {
                                    Log.d(TAG, "checkans: "+lockans);
                                    lquestion.setVisibility(GONE);
                                    mListener.selectColumn(colno);

                                }
                                else
                                {
                                    lquestion.setVisibility(GONE);
                                    mListener.switchMove();
                                    Snackbar.make(v, "Oops ! Your answer is wrong, so you missed your chance", Snackbar.LENGTH_LONG)
                                            .setAction("Action", null).show();
                                }
                            }
                        });
                        // Option C follows option A's flow, with the letter "C".
                        optc.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                lockans="C";
                                new Recordans(mMessageList.get(0).imgfile,"C").execute();
                                if (mMessageList.get(0).fulname.equals(lockans)) {
                                    Log.d(TAG, "checkans: "+lockans);
                                    lquestion.setVisibility(GONE);
                                    mListener.selectColumn(colno);
                                }
                                else
                                {
                                    lquestion.setVisibility(GONE);
                                    mListener.switchMove();
                                    Snackbar.make(v, "Oops ! Your answer is wrong, so you missed your chance", Snackbar.LENGTH_LONG)
                                            .setAction("Action", null).show();

                                }
                            }
                        });
                        // Option D follows option A's flow, with the letter "D".
                        optd.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                lockans="D";
                                new Recordans(mMessageList.get(0).imgfile,"D").execute();
                                if (mMessageList.get(0).fulname.equals(lockans)) {
                                    Log.d(TAG, "checkans: "+lockans);
                                    lquestion.setVisibility(GONE);
                                    mListener.selectColumn(colno);

                                }
                                else
                                {
                                    lquestion.setVisibility(GONE);
                                    mListener.switchMove();
                                    Snackbar.make(v, "Oops ! Your answer is wrong, so you missed your chance", Snackbar.LENGTH_LONG)
                                            .setAction("Action", null).show();

                                }
                            }
                        });

                        // The dialog is dismissed only after the listeners are attached, so the
                        // options cannot be tapped before they are wired.
                        if(pDialog!=null){
                            pDialog.dismiss();}
                    }
                }, new com.android.volley.Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or server error the overlay is hidden without a move or a
                        // turn change, so the current player can choose again.
                        Log.e("Rest Response", error.toString());
                        lquestion.setVisibility(GONE);
                        pDialog.dismiss();
                    }
                });
                queue.add(jsObjRequest);
                // true means only that the request was queued; the answer arrives later through
                // the listeners above.
                return true;

            } catch (Exception ex) {
                // An exception before queueing (a bad level number or an encoding failure) gives
                // false, and onPostExecute does nothing with it.
                return false;
            }


        }

        /**
         * Left empty because all result handling is done in the Volley callbacks.
         */
        @Override
        protected void onPostExecute(final Boolean success) {
        }

        @Override
        protected void onCancelled() {
        }
    }

    /**
     * Reports the final result to the server for the next level (stored level plus one), using the
     * same request and dialog pattern as QuestionTask.
     */
    public class GameSetStatus extends AsyncTask<Void, Void, Boolean> {

        ProgressDialog pDialog;
        private int gamewinstatus;

        /**
         * gamewinstatus should be 1, 2 or 3, as passed by showWinStatus.
         */
        public GameSetStatus(int gamewinstatus) {
            this.gamewinstatus = gamewinstatus;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();


        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {

                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
                String level = prefs.getString("levelnew", "");
                int newlevel=0;
                String uid=prefs.getString("username", "");


                if(!level.equalsIgnoreCase(""))
                {
                    newlevel=Integer.parseInt(level)+1;
                }
                // winstatus carries the outcome code unchanged, for example 1 after a win.
                String url= "http://app.quizboard.example/webservice_new/Gamecomplete.aspx?levelid="+Integer.toString(newlevel)+"&itsid="+URLEncoder.encode(uid, "UTF-8")+"&winstatus="+Integer.toString(gamewinstatus);

                RequestQueue queue= AppRequestQueue.get(mContext);
                JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, null, new com.android.volley.Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Rest Response", response.toString());

                        String result = response.toString();
                        if(result != null)
                        {
                            try {
                                JSONObject objects = new JSONObject(result);

                                mMessageList1.clear();

                                JSONArray jsonArray = objects.getJSONArray("details"); //Details is constant name String at web service

                                MessageWrapper binder;
                                for(int i = 0 ; jsonArray.length()>i; i++)
                                {
                                    JSONObject object1 = jsonArray.getJSONObject(i);

                                    binder = new MessageWrapper();
                                    // Each entry's boolean "response" is stored in mMessageList1;
                                    // no other field is read.
                                    binder.isresponse=object1.getBoolean("response");
                                    mMessageList1.add(binder);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // The dialog closes only after parsing has finished, whether or not it
                        // succeeded.
                        if(pDialog!=null){
                            pDialog.dismiss();}
                    }
                }, new com.android.volley.Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Rest Response", error.toString());
                        // On error the dialog still closes, so the UI is not blocked.
                        pDialog.dismiss();
                    }
                });

                queue.add(jsObjRequest);
                return true;

            } catch (Exception ex) {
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
     * Sends one tapped answer to the server along with the question id, user id and requested
     * level; it does not affect the local right or wrong decision.
     */
    public class Recordans extends AsyncTask<Void, Void, Boolean> {

        ProgressDialog pDialog;
        private int uquestionid;
        private String uanswer;

        /**
         * uquestionid comes from the question's imgfile field, and uanswer is one of the letters
         * "A" to "D".
         */
        public Recordans(int uquestionid,String uanswer) {
            this.uquestionid=uquestionid;
            this.uanswer=uanswer;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {

                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
                String level = prefs.getString("levelnew", "");
                int newlevel=0;
                String uid=prefs.getString("username", "");


                if(!level.equalsIgnoreCase(""))
                {
                    newlevel=Integer.parseInt(level)+1;
                }
                // The answer letter is added to the URL without encoding, because the callers only
                // pass single capital letters.
                String url= "http://app.quizboard.example/webservice_new/answerhit.aspx?levelid="+Integer.toString(newlevel)+"&itsid="+URLEncoder.encode(uid, "UTF-8")+"&answer="+uanswer+"&qid="+Integer.toString(uquestionid);

                RequestQueue queue= AppRequestQueue.get(mContext);
                JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, null, new com.android.volley.Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("Rest Response", response.toString());

                        String result = response.toString();
                        if(result != null)
                        {
                            try {
                                JSONObject objects = new JSONObject(result);

                                // Fills mMessageList2 with the server's response flags, using the
                                // same parsing steps as GameSetStatus.
                                mMessageList2.clear();

                                JSONArray jsonArray = objects.getJSONArray("details"); //Details is constant name String at web service

                                MessageWrapper binder;
                                for(int i = 0 ; jsonArray.length()>i; i++)
                                {
                                    JSONObject object1 = jsonArray.getJSONObject(i);

                                    binder = new MessageWrapper();
                                    binder.isresponse=object1.getBoolean("response");
                                    mMessageList2.add(binder);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if(pDialog!=null){
                            pDialog.dismiss();}
                    }
                }, new com.android.volley.Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Rest Response", error.toString());
                        pDialog.dismiss();
                    }
                });

                queue.add(jsObjRequest);
                // As in the other tasks, true only confirms the request was queued.
                return true;

            } catch (Exception ex) {
                return false;
            }


        }

        /**
         * Left empty; success or failure is handled in the request callbacks.
         */
        @Override
        protected void onPostExecute(final Boolean success) {
        }

        @Override
        protected void onCancelled() {
        }
    }
}
