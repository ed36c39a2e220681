/*
 * Drives the rate-and-review screen and checks the intents its buttons start, read from
 * Robolectric's record of started activities, so nothing is really launched. A rating of 3.5 opens
 * the app's store page. A rating of 3 opens a chooser wrapping a feedback mail whose body carries
 * device info. The three social buttons open their pages, or for one of them a named app package.
 */
package com.quarelor.foodbook;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;

import org.junit.Test;

public class FeedbackTest extends AppTest {
    /**
     * Sets the bar and taps submit; returns the intent the tap started, or null if it started
     * none.
     */
    Intent rate(float stars) {
        View root = screen().getView();
        ((RatingBar) root.findViewById(R.id.ratingBar)).setRating(stars);
        root.findViewById(R.id.button).performClick();
        // Taking the next started intent consumes it, so each call sees only its own tap.
        return shadowOf(activity).getNextStartedActivity();
    }

    Intent tap(int id) {
        screen().getView().findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void highRatingOpensTheStoreLowRatingTheFeedbackMailAndTheSocialLinksOpen() {
        start();
        // The title check below confirms that selection 8 reached the rating screen.
        MainActivity.result.setSelection(8L, true);
        idle();
        assertEquals("Rate & review", activity.getSupportActionBar().getTitle().toString());

        Intent store = rate(3.5f);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.quarelor.foodbook", store.getDataString());

        Intent chooser = rate(3f);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail itself sits inside the chooser as its EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertArrayEquals(new String[]{"feedback@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Foodbook Feedback v1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Device info:"));

        assertEquals("https://www.facebook.com/examplepage", tap(R.id.fb).getDataString());
        // This button is checked by its target package, not its data.
        assertEquals("com.google.android.youtube", tap(R.id.gp).getPackage());
        assertEquals("https://www.instagram.com/examplehandle", tap(R.id.insta).getDataString());
    }
}
