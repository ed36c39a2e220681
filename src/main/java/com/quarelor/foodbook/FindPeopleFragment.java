/*
 * Lists the favourites. onActivityCreated reads every saved Contact once, wraps each as an
 * ItemObjectFav with its int id turned into a string, and hands the list to
 * RecyclerViewAdapterMyrecipe in a grid. Nothing refreshes it later, so it shows the store as it
 * was when the screen was built.
 */
package com.quarelor.foodbook;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourites: the saved recipes, newest first; a tap opens the saved recipe's page.
 */
public class FindPeopleFragment extends Fragment {
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.favourites));
        // Marks drawer item 2. Passing false keeps the drawer's click listener from firing, which
        // would open this screen again.
        MainActivity.result.setSelection(2L, false);

        List<Object> items = new ArrayList<>();
        for (Contact contact : new DatabaseHandler(getActivity()).getAllContacts()) {
            items.add(new ItemObjectFav(String.valueOf(contact.getID()), contact.getName(), contact.getImageurl()));
        }
        RecyclerView list = (RecyclerView) rootView.findViewById(R.id.list);
        // The column count comes from the same screen-size integer as the other grids.
        list.setLayoutManager(new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.screen_size_finder)));
        list.setAdapter(new RecyclerViewAdapterMyrecipe(getActivity(), items));
    }
}
