package com.obvaro.almuntasebaat.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.obvaro.almuntasebaat.R;
import com.obvaro.almuntasebaat.activity.GameMenuActivity;
import com.obvaro.almuntasebaat.ai.AiPlayer;
import com.obvaro.almuntasebaat.board.BoardLogic;
import com.obvaro.almuntasebaat.rules.GameRules;
import com.obvaro.almuntasebaat.utils.Constants;
import com.obvaro.almuntasebaat.view.BoardView;

/**
 * Runs one game on a BoardView: a tap on a column asks a question for it (BoardView.showquestions),
 * which answers with selectColumn (right) or switchMove (wrong); the AI then moves after
 * Constants.AI_DELAY.
 */
public class GamePlayController implements View.OnClickListener {

    private final Activity mActivity;
    private final BoardView mBoardView;
    private final GameRules mGameRules;
    private final BoardLogic mBoardLogic;
    private final AiPlayer mAiPlayer;
    private final Handler mHandler = new Handler();
    private int mPlayerTurn;
    private boolean mFinished;

    public GamePlayController(Activity activity, BoardView boardView, GameRules gameRules) {
        mActivity = activity;
        mBoardView = boardView;
        mGameRules = gameRules;
        mBoardView.initialize(this, gameRules);
        mBoardLogic = new BoardLogic(mBoardView.getCells());
        mAiPlayer = new AiPlayer(mBoardLogic, gameRules.getRule(1));
        mPlayerTurn = gameRules.getRule(0);
        aiTurn();
    }

    /**
     * A tap on a cell: on a player's turn, the question for that cell's column, unless it is full.
     */
    @Override
    public void onClick(View v) {
        if (mFinished || isAiTurn()) {
            return;
        }
        int col = mBoardView.colAtX(v.getX());
        if (mBoardLogic.getFreeRow(col) >= 0) {
            mBoardView.showquestions(col);
        }
    }

    /**
     * Drops the current player's disc into the column, then ends the game or passes the turn.
     */
    public void selectColumn(int col) {
        int row = mBoardLogic.getFreeRow(col);
        mBoardLogic.placeMove(row, col, mPlayerTurn);
        mBoardView.dropDisc(row, col, mPlayerTurn);
        BoardLogic.Outcome outcome = mBoardLogic.checkWin();
        if (outcome == BoardLogic.Outcome.NOTHING) {
            switchMove();
        } else {
            mFinished = true;
            mBoardView.showWinStatus(outcome, mBoardLogic.getWinDiscs());
        }
    }

    public void switchMove() {
        mPlayerTurn = 3 - mPlayerTurn;
        mBoardView.togglePlayer(mPlayerTurn);
        aiTurn();
    }

    public void restartGame() {
        mHandler.removeCallbacksAndMessages(null);
        mBoardLogic.clear();
        mFinished = false;
        mPlayerTurn = mGameRules.getRule(0);
        mBoardView.resetBoard();
        aiTurn();
    }

    /**
     * Back to a new game menu, which shows the levels' results as they now stand.
     */
    public void exitGame() {
        mHandler.removeCallbacksAndMessages(null);
        Intent intent = new Intent(mActivity, GameMenuActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mActivity.startActivity(intent);
        mActivity.finish();
    }

    private boolean isAiTurn() {
        return mPlayerTurn == 2 && mGameRules.getRule(2) == R.string.opponent_ai;
    }

    private void aiTurn() {
        if (!isAiTurn()) {
            return;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                selectColumn(mAiPlayer.getColumn());
            }
        }, Constants.AI_DELAY);
    }
}
