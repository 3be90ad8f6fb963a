/*
 * Drives the game menu and the game board under Robolectric against the stub service. The tests
 * check that levels unlock in order and that a right answer places the player's disc and draws the
 * AI's reply. They also check that wrong answers hand every move to the AI until it wins, that
 * leaving a level three times blocks it, and that a failed or empty question leaves the board
 * untouched. The helpers build on each other: menu waits for the statuses, play picks a level,
 * answer taps a column and picks an option, yes confirms the latest dialog, and discs counts cells
 * by drawable.
 */
package com.obvaro.almuntasebaat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obvaro.almuntasebaat.activity.GameMenuActivity;
import com.obvaro.almuntasebaat.activity.GamePlayActivity;
import com.obvaro.almuntasebaat.view.BoardView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import stub.StubServer;

public class GameTest extends StubbedApp {

    /**
     * The app keeps the chosen level under "levelnew" and each level's result under keys such as
     * "level0statusnew" in the default preferences, which the assertions read.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static GameMenuActivity menu() throws Exception {
        GameMenuActivity menu = start(GameMenuActivity.class);
        TextView level3 = menu.findViewById(R.id.level3status);
        // Waiting until the level 3 status is non-empty gives the menu time to fill its statuses
        // before a test reads them or presses play.
        waitFor(() -> level3.getText().length() > 0);
        return menu;
    }

    /** Play on the given level: the toast it shows, or the game it opens. */
    private static Object play(GameMenuActivity menu, int level) {
        ((SeekBar) menu.findViewById(R.id.difficulty)).setProgress(level);
        // Clearing earlier toasts makes sure a toast read below came from this click and not from
        // an earlier call.
        ShadowToast.reset();
        menu.findViewById(R.id.play).performClick();
        // When no activity was started, the level was refused and its toast text is returned;
        // otherwise the started intent builds the game, so callers cast the result to the type
        // they expect.
        Intent game = shadowOf(menu).getNextStartedActivity();
        if (game == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return Robolectric.buildActivity(GamePlayActivity.class, game).setup().get();
    }

    /**
     * Empty cells have no drawable and are skipped; a board holding one red and one yellow disc
     * gives 1 for red_disc and 1 for yellow_disc.
     */
    private static int discs(BoardView board, int drawable) {
        int n = 0;
        for (ImageView[] row : board.getCells()) {
            for (ImageView cell : row) {
                Drawable d = cell.getDrawable();
                if (d != null && shadowOf(d).getCreatedFromResId() == drawable) {
                    n++;
                }
            }
        }
        return n;
    }

    /** Taps the column and answers its question with the given option. */
    private static void answer(GamePlayActivity game, int col, int option) throws Exception {
        BoardView board = game.findViewById(R.id.gameView);
        View question = game.findViewById(R.id.questionview);
        // The option's first child holds its text, and blanking it lets the wait below tell when
        // the new question has filled it in, rather than seeing the previous question's text.
        TextView optionText = (TextView) ((android.view.ViewGroup) game.findViewById(option)).getChildAt(0);
        optionText.setText("");
        board.getCells()[5][col].performClick();
        waitFor(() -> question.getVisibility() == View.VISIBLE && optionText.getText().length() > 0);
        game.findViewById(option).performClick();
        // The panel must hide as soon as the option is clicked, before any reply from the service.
        assertEquals(View.GONE, question.getVisibility());
    }

    /** Answers Yes on the dialog the game shows. */
    private static void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the Yes handler posted, so callers can check its
        // effects straight away.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void levelsArePlayedInOrderAndARightAnswerEarnsTheMove() throws Exception {
        logIn("12345678", "Muntasebaat");
        GameMenuActivity menu = menu();
        // A fresh member has level 1 pending, and seek bar positions 1 and 2 are both refused
        // until the level at position 0 has been played.
        assertEquals("pending", ((TextView) menu.findViewById(R.id.level1status)).getText().toString());
        assertEquals("Please Complete Level 1 First !", play(menu, 1));
        assertEquals("Please Complete Level 1 First !", play(menu, 2));

        GamePlayActivity game = (GamePlayActivity) play(menu, 0);
        // Opening a level stores its seek bar position as a string, so position 0 gives "0".
        assertEquals("0", prefs().getString("levelnew", ""));
        BoardView board = game.findViewById(R.id.gameView);
        answer(game, 2, R.id.optionc);  // "How many days are in a week?" Seven
        // The player's red disc lands in row 5 of the tapped column, and the AI answers with
        // exactly one yellow disc.
        assertEquals(R.drawable.red_disc, shadowOf(board.getCells()[5][2].getDrawable()).getCreatedFromResId());
        waitFor(() -> discs(board, R.drawable.yellow_disc) == 1);
        assertEquals(1, discs(board, R.drawable.red_disc));
        // The service must record the answer with level id 1, the member's id, the letter C and
        // question id 101.
        waitFor(() -> StubServer.answers.contains("levelid=1&itsid=12345678&answer=C&qid=101"));

        // Restart asks first; confirming must empty every cell of both colours.
        game.onOptionsItemSelected(new RoboMenuItem(R.id.restart));
        yes();
        assertEquals(0, discs(board, R.drawable.red_disc) + discs(board, R.drawable.yellow_disc));
    }

