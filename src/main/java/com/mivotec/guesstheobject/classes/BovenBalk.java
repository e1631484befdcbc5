/*
 * Drives the top bar of the game screens: a back button that finishes its activity, a coins button
 * and a title text. Coins are read from key coins with 0 as the default, and the title from
 * currentLevel with 1 as the default. The bar reads these only when setCoins or setTitle is
 * called, so callers must refresh it after changing them elsewhere.
 */
package com.mivotec.guesstheobject.classes;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class BovenBalk {
    private static final int MAX_LEVEL = 1000;

    private SharedPreferences settings;
    private Activity activity;
    private Button back;
    private Button coins;
    private TextView title;

    public BovenBalk(SharedPreferences settings, final Activity activity, Button back, Button coins, TextView title) {
        this.settings = settings;
        this.activity = activity;
        this.back = back;
        this.coins = coins;
        this.title = title;
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /**
     * INVISIBLE keeps the button's space in the layout, unlike GONE.
     */
    public void cancelBack() {
        back.setVisibility(View.INVISIBLE);
    }

    public int getMaxLevel() {
        return MAX_LEVEL;
    }

    /**
     * Reads the stored total, adds amount and commits before redrawing. A stored 250 with amount
     * 75 becomes 325, both in the preferences and on the button.
     */
    public void addCoins(int amount) {
        settings.edit().putInt("coins", settings.getInt("coins", 0) + amount).commit();
        setCoins();
    }

    public void setCoins() {
        // Also called from the level loading thread
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                coins.setText(String.valueOf(settings.getInt("coins", 0)));
            }
        });
    }

    public void setTitle() {
        title.setText("Level " + settings.getInt("currentLevel", 1));
    }
}
