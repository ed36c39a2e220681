/*
 * Draws the shopping list as plain TextViews in one LinearLayout. showList queries every recipe,
 * then that recipe's ingredients, and adds a bold title row followed by indented ingredient rows.
 * Every tap deletes from DatabaseHandler and then calls showList again, which rebuilds the whole
 * layout from the store. It never patches single rows.
 */
package com.quarelor.foodbook;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * The shopping list: each recipe with its ingredients. A tap on an ingredient takes it off the
 * list; a tap on a recipe takes off all of its ingredients.
 */
public class ShoppinglistFragment extends Fragment {
    View rootView;
    DatabaseHandler db;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_shoppinglist, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.shoppinglist));
        MainActivity.result.setSelection(3L, false);
        db = new DatabaseHandler(getActivity());
        showList();
    }

    void showList() {
        LinearLayout lin = (LinearLayout) rootView.findViewById(R.id.shoppinglin);
        // Clears the old rows first; a redraw would otherwise add every row a second time.
        lin.removeAllViews();
        Htmlencodingcleaner hcp = new Htmlencodingcleaner();
        for (final Contact recipe : db.getAllrecipes()) {
            TextView title = row(lin, hcp.htmlcontentclearer(recipe.getName2()));
            title.setTypeface(null, Typeface.BOLD);
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletes every ingredient of the recipe by its id. The redraw that follows
                    // drops the recipe if the store no longer lists it.
                    db.deleteIngs(recipe.getID2());
                    showList();
                }
            });
            // One store query per recipe, to read that recipe's ingredients.
            for (final Contact ing : db.getAllIngs(recipe.getID2())) {
                // The two leading spaces indent ingredients under their bold recipe title.
                row(lin, "  " + hcp.htmlcontentclearer(ing.getIng2())).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An ingredient is identified by its recipe id together with its text.
                        db.deleteIng(recipe.getID2(), ing.getIng2());
                        showList();
                    }
                });
            }
        }
        // Zero children happens only when there are no recipes; a recipe with no ingredients still
        // adds its title row.
        if (lin.getChildCount() == 0) {
            row(lin, getString(R.string.empty_shoppinglist));
        }
    }

    private TextView row(LinearLayout lin, String text) {
        TextView row = new TextView(getActivity());
        row.setText(text);
        // The size is in sp, the default unit of setTextSize(float). The padding is in pixels.
        row.setTextSize(18);
        row.setPadding(0, 12, 0, 12);
        lin.addView(row);
        return row;
    }
}
