/*
 * Robolectric tests of BoardLogic and AiPlayer. The cells are real ImageViews, so getWinDiscs can
 * be compared to the expected cells by identity. Moves are built with play, which alternates
 * players starting with 1.
 */
package com.obvaro.almuntasebaat;

import static org.junit.Assert.assertEquals;

import android.widget.ImageView;

import com.obvaro.almuntasebaat.ai.AiPlayer;
import com.obvaro.almuntasebaat.board.BoardLogic;
import com.obvaro.almuntasebaat.board.BoardLogic.Outcome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BoardAndAiTest {

    private final ImageView[][] cells = new ImageView[6][7];
    private final BoardLogic board;

    public BoardAndAiTest() {
        for (ImageView[] row : cells) {
            for (int col = 0; col < 7; col++) {
                row[col] = new ImageView(RuntimeEnvironment.getApplication());
            }
        }
        board = new BoardLogic(cells);
    }

    /** Drops discs into columns in turn, player 1 first. */
    private void play(int... cols) {
        int player = 1;
        for (int col : cols) {
            // A full column gives row -1, which would throw here, so each sequence must fit the
            // board.
            board.placeMove(board.getFreeRow(col), col, player);
            player = 3 - player;
        }
    }

    private void assertWin(Outcome outcome, int[][] discs) {
        assertEquals(outcome, board.checkWin());
        ImageView[] expected = new ImageView[4];
        for (int i = 0; i < 4; i++) {
            expected[i] = cells[discs[i][0]][discs[i][1]];
        }
        assertEquals(Arrays.asList(expected), board.getWinDiscs());
    }

    @Test
    public void fourInARowWinsAcrossDownAndOnBothDiagonals() {
        // Player 1's discs land in row 5 of columns 0 to 2, with player 2's on top of them in row
        // 4. No line exists yet, and column 3 then completes player 1's row.
        play(0, 0, 1, 1, 2, 2);
        assertEquals(Outcome.NOTHING, board.checkWin());
        play(3);
        assertWin(Outcome.PLAYER1_WINS, new int[][]{{5, 0}, {5, 1}, {5, 2}, {5, 3}});

        board.clear();
        // Player 2's four discs stack in column 0. checkWin scans from row 0 down, so the win is
        // listed from the top cell, (2,0).
        play(6, 0, 5, 0, 4, 0, 6, 0);
        assertWin(Outcome.PLAYER2_WINS, new int[][]{{2, 0}, {3, 0}, {4, 0}, {5, 0}});

        board.clear();
        // This builds a down-left diagonal from (2,3) to (5,0). It is found from its top cell,
        // like the mirrored case below.
        play(0, 1, 1, 2, 2, 3, 2, 3, 3, 6, 3);
        assertWin(Outcome.PLAYER1_WINS, new int[][]{{2, 3}, {3, 2}, {4, 1}, {5, 0}});

        board.clear();
        play(6, 5, 5, 4, 4, 3, 4, 3, 3, 0, 3);
        assertWin(Outcome.PLAYER1_WINS, new int[][]{{2, 3}, {3, 4}, {4, 5}, {5, 6}});
    }

    /** Fills the board so that no four of one player line up: rows alternate 1122112 and 2211221. */
    private void fillWithoutALine() {
        for (int row = 0; row < 6; row++) {
            for (int col = 0; col < 7; col++) {
                // Row 0 gives 1,1,2,2,1,1,2, and each next row flips every value. So neither
                // player has four in a row, column or diagonal.
                board.placeMove(row, col, (col / 2 + row) % 2 + 1);
            }
        }
    }

    @Test
    public void aFullBoardWithoutALineIsADrawAndAFullColumnHasNoFreeRow() {
        fillWithoutALine();
        assertEquals(Outcome.DRAW, board.checkWin());
        assertEquals(-1, board.getFreeRow(0));
        // Emptying the top cell of column 6 frees that column, and checkWin reports NOTHING rather
        // than DRAW.
        board.placeMove(0, 6, 0);
        assertEquals(Outcome.NOTHING, board.checkWin());
        assertEquals(0, board.getFreeRow(6));
    }

    @Test
    public void theAiTakesAWinBlocksALossAndNeverPicksAFullColumn() {
        // Player 2, the AI, has three discs stacked in column 4, so playing 4 wins at once.
        // Difficulty 0 searches two plies.
        play(0, 4, 0, 4, 1, 4);
        assertEquals(4, new AiPlayer(board, 0).getColumn());

        board.clear();
        // Player 1 has three discs in column 5, so the AI must block there.
        play(5, 0, 5, 0, 5);
        assertEquals(5, new AiPlayer(board, 0).getColumn());

        // Refilling overwrites every cell, so the earlier discs do not matter. Emptying column 6
        // then leaves it the only legal move at every difficulty.
        fillWithoutALine();
        for (int row = 0; row < 6; row++) {
            board.placeMove(row, 6, 0);
        }
        for (int difficulty = 0; difficulty < 3; difficulty++) {
            assertEquals(6, new AiPlayer(board, difficulty).getColumn());
        }
    }
}
