/*
 * Selects entry 6 and checks that the policy text starts with its heading and contains the contact
 * address. Then checks that the page button starts a VIEW intent for the hosted policy, taken from
 * Robolectric's record so nothing opens.
 */
package com.quarelor.foodbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;

public class PrivacyPolicyTest extends AppTest {
    @Test
    public void showsThePolicyAndItsButtonOpensTheHostedPage() {
        start();
        MainActivity.result.setSelection(6L, true);
        idle();
        String text = ((TextView) screen().getView().findViewById(R.id.privacy)).getText().toString();
        assertTrue(text.startsWith("Privacy Policy"));
        assertTrue(text.contains("contact@mail.example"));

        screen().getView().findViewById(R.id.privacyweb).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://policy.example/privacy.php", page.getDataString());
    }
}
