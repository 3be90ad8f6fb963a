package com.obvaro.almuntasebaat.controller;

import android.support.annotation.NonNull;
import android.view.View;

import com.obvaro.almuntasebaat.rules.GameRules;
import com.obvaro.almuntasebaat.view.MenuView;

/**
 * Play on the menu: player 1 moves first against the AI at the level chosen on the bar.
 */
public class GameMenuController implements View.OnClickListener {

    public interface MenuControllerListener {
        void onPlay(@NonNull GameRules rules);
    }

    private final MenuControllerListener mListener;
    private final MenuView mMenuView;

    public GameMenuController(MenuControllerListener listener, MenuView menuView) {
        mListener = listener;
        mMenuView = menuView;
    }

    @Override
    public void onClick(View v) {
        GameRules rules = new GameRules();
        rules.setRule(1, mMenuView.getDifficulty());
        mListener.onPlay(rules);
    }
}
