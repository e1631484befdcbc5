/*
 * Starts the main screen through the shared helper, waits for loading, and prints its visible
 * views to standard output for a look without a device.
 */
package com.mivotec.guesstheobject.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app's main screen in Robolectric and prints what it shows: mvn -q test -Dtest=StartMainScreen */
@RunWith(RobolectricTestRunner.class)
public class StartMainScreen {

    @Test
    public void start() throws Exception {
        MainActivity activity = MainActivityTest.startMain().get();
        System.out.println("Guess the object - main screen");
        print(activity.findViewById(android.R.id.content));
    }

    private static void print(View view) {
        // A hidden or gone view is skipped along with every view inside it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are TextViews too, so they print with their label. Every printed view needs an
        // id, because getResourceEntryName throws for a view without one.
        if (view instanceof TextView) {
            System.out.println(view.getResources().getResourceEntryName(view.getId()) + ": " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else {
            System.out.println(view.getResources().getResourceEntryName(view.getId()) + ": " + view.getClass().getSimpleName());
        }
    }
}
