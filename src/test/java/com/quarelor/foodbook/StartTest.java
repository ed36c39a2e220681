/*
 * Starts the app and checks the opening screen, then drives the drawer and the search button,
 * asserting which screen each opens; idle() follows every action so the screen swap finishes
 * before screen() is read.
 */
package com.quarelor.foodbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

public class StartTest extends AppTest {
    @Test
    public void startShowsNewArrivalsAndTheDrawerAndSearchOpenScreens() {
        start();
        assertTrue(screen() instanceof NewArrivals);
        assertEquals("New arrivals", activity.getSupportActionBar().getTitle().toString());
        // start() must leave "-1" under "advar" in the "pref" preferences.
        assertEquals("-1", activity.getSharedPreferences("pref", 0).getString("advar", ""));
        assertEquals(6, ((androidx.recyclerview.widget.RecyclerView) screen().getView().findViewById(R.id.list)).getAdapter().getItemCount());

        Class<?>[] screens = {FindPeopleFragment.class, ShoppinglistFragment.class, SmartRecipeFinder.class,
                RecipeImagesFragment.class, PrivacyPolicy.class, null, Feedback.class};
        for (int i = 0; i < screens.length; i++) {
            if (screens[i] != null) {
                // Drawer positions run from 2, so FindPeopleFragment is position 2 and Feedback is
                // 8; the null entry skips position 7.
                MainActivity.result.setSelection(i + 2, true);
                idle();
                assertEquals(screens[i], screen().getClass());
            }
        }
        // Position 1 returns to New arrivals.
        MainActivity.result.setSelection(1L, true);
        idle();
        assertTrue(screen() instanceof NewArrivals);

        // The search button is made visible before it is clicked.
        MainActivity.search.setVisibility(View.VISIBLE);
        MainActivity.search.performClick();
        idle();
        assertTrue(screen() instanceof SmartRecipeFinder);
    }
}
