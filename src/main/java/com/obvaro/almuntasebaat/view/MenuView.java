package com.obvaro.almuntasebaat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.obvaro.almuntasebaat.R;
import com.obvaro.almuntasebaat.controller.GameMenuController;

/**
 * The game menu: the level bar, each level's result and the Play button.
 */
public class MenuView extends LinearLayout {

    public MenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListeners(GameMenuController controller) {
        findViewById(R.id.play).setOnClickListener(controller);
    }

    /**
     * @return the level chosen on the bar, 0 to 2
     */
    public int getDifficulty() {
        return ((SeekBar) findViewById(R.id.difficulty)).getProgress();
    }
}
