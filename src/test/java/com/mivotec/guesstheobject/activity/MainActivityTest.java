/*
 * Checks the main screen under Robolectric and holds helpers the level screen tests share.
 * startMain builds the activity and waits while its progress dialog shows, letting the main looper
 * run posted work, so tests begin once the levels are in the database. The tests read state
 * straight from the app's settings preferences and from levels.db. They cover first loading and
 * the starting coins, a turn of the phone during loading, the one-time like and follow rewards,
 * the ad banner switch, the tracker hit and refreshing on resume.
 */
package com.mivotec.guesstheobject.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivotec.guesstheobject.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the main screen as the phone does and waits until the levels are loaded. */
    static ActivityController<MainActivity> startMain() throws InterruptedException {
        // setup runs create, start and resume and makes the window visible before the wait.
        return loaded(Robolectric.buildActivity(MainActivity.class).setup());
    }

    private static ActivityController<MainActivity> loaded(ActivityController<MainActivity> controller)
            throws InterruptedException {
        // Polls for up to 6000 rounds of 10 ms, about a minute. If the dialog is still up then,
        // the controller is returned anyway and later assertions fail instead.
        for (int wait = 0; wait < 6000 && controller.get().progress.isShowing(); wait++) {
            Thread.sleep(10);
            // Runs work posted to the main thread, such as the coin refresh from
            // BovenBalk.setCoins, which would otherwise never run during the test.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return controller;
    }

    /**
     * Same file and mode LevelActivity uses, so tests see and change exactly what the app stores.
     */
    static SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static List<String> storedLevels() {
        Context context = RuntimeEnvironment.getApplication();
        // Opened read-only, apart from the app's helper, so checking cannot change the stored
        // levels.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("levels.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = db.rawQuery("SELECT nummer, answer, plaatje FROM levels ORDER BY nummer", null);
        List<String> levels = new ArrayList<String>();
        while (cursor.moveToNext()) {
            // Row numbers must run 1, 2, 3 with no gap, so the list index plus one is the level
            // number.
            assertEquals(levels.size() + 1, cursor.getInt(0));
            // Each entry is answer/picture, for example apple/appel.
            levels.add(cursor.getString(1) + "/" + cursor.getString(2));
        }
        cursor.close();
        db.close();
        return levels;
    }

    @Test
    public void firstStartStoresShuffledLevelsAndPaysStartingCoinsOnce() throws Exception {
        MainActivity activity = startMain().get();
        // The dialog text ends with this count line once all 1000 rows are in.
        assertTrue(shadowOf(activity.progress).getMessage().toString().endsWith("\n1000 of the 1000 levels loaded."));

        List<String> levels = storedLevels();
        assertEquals(1000, levels.size());
        // Exactly one copy of a known level shows it was not added twice. No entry starting with a
        // slash shows no answer is empty.
        assertEquals(1, Collections.frequency(levels, "paper clip/paperclip"));
        assertTrue(levels.stream().noneMatch(level -> level.startsWith("/")));
        // The first three rows must differ from this fixed order, which the test takes as the sign
        // of shuffling.
        assertNotEquals(List.of("apple/appel", "paper clip/paperclip", "outlet/stopcontact"), levels.subList(0, 3));
        assertEquals(250, settings().getInt("coins", 0));
        assertEquals("250", text(activity, R.id.buttonCoins));
        assertEquals("Level 1", text(activity, R.id.textViewTitle));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.buttonBack).getVisibility());
        assertNotNull(activity.findViewById(R.id.buttonPlay).getAnimation());

        // A second start must neither reload nor reorder the levels, nor pay the 250 starting
        // coins again.
        startMain();
        assertEquals(levels, storedLevels());
        assertEquals(250, settings().getInt("coins", 0));
    }

    @Test
    public void turningThePhoneKeepsTheMainScreenAndPaysStartingCoinsOnce() throws Exception {
        // Built without waiting, so the turn below happens while loading is still running.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        Configuration shown = activity.getResources().getConfiguration();
        Configuration turned = new Configuration(shown);
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        turned.screenWidthDp = shown.screenHeightDp;
        turned.screenHeightDp = shown.screenWidthDp;
        // Swaps width and height as a real rotation does. Getting the same instance back shows the
        // screen was kept, not recreated.
        controller.configurationChange(turned);

        assertSame(activity, loaded(controller).get());
        assertFalse(activity.progress.isShowing());
        assertEquals(250, settings().getInt("coins", 0));
    }

    @Test
    public void likePaysOnlyTheFirstTapAndOpensFacebook() throws Exception {
        MainActivity activity = startMain().get();

        activity.findViewById(R.id.buttonLike).performClick();
        // The first tap adds 75 to the 250 starting coins, and the coins button shows the new
        // total at once.
        assertEquals(325, settings().getInt("coins", 0));
        assertEquals("325", text(activity, R.id.buttonCoins));
        assertEquals("https://www.facebook.com/pages/ExampleStudio/100000000000001",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // With the Facebook app installed the app is opened instead
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(activity.getPackageManager()).installPackage(facebook);
        activity.findViewById(R.id.buttonLike).performClick();
        assertEquals(325, settings().getInt("coins", 0));
        assertEquals("fb://profile/100000000000001", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void followPaysOnlyTheFirstTapAndOpensTwitter() throws Exception {
        MainActivity activity = startMain().get();

        activity.findViewById(R.id.buttonFollow).performClick();
        assertEquals(325, settings().getInt("coins", 0));
        assertEquals("twitter://user?screen_name=example_studio", shadowOf(activity).getNextStartedActivity().getDataString());

        // The second tap pays nothing but still opens a view intent.
        activity.findViewById(R.id.buttonFollow).performClick();
        assertEquals(325, settings().getInt("coins", 0));
        assertEquals("325", text(activity, R.id.buttonCoins));
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void bannerIsShownAndLoadedUnlessAdsAreOff() throws Exception {
        MainActivity activity = startMain().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        // One AdView log line means loadAd was called exactly once.
        assertEquals(1, ShadowLog.getLogsForTag("AdView").size());

        // Clears the first start's log so the check below covers only the second start.
        ShadowLog.reset();
        settings().edit().putBoolean("ads", false).commit();
        activity = startMain().get();
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        assertTrue(ShadowLog.getLogsForTag("AdView").isEmpty());
    }

    @Test
    public void startSendsMainAppview() throws Exception {
        startMain();
        List<ShadowLog.LogItem> hits = ShadowLog.getLogsForTag("Tracker");
        // One start sends exactly one hit, logged with the tracking id first and then the hit's
        // parameters.
        assertEquals(1, hits.size());
        assertTrue(hits.get(0).msg.startsWith("UA-00000000-0 "));
        assertTrue(hits.get(0).msg.contains("&t=appview"));
        assertTrue(hits.get(0).msg.contains("&cd=main"));
    }

    @Test
    public void resumeShowsCoinsAndLevelFromSettings() throws Exception {
        ActivityController<MainActivity> controller = startMain();
        settings().edit().putInt("coins", 40).putInt("currentLevel", 12).commit();

        // Values changed behind the screen's back show only after onResume reads them again.
        controller.pause().resume();
        assertEquals("40", text(controller.get(), R.id.buttonCoins));
        assertEquals("Level 12", text(controller.get(), R.id.textViewTitle));
    }
}
