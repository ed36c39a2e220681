/*
 * Opens the reviews screen for recipe "1" against the stub server, checks the stored reviews and
 * their order, posts a new review, and checks it in both the grid and the server's data file. The
 * posted text is rewritten on the way: "&" becomes "and", double quotes become single quotes, "@"
 * becomes "at", and a newline becomes "<br>", and the test pins that rewrite. The second test
 * shows that an empty message only raises a toast.
 */
package com.quarelor.foodbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CommentsFragmentTest extends AppTest {
    /**
     * Starts the app first, because open() works through the activity that start() stores. Then
     * shows a CommentsFragment carrying the recipe id and name it reads, and returns the grid's
     * adapter once idle() has let the load finish.
     */
    ListAdapter openReviews() {
        start();
        CommentsFragment reviews = new CommentsFragment();
        Bundle args = new Bundle();
        args.putString("recipeid", "1");
        args.putString("recipename", "Chocolate Brownies");
        reviews.setArguments(args);
        open(reviews);
        return ((GridView) screen().getView().findViewById(R.id.list)).getAdapter();
    }

    void post(String message) {
        ((EditText) screen().getView().findViewById(R.id.msg)).setText(message);
        screen().getView().findViewById(R.id.send).performClick();
        idle();
    }

    @Test
    public void listsTheReviewsOldestFirstAndPostsOne() throws Exception {
        ListAdapter reviews = openReviews();
        assertEquals(3, reviews.getCount());
        assertEquals("Perfectly fudgy, my kids loved them.", reviews.getItem(0));

        post("Salt & \"pepper\" @home\nyum");
        // Reads the adapter again, since posting may give the grid a new one rather than changing
        // the old.
        reviews = ((GridView) screen().getView().findViewById(R.id.list)).getAdapter();
        assertEquals(4, reviews.getCount());
        assertEquals("Salt and 'pepper' athome<br>yum", reviews.getItem(3));
        assertTrue(serverData().contains("Salt and 'pepper' athome<br>yum"));
    }

    @Test
    public void anEmptyMessageIsNotSent() throws Exception {
        openReviews();
        // Keeps the whole server file, so an equal file afterwards proves nothing at all was
        // written.
        String before = serverData();
        post("");
        assertEquals("Type something first", ShadowToast.getTextOfLatestToast());
        assertEquals(before, serverData());
    }
}
