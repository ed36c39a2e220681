/*
 * Checks the recipe grid the app opens on. It shows the stub server's recipes and stores the
 * response under its URL. With the server down, the next visit shows the stored copy without a
 * dialog. With nothing stored, an error dialog offers favourites and the shopping list. Tapping a
 * card opens the recipe page.
 */
package com.quarelor.foodbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class NewArrivalsTest extends AppTest {
    /**
     * Stored responses are looked up by this exact string, so it must match the app's request,
     * empty parameters included.
     */
    static final String URL = "http://203.0.113.10/~appuser/foodbook/commoncodes/newarrivals2.php?lang=&catname=all&region=";

    RecyclerViewHolders card(int position) {
        return (RecyclerViewHolders) row(screen().getView(), R.id.list, position);
    }

    int cards() {
        return ((RecyclerView) screen().getView().findViewById(R.id.list)).getAdapter().getItemCount();
    }

    @Test
    public void gridShowsTheServersRecipesAndTheStoredCopyOnTheNextVisit() throws Exception {
        start();
        assertEquals(6, cards());
        assertEquals("Vanilla Custard", card(0).gname.getText().toString());
        assertEquals("210 calories", card(0).gcalorie.getText().toString());
        assertEquals("5", card(0).gfavcount.getText().toString());
        RecyclerViewHolders omelette = card(2);
        assertEquals("Cheese & Onion Omelette", omelette.gname.getText().toString());
        assertEquals("10 mins", omelette.gduration.getText().toString());
        // In the stub data this recipe has no favourite count and the next card has no calories,
        // so the count shows empty and the calories view is hidden.
        assertEquals("", omelette.gfavcount.getText().toString());
        assertEquals(View.GONE, card(3).gcalorie.getVisibility());
        assertEquals(1, new DatabaseHandler(activity).getResponseCount(URL));

        // Stopping the server and selecting entry 1 again must bring back the same six cards from
        // the stored response, and no error dialog.
        serverDown();
        MainActivity.result.setSelection(1L, true);
        idle();
        assertEquals(6, cards());
        assertEquals("Vanilla Custard", card(0).gname.getText().toString());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void withNoNetworkAndNothingStoredTheErrorDialogOffersFavouritesAndShoppingList() throws Exception {
        // Stopping the server before the first start leaves nothing stored, so the first load
        // fails and shows the dialog.
        serverDown();
        start();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's item9 opens the favourites screen, FindPeopleFragment, and closes the
        // dialog.
        dialog.findViewById(R.id.item9).performClick();
        idle();
        assertTrue(screen() instanceof FindPeopleFragment);
        assertTrue(!dialog.isShowing());

        MainActivity.result.setSelection(1L, true);
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.item10).performClick();
        idle();
        assertTrue(screen() instanceof ShoppinglistFragment);
    }

    @Test
    public void tapOnACardOpensTheRecipe() {
        start();
        card(1).listcard.performClick();
        idle();
        assertTrue(screen() instanceof DetailsSearchFragment);
        // The second card in the stub data is recipe "5", which the details screen receives in its
        // "ids" argument.
        assertEquals("5", screen().getArguments().getString("ids"));
    }
}
