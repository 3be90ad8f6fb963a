package com.obvaro.almuntasebaat.board;

import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The 6x7 grid behind BoardView: row 0 is the top row, 0 an empty cell, 1 and 2 the players'
 * discs.
 */
public class BoardLogic {

    public enum Outcome {NOTHING, DRAW, PLAYER1_WINS, PLAYER2_WINS}

    public static final int ROWS = 6;
    public static final int COLS = 7;
    /** Directions of a line, as row and column steps: across, down and both diagonals. */
    private static final int[][] DIRECTIONS = {{0, 1}, {1, 0}, {1, 1}, {1, -1}};

    private final int[][] mGrid = new int[ROWS][COLS];
    private final ImageView[][] mCells;
    private final ArrayList<ImageView> mWinDiscs = new ArrayList<>();

    /**
     * @param cells BoardView's cells, the same shape as the grid
     */
    public BoardLogic(ImageView[][] cells) {
        mCells = cells;
    }

    public int getDisc(int row, int col) {
        return mGrid[row][col];
    }

    /**
     * @return the lowest empty row of the column, or -1 when the column is full
     */
    public int getFreeRow(int col) {
        for (int row = ROWS - 1; row >= 0; row--) {
            if (mGrid[row][col] == 0) {
                return row;
            }
        }
        return -1;
    }

    /**
     * Puts a player's disc (or 0, to take it back) into a cell.
     */
    public void placeMove(int row, int col, int player) {
        mGrid[row][col] = player;
    }

    public void clear() {
        for (int[] row : mGrid) {
            Arrays.fill(row, 0);
        }
        mWinDiscs.clear();
    }

    /**
     * Looks for four discs of one player in a line; the cells of a win are kept for
     * {@link #getWinDiscs()}. A full board without one is a draw.
     */
    public Outcome checkWin() {
        mWinDiscs.clear();
        for (int row = 0; row < ROWS; row++) {
            for (int col = 0; col < COLS; col++) {
                int player = mGrid[row][col];
                if (player == 0) {
                    continue;
                }
                for (int[] d : DIRECTIONS) {
                    int endRow = row + 3 * d[0];
                    int endCol = col + 3 * d[1];
                    if (endRow >= ROWS || endCol < 0 || endCol >= COLS) {
                        continue;
                    }
                    int n = 1;
                    while (n < 4 && mGrid[row + n * d[0]][col + n * d[1]] == player) {
                        n++;
                    }
                    if (n == 4) {
                        for (int i = 0; i < 4; i++) {
                            mWinDiscs.add(mCells[row + i * d[0]][col + i * d[1]]);
                        }
                        return player == 1 ? Outcome.PLAYER1_WINS : Outcome.PLAYER2_WINS;
                    }
                }
            }
        }
        for (int col = 0; col < COLS; col++) {
            if (mGrid[0][col] == 0) {
                return Outcome.NOTHING;
            }
        }
        return Outcome.DRAW;
    }

    /**
     * @return the cells of the four discs that won, after {@link #checkWin()} found a winner
     */
    public ArrayList<ImageView> getWinDiscs() {
        return mWinDiscs;
    }
}
