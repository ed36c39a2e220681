/*
 * Shows one recipe in two steps. onActivityCreated reads the "ids" argument, opens the favourites
 * store and calls load(). Here load() starts a GetData request, and its onPostExecute copies the
 * answer into the string fields and the photos list before calling show(). show() only reads those
 * fields, binds them to the views and wires the tag, favourite and reviews controls. A subclass
 * can override load() to fill the same fields another way, as long as it then calls show().
 * onDestroy cancels a request that is still running.
 */
package com.quarelor.foodbook;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A recipe's page (argument "ids"), read from the server: name, photo, details, the ingredients
 * that go on the shopping list, the directions and the users' photos; it saves the recipe to the
 * favourites and opens its reviews and its category.
 */
public class DetailsSearchFragment extends Fragment {
    /**
     * Set in onCreateView; show() finds every view inside it, so show() can only run after the
     * view exists.
     */
    View rootView;
    /**
     * The fields start as "" so show() never reads null. A load() that never sets category, as
     * MyRecipedetailFragment's does, leaves it "" and the tag is hidden.
     */
    String id, name = "", photo = "", duration = "", ingredients = "", directions = "", servings = "", calories = "", nutfacts = "", category = "";
    /**
     * Lives on the fragment instance and outlives its view, which is why onActivityCreated clears
     * it before each load.
     */
    List<Object> photos = new ArrayList<>();
    DatabaseHandler db;
    /**
     * Kept so onDestroy can cancel the request that is still running.
     */
    GetData obj;

    public class GetData extends ServerRequest {
        @Override
        protected void onPostExecute(String result) {
            // The answer can arrive after the fragment has left its activity, and getString and
            // the views would then fail.
            if (getActivity() == null) {
                return;
            }
            try {
                // Only the first record of "data" is read. Any missing key throws and lands in the
                // catch below.
                JSONObject rec = new JSONObject(result).getJSONArray("data").getJSONObject(0);
                name = rec.getString("qsource");
                photo = rec.getString("source");
                duration = rec.getString("duration");
                servings = rec.getString("servings");
                calories = rec.getString("calories");
                category = rec.getString("category");
                ingredients = rec.getString("ingredients");
                directions = rec.getString("directions");
                nutfacts = rec.getString("nutfacts");
                // The server's lists end with one element that is skipped.
                JSONArray photoArray = rec.getJSONArray("photos");
                // With 4 elements in "photos", i runs 0 to 2 and 3 photos are added. With 0
                // elements the bound is -1 and nothing is added.
                for (int i = 0; i < photoArray.length() - 1; ++i) {
                    JSONObject p = photoArray.getJSONObject(i);
                    photos.add(new ItemObjectImg(p.getString("source"), p.getString("qsource")));
                }
                // Reached only when every key parsed. Otherwise the fields may be half filled, but
                // nothing is drawn.
                show();
            } catch (Exception e) {
                // Also reached when ServerRequest returned a null body, because new
                // JSONObject(null) throws inside the try.
                Toast.makeText(getActivity(), getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_details, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.recipe));
        // Created before load(), because MyRecipedetailFragment's load() reads the recipe from db.
        db = new DatabaseHandler(getActivity());
        // Kept as a string for the URL, and parsed as an int wherever the favourites store is
        // used. So it must be numeric.
        id = getArguments().getString("ids");
        // When the fragment comes back from the back stack, this runs again on the same instance;
        // without the clear, the photos would be appended a second time.
        photos.clear();
        load();
    }

    /**
     * Fetches the recipe; show() draws it when it arrives.
     */
    void load() {
        // "lang" falls back to "" when it was never saved, and it is sent as an empty parameter.
        SharedPreferences settings = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        obj = new GetData();
        // id and lang are concatenated into the query as they are, without URL encoding.
        obj.execute("http://203.0.113.10/~appuser/" + getString(R.string.hbrecipes2) + "/commoncodes/recipedetails.php?id=" + id + "&lang=" + settings.getString("lang", ""));
    }

