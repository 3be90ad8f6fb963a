package com.obvaro.almuntasebaat.rules;

import android.os.Bundle;

import com.obvaro.almuntasebaat.R;

/**
 * The rules of one game, read by index: 0 who moves first (1 or 2), 1 the difficulty (0 to 2),
 * 2 the opponent (R.string.opponent_ai or R.string.opponent_player), 3 and 4 the discs of
 * player 1 and player 2.
 */
public class GameRules {

    private static final String KEY = "rules";

    private final int[] mRules = {1, 0, R.string.opponent_ai, R.drawable.red_disc, R.drawable.yellow_disc};

    public int getRule(int index) {
        return mRules[index];
    }

    public void setRule(int index, int value) {
        mRules[index] = value;
    }

    public Bundle exportTo(Bundle bundle) {
        bundle.putIntArray(KEY, mRules);
        return bundle;
    }

    public void importFrom(Bundle bundle) {
        int[] rules = bundle.getIntArray(KEY);
        System.arraycopy(rules, 0, mRules, 0, mRules.length);
    }
}
