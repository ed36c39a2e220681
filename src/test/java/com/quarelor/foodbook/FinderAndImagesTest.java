/*
 * Covers two screens against the stub server. In the smart finder, ingredients are picked from an
 * autocomplete field, shown as removable chips, and sent to find recipes that contain them. My
 * images lists the signed-in user's uploaded images with a coloured status, and its dialog deletes
 * an image or opens that image's recipe. Helpers reach each screen through MainActivity, and row()
 * scrolls each row into view before reading its holder.
 */
package com.quarelor.foodbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The smart finder and My images.
 */
public class FinderAndImagesTest extends AppTest {
    /**
     * Tapping MainActivity.search puts SmartRecipeFinder in the frame; the cast fails if another
     * screen is shown.
     */
    SmartRecipeFinder openFinder() {
        start();
        MainActivity.search.performClick();
        idle();
        return (SmartRecipeFinder) screen();
    }

    void choose(SmartRecipeFinder finder, String name) {
        AutoCompleteTextView input = (AutoCompleteTextView) finder.getView().findViewById(R.id.finderinput);
        // Calls the listener directly with the name's index in finder.names, skipping typing and
        // filtering. The null parent and view work only while the listener reads nothing but the
        // position.
        input.getOnItemClickListener().onItemClick(null, null, finder.names.indexOf(name), 0);
        idle();
    }

    String name(int listId, int position) {
        // Assumes the list's holders are RecyclerViewHoldersFav; the cast fails for any other
        // holder.
        return ((RecyclerViewHoldersFav) row(screen().getView(), listId, position)).gname.getText().toString();
    }

    @Test
    public void finderFindsTheRecipesWithEveryChosenIngredient() {
        SmartRecipeFinder finder = openFinder();
        choose(finder, "egg");
        choose(finder, "milk");
        choose(finder, "flour");
        ((RecyclerViewHoldersFinderChosen) row(finder.getView(), R.id.chosenlist, 1)).gclose.performClick();
        idle();
        RecyclerView chosen = (RecyclerView) finder.getView().findViewById(R.id.chosenlist);
        assertEquals(2, chosen.getAdapter().getItemCount());
        assertEquals("flour", ((RecyclerViewHoldersFinderChosen) row(finder.getView(), R.id.chosenlist, 1)).gname.getText().toString());

        finder.getView().findViewById(R.id.find).performClick();
        idle();
        RecyclerView found = (RecyclerView) finder.getView().findViewById(R.id.list);
        // With egg and flour chosen the stub data gives three recipes: the custard first and the
        // brownies last.
        assertEquals(3, found.getAdapter().getItemCount());
        assertEquals("Vanilla Custard", name(R.id.list, 0));
        assertEquals("Chocolate Brownies", name(R.id.list, 2));
        // Tapping the middle result opens DetailsSearchFragment with that recipe's id, "2", in its
        // arguments.
        row(finder.getView(), R.id.list, 1).itemView.performClick();
        idle();
        assertTrue(screen() instanceof DetailsSearchFragment);
        assertEquals("2", screen().getArguments().getString("ids"));
    }

    @Test
    public void findingWithNothingChosenSendsNothing() {
        SmartRecipeFinder finder = openFinder();
        finder.getView().findViewById(R.id.find).performClick();
        idle();
        assertEquals("Choose at least one ingredient", ShadowToast.getTextOfLatestToast());
        // The adapter staying null shows no result was ever set, so no search ran.
        assertNull(((RecyclerView) finder.getView().findViewById(R.id.list)).getAdapter());
    }

    void openMyImages() {
        start();
        // The screen takes the user's email from the "pref" preferences, so it is written before
        // selection 5 opens the screen.
        activity.getSharedPreferences("pref", 0).edit().putString("email", "cook@mail.example").commit();
        MainActivity.result.setSelection(5L, true);
        idle();
    }

    AlertDialog tapImage(int position) {
        row(screen().getView(), R.id.list, position).itemView.performClick();
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void myImagesShowTheirStatusAndOneIsDeletedThroughTheDialog() throws Exception {
        openMyImages();
        // Expected status and colour for each row, in the stub data's order for this email.
        String[] labels = {"Rejected", "Approved", "Pending approval"};
        String[] colours = {"#f44636", "#1baa68", "#158996"};
        for (int i = 0; i < 3; i++) {
            RecyclerViewHoldersFav image = (RecyclerViewHoldersFav) row(screen().getView(), R.id.list, i);
            assertEquals(labels[i], image.gname.getText().toString());
            assertEquals(Color.parseColor(colours[i]), ((ColorDrawable) image.gname.getBackground()).getColor());
        }

        // The neutral button deletes the Approved image. The list drops to two rows, Pending
        // approval moves to position 1, and the server file no longer names its picture.
        tapImage(1).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals(2, ((RecyclerView) screen().getView().findViewById(R.id.list)).getAdapter().getItemCount());
        assertEquals("Pending approval", name(R.id.list, 1));
        assertFalse(serverData().contains("c2.jpg"));
    }

    @Test
    public void viewRecipeOpensTheImagesRecipe() {
        openMyImages();
        AlertDialog dialog = tapImage(0);
        // The list binds another row while the dialog is open.
        ((RecyclerView) screen().getView().findViewById(R.id.list)).getAdapter().bindViewHolder(row(screen().getView(), R.id.list, 2), 2);
        // The positive button must still open the recipe of the tapped row, id "5", not that of
        // row 2, the last one bound.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(screen() instanceof DetailsSearchFragment);
        assertEquals("5", screen().getArguments().getString("ids"));
    }
}
