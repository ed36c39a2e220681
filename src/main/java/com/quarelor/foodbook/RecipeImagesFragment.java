/*
 * Lists and deletes the user's uploaded images. onActivityCreated sets up the grid and calls
 * request("myimages.php", null). The adapter's dialog calls itemsonclick, which calls
 * request("deleteimage.php", id). Both requests go through GetData, and its onPostExecute builds
 * ItemObjectImage rows and replaces the grid's adapter. The fragment passes itself to the adapter
 * so the dialog can call back.
 */
package com.quarelor.foodbook;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * My images: the images the user (pref "email") uploaded, with their review status. The adapter's
 * dialog deletes one through itemsonclick or opens its recipe.
 */
public class RecipeImagesFragment extends Fragment {
    View rootView;
    RecyclerView list;
    /**
     * Only the latest request is kept. Starting a new one replaces it, and onDestroy cancels just
     * that one.
     */
    GetData obj;

    public class GetData extends ServerRequest {
        @Override
        protected void onPostExecute(String result) {
            // Skips the answer when the fragment has already left its activity.
            if (getActivity() == null) {
                return;
            }
            List<Object> items = new ArrayList<>();
            try {
                JSONArray data = new JSONObject(result).getJSONArray("data");
                // The server's lists end with one element that is skipped.
                for (int i = 0; i < data.length() - 1; ++i) {
                    JSONObject rec = data.getJSONObject(i);
                    // The server's "source" becomes the image URL and "status" the review status.
                    items.add(new ItemObjectImage(rec.getString("id"), rec.getString("source"), rec.getString("recipeid"), rec.getString("status")));
                }
            } catch (Exception e) {
                // The adapter below is still set. A failure part-way leaves the rows parsed before
                // it, and a failure at the start leaves an empty grid.
                Toast.makeText(getActivity(), getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
            }
            // A new adapter is built for every answer, so the grid shows exactly the latest list.
            list.setAdapter(new RecyclerViewAdapterImages(getActivity(), items, RecipeImagesFragment.this));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_list, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.my_images));
        // Marks drawer item 5 without firing its click listener.
        MainActivity.result.setSelection(5L, false);
        list = (RecyclerView) rootView.findViewById(R.id.list);
        list.setLayoutManager(new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.screen_size_finder)));
        // The list is set up before this request, because onPostExecute sets the adapter on it.
        request("myimages.php", null);
    }

    /**
     * Called by the adapter's dialog: deletes that image; the server answers with the list left.
     */
    public void itemsonclick(String id) {
        request("deleteimage.php", id);
    }

    private void request(String page, String id) {
        String email = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).getString("email", "");
        // Uri.Builder percent-encodes the appended parameters, so an email with '+' or '@' reaches
        // the server intact.
        Uri.Builder builder = Uri.parse("http://203.0.113.10/~appuser/" + getString(R.string.hbrecipes2) + "/commoncodes/" + page).buildUpon();
        // A null id means the plain listing; deleteimage.php also gets the id.
        if (id != null) {
            builder.appendQueryParameter("id", id);
        }
        obj = new GetData();
        // The email is "" when none was saved, and it is still sent as an empty parameter.
        obj.execute(builder.appendQueryParameter("email", email).build().toString());
    }

    @Override
    public void onDestroy() {
        if (obj != null) {
            obj.cancel(true);
        }
        super.onDestroy();
    }
}
