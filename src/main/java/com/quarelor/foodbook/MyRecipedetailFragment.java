package com.quarelor.foodbook;

/**
 * A saved recipe's page (argument "ids"): the recipe page, read from the favourites store instead
 * of the server.
 */
public class MyRecipedetailFragment extends DetailsSearchFragment {
    @Override
    void load() {
        // id must be the integer id of a saved recipe. No request is made here, so obj stays null
        // and onDestroy skips the cancel.
        Contact contact = db.getContact(Integer.parseInt(id));
        name = contact.getName();
        photo = contact.getImageurl();
        duration = contact.getDuration();
        ingredients = contact.getIngrediants();
        directions = contact.getDirections();
        servings = contact.getServings();
        calories = contact.getCalory();
        nutfacts = contact.getNutfacts();
        show();
    }
}
