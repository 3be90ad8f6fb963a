package com.obvaro.almuntasebaat.ai;

import com.obvaro.almuntasebaat.board.BoardLogic;

/**
 * The computer opponent, player 2: a minimax search with alpha-beta pruning over the moves ahead,
 * two plies deeper for each level of difficulty.
 */
public class AiPlayer {

    private static final int WIN = 1000000;
    /** Columns in the order they are tried: the centre first, as it takes part in most lines. */
    private static final int[] ORDER = {3, 2, 4, 1, 5, 0, 6};
    /** What a line of four holding n discs of one player and none of the other is worth. */
    private static final int[] LINE_SCORES = {0, 1, 8, 64};

    private final BoardLogic mBoard;
    private final int mDepth;

    public AiPlayer(BoardLogic board, int difficulty) {
        mBoard = board;
        mDepth = 2 + 2 * difficulty;
    }

    /**
     * @return the column the AI plays; the board must have a free column
     */
    public int getColumn() {
        return search(mDepth, 2, -Integer.MAX_VALUE, Integer.MAX_VALUE).getColumn();
    }

    private Move search(int depth, int player, int alpha, int beta) {
        Move best = null;
        for (int col : ORDER) {
            int row = mBoard.getFreeRow(col);
            if (row < 0) {
                continue;
            }
            mBoard.placeMove(row, col, player);
            BoardLogic.Outcome outcome = mBoard.checkWin();
            int score;
            if (outcome == BoardLogic.Outcome.PLAYER2_WINS) {
                score = WIN + depth;
            } else if (outcome == BoardLogic.Outcome.PLAYER1_WINS) {
                score = -WIN - depth;
            } else if (outcome == BoardLogic.Outcome.DRAW) {
                score = 0;
            } else if (depth == 1) {
                score = evaluate();
            } else {
                score = search(depth - 1, 3 - player, alpha, beta).getScore();
            }
            mBoard.placeMove(row, col, 0);
            if (best == null || (player == 2 ? score > best.getScore() : score < best.getScore())) {
                best = new Move(col, score);
            }
            if (player == 2) {
                alpha = Math.max(alpha, score);
            } else {
                beta = Math.min(beta, score);
            }
            if (alpha >= beta) {
                break;
            }
        }
        return best;
    }

    /**
     * Scores a position for player 2 by the open lines of four each player holds.
     */
    private int evaluate() {
        int score = 0;
        for (int row = 0; row < BoardLogic.ROWS; row++) {
            for (int col = 0; col < BoardLogic.COLS; col++) {
                score += lineScore(row, col, 0, 1) + lineScore(row, col, 1, 0)
                        + lineScore(row, col, 1, 1) + lineScore(row, col, 1, -1);
            }
        }
        return score;
    }

    private int lineScore(int row, int col, int rowStep, int colStep) {
        int endRow = row + 3 * rowStep;
        int endCol = col + 3 * colStep;
        if (endRow >= BoardLogic.ROWS || endCol < 0 || endCol >= BoardLogic.COLS) {
            return 0;
        }
        int[] count = new int[3];
        for (int i = 0; i < 4; i++) {
            count[mBoard.getDisc(row + i * rowStep, col + i * colStep)]++;
        }
        if (count[1] == 0) {
            return LINE_SCORES[count[2]];
        }
        return count[2] == 0 ? -LINE_SCORES[count[1]] : 0;
    }
}
