/*
 * Runs one level of the guessing game. On creation it reads the current level number from the
 * settings preferences, with 1 as the default. It loads that level's answer and picture name from
 * the levels database, shows the picture and fills the top bar with coins and title. Tapping check
 * compares the typed text with the stored answer. A match writes the next level number back to the
 * same preferences and closes the screen, so the screen beneath reads the new number when it
 * resumes; a miss only shows a toast.
 */
package com.mivotec.guesstheobject.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivotec.guesstheobject.R;
import com.mivotec.guesstheobject.classes.BovenBalk;
import com.mivotec.guesstheobject.classes.DatabaseHelper;
import com.mivotec.guesstheobject.classes.HulpLevel;

public class LevelActivity extends Activity {

    private BovenBalk bovenbalk;
    private SharedPreferences settings;
    private HulpLevel level;
    /**
     * Read fresh on every check, so the player can try again without reopening the level.
     */
    private EditText answer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level);

        // Same preferences file the top bar and the tests read; currentLevel and coins are stored
        // here.
        settings = getSharedPreferences("settings", MODE_PRIVATE);
        bovenbalk = new BovenBalk(settings, this, (Button) findViewById(R.id.buttonBack),
                (Button) findViewById(R.id.buttonCoins), (TextView) findViewById(R.id.textViewTitle));
        bovenbalk.setCoins();
        bovenbalk.setTitle();

        DatabaseHelper db = new DatabaseHelper(this);
        // With nothing stored, level 1 is loaded. The query runs once here, and the returned level
        // is kept for every later check.
        level = db.getLevel(settings.getInt("currentLevel", 1));
        db.close();

        // The picture is the drawable named by the level; without that art the placeholder behind it shows
        ImageView plaatje = (ImageView) findViewById(R.id.imageViewPlaatje);
        plaatje.setImageResource(getResources().getIdentifier(level.getPlaatje(), "drawable", getPackageName()));

        answer = (EditText) findViewById(R.id.editTextAnswer);
        Button check = (Button) findViewById(R.id.buttonCheck);
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check();
            }
        });
    }

    private void check() {
        // Leading and trailing blanks are dropped and case is ignored, so "  Apple " matches a
        // stored "apple".
        if (answer.getText().toString().trim().equalsIgnoreCase(level.getAnswer())) {
            // The next number comes from the loaded level, so level 7 stores 8. commit writes
            // synchronously, so the value is stored before finish hands back to the previous
            // screen.
            settings.edit().putInt("currentLevel", level.getNummer() + 1).commit();
            Toast.makeText(this, R.string.right, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, R.string.wrong, Toast.LENGTH_SHORT).show();
        }
    }
}
