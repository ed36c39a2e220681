/*
 * Exercises the recipe details page against the stub server. It shows the recipe's fields, toggles
 * each ingredient onto and off the shopping list, saves it as a favourite, and opens reviews, the
 * tag's category list and a photo preview. It also covers the favourites list with the saved copy
 * opened offline, and the shopping list's per-ingredient and per-recipe removal. The db field
 * reads the same database the app writes, so the tests check both the screen and the stored rows.
 */
package com.quarelor.foodbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The recipe page, the favourites, the saved recipe and the shopping list.
 */
public class RecipePagesTest extends AppTest {
    /**
     * Set only after start(), on the running activity, so its queries see the app's own writes.
     */
    DatabaseHandler db;

    /**
     * Shows DetailsSearchFragment for the given recipe id, passed under "ids", the key the details
     * screen reads.
     */
    void openRecipe(String id) {
        start();
        db = new DatabaseHandler(activity);
        DetailsSearchFragment details = new DetailsSearchFragment();
        Bundle args = new Bundle();
        args.putString("ids", id);
        details.setArguments(args);
        open(details);
    }

    String text(int id) {
        return ((TextView) screen().getView().findViewById(id)).getText().toString();
    }

    void tap(int id) {
        screen().getView().findViewById(id).performClick();
        idle();
    }

    @Test
    public void recipePageShowsTheRecipeAndItsIngredientsGoOnAndOffTheShoppingList() {
        openRecipe("1");
        assertEquals("Chocolate Brownies", text(R.id.recipename));
        assertEquals("45 mins", text(R.id.duration));
        assertEquals("9 servings", text(R.id.servings));
        assertEquals("320 calories", text(R.id.calorie));
        assertTrue(text(R.id.directions).startsWith("Melt the butter."));

        RecyclerViewHoldersIngredient butter = (RecyclerViewHoldersIngredient) row(screen().getView(), R.id.ingredients, 0);
        assertEquals("120 g butter", butter.ingname.getText().toString());
        // Tapping a row stores the ingredient under recipe "1" and switches its icon to the tick.
        butter.inglin.performClick();
        assertEquals(1, db.getIngCount("1", "120 g butter"));
        // getCreatedFromResId tells which drawable resource the icon was made from.
        assertEquals(R.drawable.tick, shadowOf(butter.ingbtn.getDrawable()).getCreatedFromResId());
        // The row, reused for an ingredient not on the list, shows the add icon again.
        ((RecyclerView) screen().getView().findViewById(R.id.ingredients)).getAdapter().bindViewHolder(butter, 1);
        assertEquals(R.drawable.add, shadowOf(butter.ingbtn.getDrawable()).getCreatedFromResId());
        ((RecyclerView) screen().getView().findViewById(R.id.ingredients)).getAdapter().bindViewHolder(butter, 0);
        butter.inglin.performClick();
        assertEquals(0, db.getIngCount("1", "120 g butter"));
        assertEquals(R.drawable.add, shadowOf(butter.ingbtn.getDrawable()).getCreatedFromResId());

        // A third tap adds butter again; the snackbar it shows has an action that opens the
        // shopping list.
        butter.inglin.performClick();
        idle();
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        idle();
        assertTrue(screen() instanceof ShoppinglistFragment);
        LinearLayout lin = (LinearLayout) screen().getView().findViewById(R.id.shoppinglin);
        // Child 0 is the recipe's header; ingredient lines follow, each prefixed with two spaces.
        assertEquals("  120 g butter", ((TextView) lin.getChildAt(1)).getText().toString());
    }

