/*
 * Finds recipes by ingredient. On first use GetIngredients fills the names and images lists, which
 * share indexes, and gives names to the input as suggestions. Picking a suggestion adds an
 * ItemObjectFinder to chosen, which the horizontal adapter shows. The find button joins the chosen
 * names into one request, GetRecipes, and the results replace the grid's adapter. Both tasks use
 * parse(), which shows the error toast and returns null on a bad answer; obj holds whichever task
 * started last, so onDestroy can cancel it.
 */
package com.quarelor.foodbook;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the recipes that use every chosen ingredient. The ingredients are offered as suggestions
 * in the input; the chosen ones show above the find button, each with a control that removes it.
 */
public class SmartRecipeFinder extends Fragment {
    View rootView;
    /**
     * The two lists stay index-aligned: names.get(i) is shown with images.get(i). They belong to
     * the fragment instance, so they survive view re-creation.
     */
    List<String> names = new ArrayList<>(), images = new ArrayList<>();
    /**
     * This is the same list object the chosen adapter shows, so each change must be followed by
     * notifyDataSetChanged.
     */
    List<Object> chosen = new ArrayList<>();
    RecyclerViewAdapterFinderChosen chosenAdapter;
    RecyclerView list;
    /**
     * Typed as ServerRequest so it can hold either task. Only the most recent one is reachable for
     * cancelling.
     */
    ServerRequest obj;

    /**
     * The ingredients that can be chosen, as the input's suggestions.
     */
    public class GetIngredients extends ServerRequest {
        @Override
        protected void onPostExecute(String result) {
            // Null on a bad answer. The loop condition checks for null before reading the length,
            // so a failure adds nothing.
            JSONArray data = parse(result);
            // The server's lists end with one element that is skipped.
            for (int i = 0; data != null && i < data.length() - 1; ++i) {
                JSONObject rec = data.optJSONObject(i);
                // With 3 elements in data, i runs 0 to 1, so two names and two images are added at
                // matching indexes.
                names.add(rec.optString("qsource"));
                images.add(rec.optString("source"));
            }
            ((AutoCompleteTextView) rootView.findViewById(R.id.finderinput)).setAdapter(
                    new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, names));
        }
    }

    /**
     * The recipes found for the chosen ingredients; a tap opens the recipe's page.
     */
    public class GetRecipes extends ServerRequest {
        @Override
        protected void onPostExecute(String result) {
            JSONArray data = parse(result);
            List<Object> found = new ArrayList<>();
            // The same last-element skip as in GetIngredients, with data checked for null first.
            for (int i = 0; data != null && i < data.length() - 1; ++i) {
                JSONObject rec = data.optJSONObject(i);
                found.add(new ItemObjectFav(rec.optString("id"), rec.optString("qsource"), rec.optString("source")));
            }
            // A failed request still sets an empty adapter, which clears the results of the
            // previous search.
            list.setAdapter(new RecyclerViewAdapterSearch(getActivity(), found));
        }
    }

    /**
     * The "data" list of an answer, or null (with the something_went_wrong toast) when there is
     * none.
     */
    JSONArray parse(String result) {
        try {
            // A null body from ServerRequest, or an answer without "data", throws here and takes
            // the catch.
            return new JSONObject(result).getJSONArray("data");
        } catch (Exception e) {
            // Checked because the answer may arrive after the fragment has left its activity.
            // Callers still get null either way.
            if (getActivity() != null) {
                Toast.makeText(getActivity(), getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
            }
            return null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_finder, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.smartfinder));
        MainActivity.result.setSelection(4L, false);
        // The finder is already open, so its shortcut icon is hidden. The drawer's click listener
        // shows it again.
        MainActivity.search.setVisibility(View.GONE);
        // Read once and final, so the two click listeners below use the same language.
        final String lang = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).getString("lang", "");

        RecyclerView chosenList = (RecyclerView) rootView.findViewById(R.id.chosenlist);
        chosenList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The fragment passes itself so the close control can call itemsremoveonclick.
        chosenAdapter = new RecyclerViewAdapterFinderChosen(getActivity(), chosen, this);
        chosenList.setAdapter(chosenAdapter);
        list = (RecyclerView) rootView.findViewById(R.id.list);
        list.setLayoutManager(new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.screen_size_finder)));

        final AutoCompleteTextView input = (AutoCompleteTextView) rootView.findViewById(R.id.finderinput);
        input.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowid) {
                // The position refers to the adapter's filtered dropdown, not to names. So the
                // text is read from the adapter and its image is found with indexOf below.
                String name = (String) input.getAdapter().getItem(position);
                input.setText("");
                // An ingredient already chosen is ignored, so each name appears at most once in
                // chosen.
                for (Object item : chosen) {
                    if (((ItemObjectFinder) item).getLanging().equals(name)) {
                        return;
                    }
                }
                // indexOf returns the first match, so if names held the same name twice, the first
                // one's image would be used.
                chosen.add(new ItemObjectFinder(images.get(names.indexOf(name)), name));
                chosenAdapter.notifyDataSetChanged();
            }
        });

        rootView.findViewById(R.id.find).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing chosen there is no request, only the choose_first toast.
                if (chosen.isEmpty()) {
                    Toast.makeText(getActivity(), getString(R.string.choose_first), Toast.LENGTH_SHORT).show();
                    return;
                }
                List<String> ings = new ArrayList<>();
                for (Object item : chosen) {
                    ings.add(((ItemObjectFinder) item).getLanging());
                }
                // For ["egg","milk"] the joined value is "egg,milk", and appendQueryParameter
                // sends the comma percent-encoded.
                String url = Uri.parse("http://203.0.113.10/~appuser/" + getString(R.string.hbrecipes2) + "/commoncodes/smartfinder.php").buildUpon()
                        .appendQueryParameter("ings", TextUtils.join(",", ings))
                        .appendQueryParameter("lang", lang)
                        .build().toString();
                // Each tap starts a new task and replaces obj. A search that is still running is
                // not cancelled and may still set the grid.
                obj = new GetRecipes();
                obj.execute(url);
            }
        });

        // Fetches only while names is empty, so a fragment instance asks the server for the
        // ingredients once.
        if (names.isEmpty()) {
            obj = new GetIngredients();
            obj.execute("http://203.0.113.10/~appuser/" + getString(R.string.hbrecipes2) + "/commoncodes/ingredients.php?lang=" + lang);
        }
    }

    /**
     * Called by the chosen list's close control with the row's position.
     */
    public void itemsremoveonclick(int position) {
        // Removes by index; position must be valid for chosen at the time of the tap.
        chosen.remove(position);
        chosenAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        if (obj != null) {
            obj.cancel(true);
        }
        super.onDestroy();
    }
}