    void show() {
        Htmlencodingcleaner hcp = new Htmlencodingcleaner();
        ((TextView) rootView.findViewById(R.id.recipename)).setText(hcp.htmlcontentclearer(name));
        ((TextView) rootView.findViewById(R.id.duration)).setText(duration);
        ((TextView) rootView.findViewById(R.id.servings)).setText(servings + " " + getString(R.string.servings));
        ((TextView) rootView.findViewById(R.id.calorie)).setText(calories + " " + getString(R.string.calories));
        ((TextView) rootView.findViewById(R.id.directions)).setText(hcp.htmlcontentclearer(directions));
        // Glide.with(this) ties the load to the fragment's lifecycle, so it stops when the
        // fragment goes away.
        Glide.with(this).load(photo).apply(new RequestOptions().centerCrop()).into((ImageView) rootView.findViewById(R.id.recipephoto));

        TextView tag = (TextView) rootView.findViewById(R.id.tag);
        // An empty category hides the tag. Otherwise a tap opens NewArrivals filtered by it.
        if (category.equals("")) {
            tag.setVisibility(View.GONE);
        } else {
            tag.setText("#" + category);
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Fragment fragment = new NewArrivals();
                    Bundle args = new Bundle();
                    args.putString("tag", category);
                    fragment.setArguments(args);
                    ((MainActivity) getActivity()).open(fragment, "tag");
                }
            });
        }

        // Each line is one ingredient; it is both shown and stored on the shopping list.
        String[] lines = ingredients.split("\n");
        RecyclerView ingList = (RecyclerView) rootView.findViewById(R.id.ingredients);
        ingList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // split drops trailing empty strings, so "egg\nmilk\n" gives 2 rows. An empty ingredients
        // string still gives one empty row.
        ingList.setAdapter(new RecyclerViewAdapterIngredient(getActivity(), lines, id, name, lines));

        RecyclerView photoList = (RecyclerView) rootView.findViewById(R.id.photos);
        // The column count comes from an integer resource, so it can differ by screen size.
        photoList.setLayoutManager(new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.screen_size_finder)));
        photoList.setAdapter(new RecyclerViewAdapterImage(getActivity(), photos));

        final Button favourite = (Button) rootView.findViewById(R.id.favourite);
        // The label reflects whether the store holds the recipe at the moment the page is drawn.
        favourite.setText(getString(db.getrecipeCount(id) > 0 ? R.string.remove_favourite : R.string.add_favourite));
        favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The recipe table has no key, so the count is checked before adding.
                if (db.getrecipeCount(id) > 0) {
                    Contact contact = new Contact();
                    // Deleting needs only the id. The other fields of the Contact stay unset.
                    contact.setID(Integer.parseInt(id));
                    db.deleteContact(contact);
                    favourite.setText(getString(R.string.add_favourite));
                } else {
                    // All the text fields except category are saved. That is why a page opened
                    // from the favourites has no tag.
                    db.addContact(new Contact(Integer.parseInt(id), name, photo, duration, ingredients, directions, servings, calories, nutfacts));
                    favourite.setText(getString(R.string.remove_favourite));
                }
            }
        });

        rootView.findViewById(R.id.reviews).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new CommentsFragment();
                Bundle args = new Bundle();
                // The reviews screen gets both the id and the name, so it needs no request of its
                // own to show the title.
                args.putString("recipeid", id);
                args.putString("recipename", name);
                fragment.setArguments(args);
                ((MainActivity) getActivity()).open(fragment, "reviews");
            }
        });
    }

    @Override
    public void onDestroy() {
        if (obj != null) {
            // cancel(true) may interrupt the download. A cancelled AsyncTask skips onPostExecute,
            // so nothing touches the destroyed view.
            obj.cancel(true);
        }
        super.onDestroy();
    }
}
