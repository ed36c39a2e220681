/*
 * Shows a grid of recipe items for one tag, read from a JSON endpoint whose URL is built from the
 * "lang" and "region" preferences and the current tag. The URL string also serves as the key for a
 * response cache in DatabaseHandler. onCreateView inflates rootView, and onActivityCreated then
 * sets up the grid, db and tag before calling loadingPopup. loadingPopup shows any cached body at
 * once and always starts a GetData fetch, whose onPostExecute either stores the fresh body or
 * offers an offline dialog. asyncprocess fills the shared allItems list, and resultcode binds it
 * to the RecyclerView through a new adapter.
 */
package com.quarelor.foodbook;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The same URL is assembled in many places in this class, and each copy must stay identical to the
 * others, because the database looks responses up by the exact string.
 */
public class NewArrivals extends Fragment {

    private static String[] getFeedbackEmailAddress() {
        return new String[]{"feedback@recipes.example"};
    }

    /**
     * Only tag is initialised to "", so the other fields start as null; they are scratch values
     * that asyncprocess overwrites for each record.
     */
    String photos, qphotos, pid, duration, calories, favcount, tag = "";
    View rootView;
    /**
     * Stays null until resultcode first binds data, so onActivityCreated can tell a fresh fragment
     * from one whose view is being rebuilt.
     */
    RecyclerViewAdapterGrids adapter = null;
    Snackbar refreshsnackbar;
    private GridLayoutManager lLayout;
    RecyclerView list;
    /**
     * Filled by asyncprocess and shown by the adapter; it is only emptied in onDestroy.
     */
    List<Object> allItems = new ArrayList<>();
    DatabaseHandler db;

    ProgressBar loadprogress, loadprogress1;
    LinearLayout progressbacklin;
    /**
     * The fetch in flight; onDestroy cancels it, and every retry stores its new instance here so
     * that the retry can be cancelled as well.
     */
    GetData obj;
    private FirebaseAnalytics mFirebaseAnalytics;


