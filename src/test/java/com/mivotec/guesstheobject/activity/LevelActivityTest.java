/*
 * Checks the level screen end to end under Robolectric, starting from the main screen, whose
 * loading fills the database and preferences. Each test sets currentLevel, taps Play on the main
 * screen and builds the level screen from the intent the main screen tried to start. It then types
 * answers and reads back the preferences, toasts and finishing state. Expected answers come from
 * the stored database rows, so they hold in whatever order the levels were shuffled.
 */
package com.mivotec.guesstheobject.activity;

import static com.mivotec.guesstheobject.activity.MainActivityTest.settings;
import static com.mivotec.guesstheobject.activity.MainActivityTest.startMain;
import static com.mivotec.guesstheobject.activity.MainActivityTest.storedLevels;
import static com.mivotec.guesstheobject.activity.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mivotec.guesstheobject.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LevelActivityTest {

    /**
     * Robolectric records the started intent instead of launching it. This returns what Play asked
     * for, and the caller decides whether to build that screen.
     */
    private static Intent play(MainActivity main) {
        main.findViewById(R.id.buttonPlay).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static LevelActivity playLevel(MainActivity main, int level) {
        // Stored before the activity is built, because LevelActivity reads currentLevel only in
        // onCreate.
        settings().edit().putInt("currentLevel", level).commit();
        return Robolectric.buildActivity(LevelActivity.class, play(main)).setup().get();
    }

    /**
     * Level numbers start at 1 and the list at 0, so level 3 is entry 2. Entries are
     * answer/picture, and the part before the slash is the answer.
     */
    private static String answerOf(int level) {
        return storedLevels().get(level - 1).split("/")[0];
    }

    private static void answer(LevelActivity level, String text) {
        ((EditText) level.findViewById(R.id.editTextAnswer)).setText(text);
        level.findViewById(R.id.buttonCheck).performClick();
    }

    @Test
    public void playOpensCurrentLevelFromDatabase() throws Exception {
        LevelActivity level = playLevel(startMain().get(), 7);

        assertEquals("Level 7", text(level, R.id.textViewTitle));
        // Unlike the main screen, the level screen leaves the back button shown.
        assertEquals(View.VISIBLE, level.findViewById(R.id.buttonBack).getVisibility());
        answer(level, answerOf(7));
        assertEquals(8, settings().getInt("currentLevel", 1));
    }

    @Test
    public void rightAnswerMovesOnAndMainShowsNextLevel() throws Exception {
        ActivityController<MainActivity> main = startMain();
        LevelActivity level = playLevel(main.get(), 3);

        String answer = answerOf(3);
        // Flips the answer's case, to lower if it is already all upper and to upper otherwise, and
        // pads it with blanks. It then matches only through trimming and ignoring case: "apple" is
        // typed as "  APPLE ".
        answer(level, "  " + (answer.toUpperCase().equals(answer) ? answer.toLowerCase() : answer.toUpperCase()) + " ");
        assertEquals(4, settings().getInt("currentLevel", 1));
        assertTrue(level.isFinishing());
        assertEquals(level.getString(R.string.right), ShadowToast.getTextOfLatestToast());

        // Pausing and resuming the main screen makes it reread the level the level screen just
        // stored.
        main.pause().resume();
        assertEquals("Level 4", text(main.get(), R.id.textViewTitle));
    }

    @Test
    public void wrongOrEmptyAnswerKeepsTheLevel() throws Exception {
        LevelActivity level = playLevel(startMain().get(), 5);

        answer(level, "no such object");
        assertEquals(level.getString(R.string.wrong), ShadowToast.getTextOfLatestToast());
        answer(level, "");
        // Both tries count, the empty one included.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(level.getString(R.string.wrong), ShadowToast.getTextOfLatestToast());
        assertEquals(5, settings().getInt("currentLevel", 1));
        assertFalse(level.isFinishing());

        // The top bar's back button goes back to the main screen
        level.findViewById(R.id.buttonBack).performClick();
        assertTrue(level.isFinishing());
    }

    @Test
    public void playPastTheLastLevelOpensAllLevelComplete() throws Exception {
        MainActivity main = startMain().get();
        // One past the 1000 levels; Play must then open the completed screen instead of a level.
        settings().edit().putInt("currentLevel", 1001).commit();

        Intent intent = play(main);
        assertEquals(AllLevelCompleteActivity.class.getName(), intent.getComponent().getClassName());
        Activity complete = Robolectric.buildActivity(AllLevelCompleteActivity.class, intent).setup().get();
        // The completed layout's first view is expected to be the text showing the
        // all_level_complete string.
        ViewGroup content = (ViewGroup) complete.findViewById(android.R.id.content);
        assertEquals(complete.getString(R.string.all_level_complete), ((TextView) content.getChildAt(0)).getText().toString());
    }
}