    @Test
    public void favouriteButtonSavesAndRemovesAndTheSavedRecipeOpensWithoutNetwork() throws Exception {
        openRecipe("4");
        // The button toggles the saved copy and its label; the third tap leaves the recipe saved
        // for the offline part.
        tap(R.id.favourite);
        assertEquals(1, db.getrecipeCount("4"));
        assertEquals("Remove from favourites", text(R.id.favourite));
        tap(R.id.favourite);
        assertEquals(0, db.getrecipeCount("4"));
        tap(R.id.favourite);

        serverDown();
        // Entry 2 lists the saved recipes from the database, so it works after the server has
        // stopped.
        MainActivity.result.setSelection(2L, true);
        idle();
        RecyclerViewHoldersFav saved = (RecyclerViewHoldersFav) row(screen().getView(), R.id.list, 0);
        assertEquals("Cheese & Onion Omelette", saved.gname.getText().toString());
        saved.listcard.performClick();
        idle();
        // The stored copy opens in MyRecipedetailFragment, with all five ingredients kept.
        assertTrue(screen() instanceof MyRecipedetailFragment);
        assertEquals("Cheese & Onion Omelette", text(R.id.recipename));
        assertEquals("10 mins", text(R.id.duration));
        assertEquals(5, ((RecyclerView) screen().getView().findViewById(R.id.ingredients)).getAdapter().getItemCount());
    }

    @Test
    public void reviewsButtonOpensTheRecipesReviews() {
        openRecipe("1");
        tap(R.id.reviews);
        assertTrue(screen() instanceof CommentsFragment);
        // The reviews screen gets the recipe's id and name under the argument keys
        // CommentsFragment reads.
        assertEquals("1", screen().getArguments().getString("recipeid"));
        assertEquals("Chocolate Brownies", screen().getArguments().getString("recipename"));
    }

    @Test
    public void tagOpensNewArrivalsOfThatCategory() {
        openRecipe("1");
        assertEquals("#dessert", text(R.id.tag));
        // The tag opens NewArrivals filtered to that category, with the tag as its title; two stub
        // recipes match, and the brownies are second.
        tap(R.id.tag);
        assertTrue(screen() instanceof NewArrivals);
        assertEquals("#dessert", activity.getSupportActionBar().getTitle().toString());
        RecyclerView list = (RecyclerView) screen().getView().findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Chocolate Brownies", ((RecyclerViewHolders) row(screen().getView(), R.id.list, 1)).gname.getText().toString());
    }

    @Test
    public void photoTapOpensThePreview() {
        openRecipe("1");
        RecyclerViewHoldersFav photo = (RecyclerViewHoldersFav) row(screen().getView(), R.id.photos, 1);
        // The caption puts the uploader's name on a line under "Photo by".
        assertEquals("Photo by\nTom", photo.gname.getText().toString());
        photo.listcard.performClick();
        // The preview is a dialog holding the image view, shown at once, without idle().
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_imageview) != null);
    }

    @Test
    public void shoppingListRemovesOneIngredientOrAllOfARecipe() {
        start();
        db = new DatabaseHandler(activity);
        // Rows are written straight to the database before the list opens, so the screen only
        // reads them.
        db.addIng(new Contact("1", "Chocolate Brownies", "2 eggs"));
        db.addIng(new Contact("1", "Chocolate Brownies", "60 g flour"));
        db.addIng(new Contact("2", "Fluffy Pancakes", "1 cup milk"));
        MainActivity.result.setSelection(3L, true);
        idle();
        LinearLayout lin = (LinearLayout) screen().getView().findViewById(R.id.shoppinglin);
        // Each recipe gets a header followed by its ingredients, newest recipe first: pancakes,
        // milk, brownies, eggs, flour.
        assertEquals(5, lin.getChildCount());
        assertEquals("Fluffy Pancakes", ((TextView) lin.getChildAt(0)).getText().toString());

        // Child 3 is "2 eggs"; tapping an ingredient line deletes only that row and removes its
        // view.
        lin.getChildAt(3).performClick();
        assertEquals(0, db.getIngCount("1", "2 eggs"));
        assertEquals(1, db.getIngCount("1", "60 g flour"));
        assertEquals(4, lin.getChildCount());

        // Tapping a header deletes all of that recipe's rows and views, so the brownies header
        // becomes child 0.
        lin.getChildAt(0).performClick();
        assertEquals(0, db.getAllIngs("2").size());
        assertEquals("Chocolate Brownies", ((TextView) lin.getChildAt(0)).getText().toString());
    }
}
