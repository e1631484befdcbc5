/*
 * Shows the screen for a finished game, built only from its layout; it keeps no state and handles
 * no input.
 */
package com.mivotec.guesstheobject.activity;

import android.app.Activity;
import android.os.Bundle;

import com.mivotec.guesstheobject.R;

public class AllLevelCompleteActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_level_complete);
    }
}