    @Test
    public void wrongAnswersPassTheTurnUntilTheAiWinsAndTheResultIsKept() throws Exception {
        logIn("12345678", "Muntasebaat");
        GamePlayActivity game = (GamePlayActivity) play(menu(), 0);
        BoardView board = game.findViewById(R.id.gameView);
        TextView winner = game.findViewById(R.id.winner_text);
        // threads stays -1 until the first answer has made the game's request queue; after that it
        // is compared at the end to show that no further NetworkDispatcher threads were started.
        long threads = -1;
        for (int move = 1; winner.getVisibility() != View.VISIBLE; move++) {
            answer(game, 0, R.id.optiond);  // no level 1 question has D for its answer
            threads = threads < 0 ? volleyThreads() : threads;
            waitFor(() -> game.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text) != null);
            TextView snackbar = game.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
            assertEquals("Oops ! Your answer is wrong, so you missed your chance", snackbar.getText().toString());
            final int aiMoves = move;
            // After move n the AI has placed n discs, counting those redrawn as winning; on the
            // fourth move all four show as win_yellow, so 0 + 4 == 4.
            waitFor(() -> discs(board, R.drawable.yellow_disc) + discs(board, R.drawable.win_yellow) == aiMoves);
            // The AI must win within four moves, or the test fails rather than looping on.
            assertTrue(move <= 4);
        }
        assertEquals(0, discs(board, R.drawable.red_disc));
        assertEquals(4, discs(board, R.drawable.win_yellow));
        assertEquals("You lose", winner.getText().toString());
        assertEquals("lose", prefs().getString("level0statusnew", ""));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(threads, volleyThreads());

        // a new menu learns the result from the service alone
        prefs().edit().remove("level0statusnew").commit();
        game.onBackPressed();
        yes();
        assertEquals(GameMenuActivity.class.getName(), next(game));
        GameMenuActivity menu = menu();
        assertEquals("Lose", ((TextView) menu.findViewById(R.id.level1status)).getText().toString());
        // After the loss the menu moves the seek bar to position 1 and refuses position 0; opening
        // position 1 stores "1" as levelnew.
        assertEquals(1, ((SeekBar) menu.findViewById(R.id.difficulty)).getProgress());
        assertEquals("You Have Already Played This Level", play(menu, 0));
        assertTrue(play(menu, 1) instanceof GamePlayActivity);
        assertEquals("1", prefs().getString("levelnew", ""));
    }

    @Test
    public void leavingALevelThreeTimesBlocksIt() throws Exception {
        logIn("12345678", "Muntasebaat");
        long threads = -1;
        // The first two leaves show the back message and the third shows the block message; each
        // confirmed leave returns to the menu.
        for (int leave = 1; leave <= 3; leave++) {
            GamePlayActivity game = (GamePlayActivity) play(menu(), 0);
            threads = threads < 0 ? volleyThreads() : threads;
            game.onBackPressed();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
            assertEquals(game.getString(leave < 3 ? R.string.back : R.string.backblock), message);
            yes();
            assertEquals(GameMenuActivity.class.getName(), next(game));
        }
        // The third leave stores Block locally; removing it checks that a new menu learns Block
        // from the service.
        assertEquals("Block", prefs().getString("level0statusnew", ""));
        prefs().edit().remove("level0statusnew").commit();
        GameMenuActivity menu = menu();
        waitFor(() -> "Block".equals(((TextView) menu.findViewById(R.id.level1status)).getText().toString()));
        assertEquals(threads, volleyThreads());
    }

    @Test
    public void aQuestionThatFailsOrComesBackEmptyFreesTheBoard() throws Exception {
        logIn("12345678", "Muntasebaat");
        GamePlayActivity game = (GamePlayActivity) play(menu(), 0);
        BoardView board = game.findViewById(R.id.gameView);
        View question = game.findViewById(R.id.questionview);
        // With cleartext routes closed, the question request fails, and the test waits for the
        // progress dialog to close with the question panel still hidden.
        withoutCleartext(() -> {
            board.getCells()[5][3].performClick();
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing() && question.getVisibility() == View.GONE);
        });

        // A copy of the stub data replaces level 1's questions with one that has only a question
        // id, so the request succeeds but brings no question text or options.
        String data = System.getProperty("stub.data");
        File empty = File.createTempFile("data", ".json");
        JSONObject questions = new JSONObject(new String(Files.readAllBytes(Paths.get(data)), StandardCharsets.UTF_8));
        questions.getJSONObject("questions").put("1", new JSONArray().put(new JSONObject().put("questionid", 1)));
        Files.write(empty.toPath(), questions.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("stub.data", empty.getPath());
        try {
            StubServer.reset();
            board.getCells()[5][3].performClick();
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing() && question.getVisibility() == View.GONE);
        } finally {
            // Restoring stub.data in finally keeps later tests on the original data even if the
            // wait times out.
            System.setProperty("stub.data", data);
        }
        // Neither failure may leave a disc: no red one from the player and no yellow reply from
        // the AI.
        assertEquals(0, discs(board, R.drawable.red_disc) + discs(board, R.drawable.yellow_disc));
    }
}