    /**
     * Runs the download off the main thread and handles the body on the main thread; any failure
     * reaches onPostExecute as a null result.
     */
    public class GetData extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... uri) {

            BufferedReader reader = null;
            HttpURLConnection con = null;
            try {
                con = (HttpURLConnection) new URL(uri[0]).openConnection();
                InputStream is = new BufferedInputStream(con.getInputStream());
                reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                StringBuffer buffer = new StringBuffer("");
                String lineString = "";
                // readLine drops line terminators, so the lines are joined with nothing between
                // them; JSON needs no line breaks to parse.
                while ((lineString = reader.readLine()) != null) {
                    buffer.append(lineString);
                }
                // The finally block closes the reader again; a second close on a BufferedReader
                // has no effect.
                reader.close();
                return buffer.toString();
            } catch (IOException e) {
                // An IOException is printed and any other exception is swallowed; both fall
                // through to return null.
                e.printStackTrace();
            } catch (Exception e) {
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception e) {
                    }
                }
                if (con != null) {
                    con.disconnect();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // A null result means the fetch failed, not that the list is empty.
                if (result == null) {
                    loadprogress.setVisibility(View.GONE);
                    SharedPreferences settings = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                    final String lang = settings.getString("lang", "");
                    final String region = settings.getString("region", "");
                    final int contactcount = db.getResponseCount("http://203.0.113.10/~appuser/" + getActivity().getString(R.string.hbrecipes2) + "/commoncodes/newarrivals2.php?lang=" + lang + "&catname=" + tag + "&region=" + region);
                    // With a cached copy, the grid built from it in loadingPopup stays on screen
                    // and only the spinner is hidden; the blocking dialog appears only when
                    // nothing can be shown.
                    if (contactcount == 0) {
                        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                        Bundle bundle = new Bundle();
                        bundle.putString("connection", "error");
                        mFirebaseAnalytics.logEvent("connection_error_newarrivals", bundle);
                        View addView = LayoutInflater.from(getActivity()).inflate(R.layout.custom_offline_alertbox, null);
                        final TextView items1 = (TextView) addView.findViewById(R.id.item9);
                        final TextView items2 = (TextView) addView.findViewById(R.id.item10);
                        final AlertDialog conDialog;
                        // The dialog cannot be cancelled, so the user must pick a button or one of
                        // the two custom text items in the layout.
                        conDialog = new AlertDialog.Builder(getActivity())
                                .setTitle(getActivity().getString(R.string.connection_error))
                                .setCancelable(false)
                                .setView(addView)
                                .setPositiveButton(getActivity().getString(R.string.retry), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        // An AsyncTask instance can execute only once, so a retry
                                        // needs a fresh GetData.
                                        obj = new GetData();
                                        SharedPreferences settings = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                                        final String lang = settings.getString("lang", "");
                                        final String region = settings.getString("region", "");
                                        final String url = "http://203.0.113.10/~appuser/" + getActivity().getString(R.string.hbrecipes2) + "/commoncodes/newarrivals2.php?lang=" + lang + "&catname=" + tag + "&region=" + region;
                                        // The spinner shows again; resultcode hides it once a
                                        // response arrives, or onPostExecute hides it on another
                                        // failure.
                                        loadprogress.setVisibility(View.VISIBLE);
                                        obj.execute(url);
                                    }

                                }).setNegativeButton(getActivity().getString(R.string.exit), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Closes the whole host activity, not only this screen.
                                        getActivity().finish();
                                    }
                                }).setNeutralButton(getActivity().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Leaves this fragment through the activity's normal back
                                        // handling.
                                        getActivity().onBackPressed();
                                    }
                                }).create();
                        conDialog.show();
                        items1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Pops this screen's back stack entry before the favourites
                                // fragment replaces the container; "favorites" is used both as the
                                // fragment tag and as the back stack name.
                                getActivity().getSupportFragmentManager().popBackStack();
                                FindPeopleFragment photos = new FindPeopleFragment();
                                FragmentManager fragmentManagersource = getActivity().getSupportFragmentManager();
                                FragmentTransaction fragmentTransaction = fragmentManagersource.beginTransaction();
                                fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
                                        R.anim.enter_from_left, R.anim.exit_to_right);
                                fragmentTransaction.replace(R.id.frame_container, photos, "favorites");
                                fragmentTransaction.addToBackStack("favorites");
                                fragmentTransaction.commit();
                                try {
                                    // A failure while dismissing is logged rather than allowed to
                                    // end the navigation.
                                    conDialog.dismiss();
                                } catch (Exception e) {
                                    Log.e(e.getClass().getName(), e.getMessage(), e);
                                }
                            }
                        });
                        items2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Same pattern as the favourites item, but it opens the shopping
                                // list under the "shoppinglist" tag and back stack name.
                                getActivity().getSupportFragmentManager().popBackStack();
                                ShoppinglistFragment photos = new ShoppinglistFragment();
                                FragmentManager fragmentManagersource = getActivity().getSupportFragmentManager();
                                FragmentTransaction fragmentTransaction = fragmentManagersource.beginTransaction();
                                fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
                                        R.anim.enter_from_left, R.anim.exit_to_right);
                                fragmentTransaction.replace(R.id.frame_container, photos, "shoppinglist");
                                fragmentTransaction.addToBackStack("shoppinglist");
                                fragmentTransaction.commit();
                                try {
                                    conDialog.dismiss();
                                } catch (Exception e) {
                                    Log.e(e.getClass().getName(), e.getMessage(), e);
                                }
                            }
                        });
                    }
                } else {
                    SharedPreferences settings = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                    final String lang = settings.getString("lang", "");
                    final String region = settings.getString("region", "");
                    final int contactcount = db.getResponseCount("http://203.0.113.10/~appuser/" + getActivity().getString(R.string.hbrecipes2) + "/commoncodes/newarrivals2.php?lang=" + lang + "&catname=" + tag + "&region=" + region);
                    // A count above zero means loadingPopup has already parsed and shown the
                    // cached body, so the fresh body is not parsed again here.
                    if (contactcount > 0) {
                        // The cached copy is already shown; it is replaced with the fresh response below
                        String offlinerespons = db.getResponse("http://203.0.113.10/~appuser/" + getActivity().getString(R.string.hbrecipes2) + "/commoncodes/newarrivals2.php?lang=" + lang + "&catname=" + tag + "&region=" + region);
                        offlinerespons.equals(result);
                        // The old row is deleted first and the new body is added at the end of
                        // this branch, so the next visit reads the fresh response from the cache.
                        db.deleteResponse("http://203.0.113.10/~appuser/" + getActivity().getString(R.string.hbrecipes2) + "/commoncodes/newarrivals2.php?lang=" + lang + "&catname=" + tag + "&region=" + region);
                    } else if (contactcount == 0) {
                        // No cache means the screen is still empty, so the fresh body is parsed
                        // and bound at once.
                        asyncprocess(result);
                        resultcode();
                    }

                    // Runs in both cases above, so every successful fetch ends up stored under its
                    // URL.
                    db.addoffline(new Contact("http://203.0.113.10/~appuser/" + getActivity().getString(R.string.hbrecipes2) + "/commoncodes/newarrivals2.php?lang=" + lang + "&catname=" + tag + "&region=" + region, result));
                }
            } catch (Exception e) {
                // getActivity() returns null once the fragment is detached, and the rest of the
                // handler needs the activity for preferences and resources.
                if (getActivity() != null) {
                    mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                    Bundle bundle = new Bundle();
                    bundle.putString("exception", "exception");
                    mFirebaseAnalytics.logEvent("exception_page", bundle);
                    SharedPreferences settings = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                    final String lang = settings.getString("lang", "");
                    final String region = settings.getString("region", "");
                    final int contactcount = db.getResponseCount("http://203.0.113.10/~appuser/" + getActivity().getString(R.string.hbrecipes2) + "/commoncodes/newarrivals2.php?lang=" + lang + "&catname=" + tag + "&region=" + region);
                    // Removing the cached body means the next loadingPopup finds a count of zero
                    // and waits for the network rather than replaying that body.
                    if (contactcount > 0) {
                        db.deleteResponse("http://203.0.113.10/~appuser/" + getActivity().getString(R.string.hbrecipes2) + "/commoncodes/newarrivals2.php?lang=" + lang + "&catname=" + tag + "&region=" + region);
                    }
                }
            }
        }

    }

    /**
     * Cache-first load: e.g. with one stored row for the URL, the grid is filled from it at once
     * and the fetch still runs; when it returns, onPostExecute sees the count above zero and only
     * refreshes the stored row.
     */
    private void loadingPopup() {
        obj = new GetData();
        SharedPreferences settings = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        final String lang = settings.getString("lang", "");
        final String region = settings.getString("region", "");
        final String url = "http://203.0.113.10/~appuser/" + getActivity().getString(R.string.hbrecipes2) + "/commoncodes/newarrivals2.php?lang=" + lang + "&catname=" + tag + "&region=" + region;

        // This must run before obj.execute, so the cached items are in allItems before the fetch
        // can finish.
        final int contactcount = db.getResponseCount(url);
        if (contactcount > 0) {
            String offlinerespons = db.getResponse(url);
            asyncprocess(offlinerespons);
            resultcode();
        }

        obj.execute(url);
    }

    /**
     * Registers the headline, media and call-to-action views on the ad view, fills in the text,
     * then hands over the ad; setNativeAd comes last so the registered asset views are in place
     * when it is called.
     */
    private void populateContentAdView2(NativeAd nativeAd,
                                        NativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline2));

        adView.setMediaView((MediaView) adView.findViewById(R.id.contentad_image2));

        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action2));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        nativeAd.getImages();

        adView.setNativeAd(nativeAd);
    }


    /**
     * Reads the "data" array and turns each record's "source", "qsource", "id", "duration",
     * "calories" and "favcount" strings into an ItemObject appended to allItems.
     */
    public void asyncprocess(String result) {
        try {
            JSONObject result2 = new JSONObject(result);

            JSONArray recipeArray = (JSONArray) result2.get("data");

            // Clears the values left over from a previous call before the loop fills them again.
            photos = "";
            qphotos = "";
            pid = "";
            duration = "";
            calories = "";
            favcount = "";

            for (int i = 0; i < recipeArray.length() - 1; ++i) {
                JSONObject rec = (JSONObject) recipeArray.get(i);

                // Rewrites the image size inside the URL, e.g. "...width=266&height=182" becomes
                // "...width=400&height=300", and "w_266,h_182" becomes "w_400,h_300"; these
                // patterns contain no regex metacharacters, so replaceAll matches them literally.
                photos = (String) rec.get("source");
                photos = photos.replaceAll("width=266", "width=" + 400);
                photos = photos.replaceAll("height=182", "height=" + 300);
                photos = photos.replaceAll("w_266", "w_" + 400);
                photos = photos.replaceAll("h_182", "h_" + 300);
                // A field that is not a JSON string fails the (String) cast, which exits the loop
                // through the catch below; items added before it remain in allItems.
                qphotos = (String) rec.get("qsource");


                pid = (String) rec.get("id");

                duration = (String) rec.get("duration");


                calories = (String) rec.get("calories");


                favcount = (String) rec.get("favcount");

                // Appends without clearing, so a second call on the same fragment adds its items
                // after the existing ones.
                allItems.add(new ItemObject(pid, qphotos, calories, duration, favcount, photos));

            }
        } catch (Exception e) {

        }
    }

    /**
     * Relies on rootView having been set by onCreateView; db and tag are set here before
     * loadingPopup, which needs both to build the URL and query the cache.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The number of columns comes from an integer resource, so it can differ between screen
        // configurations.
        lLayout = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.screen_size_finder));
        list = (RecyclerView) rootView.findViewById(R.id.list);
        list.setHasFixedSize(true);
        list.setLayoutManager(lLayout);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        Bundle bundle = new Bundle();
        bundle.putString("new_arrivals", "new_arrivals");

        mFirebaseAnalytics.logEvent("new_arrivals", bundle);

        ((MainActivity) getActivity()).getSupportActionBar().setTitle(getActivity().getString(R.string.banner2));
        ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        MainActivity.result.setSelection(1L, false);
        MainActivity.search.setVisibility(View.GONE);

        progressbacklin = (LinearLayout) rootView.findViewById(R.id.progressbacklin);
        // This spinner is hidden and then replaced a few lines below, so loadprogress ends up
        // referring to the "search" spinner, and all later show and hide calls act on that one.
        loadprogress = (ProgressBar) rootView.findViewById(R.id.progressBarCircularIndetermininate);
        loadprogress1 = (ProgressBar) rootView.findViewById(R.id.progressBarCircularIndetermininatesearch);
        progressbacklin.setVisibility(View.GONE);
        loadprogress.setVisibility(View.GONE);
        db = new DatabaseHandler(getActivity());
        loadprogress = (ProgressBar) rootView.findViewById(R.id.progressBarCircularIndetermininatesearch);

        SharedPreferences settings = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
        // The stored premium flag is read, but ads stay disabled
        settings.getInt("premiumuser", 0);
        Integer premiumuser = 1;

        final NativeAdView nativeadView2 = (NativeAdView) rootView.findViewById(R.id.nativecontentad2);

        // The ad container stays hidden until onNativeAdLoaded makes it visible.
        nativeadView2.setVisibility(View.GONE);
        if (premiumuser.intValue() == 0) {
            AdLoader.Builder builder1 = new AdLoader.Builder(getActivity(), getActivity().getString(R.string.native_ad_unit_content));

            builder1.forNativeAd(
                    new NativeAd.OnNativeAdLoadedListener() {


                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            nativeadView2.setVisibility(View.VISIBLE);
                            populateContentAdView2(nativeAd, nativeadView2);
                        }

                    });

            AdLoader adLoader2 = builder1.withAdListener(new AdListener() {

                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                }

                @Override
                public void onAdClicked() {
                }
            }).build();


            // When "termsaccept" is 2, the request carries the AdMob "npa" extra set to "1", which
            // asks for non-personalised ads.
            if (settings.getInt("termsaccept", 0) != 2) {
                AdRequest adRequest = new AdRequest.Builder().build();
            } else {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            }

        }

        Bundle args = getArguments();

        // Without arguments, the default category name from resources is used as the tag.
        if (args == null) {
            tag = getActivity().getString(R.string.catname);
        } else {
            tag = args.getString("tag");
            ((MainActivity) getActivity()).getSupportActionBar().setTitle("#" + tag);
            tag = tag.replace(" ", "%20");

        }
        // A non-null adapter means this fragment instance already holds loaded items, so it
        // rebinds allItems without fetching again.
        if (adapter == null) {
            loadingPopup();
        } else {
            loadprogress.setVisibility(View.GONE);
            adapter = new RecyclerViewAdapterGrids(getActivity(), allItems);
            list.setAdapter(adapter);

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is kept in rootView because onActivityCreated looks up all its widgets from it.
        rootView = inflater.inflate(R.layout.fragment_searchrecycler,
                container, false);

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Emptying the list here is what allows a later load to start without old items.
        allItems.clear();
        if (obj != null) {
            // Once cancelled, the AsyncTask does not call onPostExecute, so a late response cannot
            // touch this fragment after it is destroyed.
            obj.cancel(true);
        }
        if (loadprogress != null) {
            loadprogress.setVisibility(View.GONE);
        }

        if (adapter != null) {
            list.setAdapter(null);
        }

        // Compares the tag after its spaces were encoded; the default tag is never encoded, so
        // only the default category restores the normal toolbar title.
        if (tag.equals(getActivity().getString(R.string.catname))) {
            ((MainActivity) getActivity()).getSupportActionBar().setTitle(getActivity().getString(R.string.toolbarname));
        } else {
            ((MainActivity) getActivity()).getSupportActionBar().setTitle("Trending");
        }

        super.onDestroy();

    }

    @Override
    public void onStop() {
        // Dismisses the snackbar when the screen stops, if one was set.
        if (refreshsnackbar != null) {
            refreshsnackbar.dismiss();
        }
        super.onStop();
    }

    /**
     * Hides the spinner and binds a new adapter over allItems; any exception here removes the
     * cached response for the URL, so the next load does not show that body from the cache.
     */
    public void resultcode() {
        try {
            loadprogress.setVisibility(View.GONE);
            adapter = new RecyclerViewAdapterGrids(getActivity(), allItems);
            list.setAdapter(adapter);
        } catch (Exception e) {
            if (getActivity() != null) {
                SharedPreferences settings = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE);
                final String lang = settings.getString("lang", "");
                final String region = settings.getString("region", "");
                final int contactcount = db.getResponseCount("http://203.0.113.10/~appuser/" + getActivity().getString(R.string.hbrecipes2) + "/commoncodes/newarrivals2.php?lang=" + lang + "&catname=" + tag + "&region=" + region);
                if (contactcount > 0) {

                    db.deleteResponse("http://203.0.113.10/~appuser/" + getActivity().getString(R.string.hbrecipes2) + "/commoncodes/newarrivals2.php?lang=" + lang + "&catname=" + tag + "&region=" + region);
                }
            }
        }
    }
}
