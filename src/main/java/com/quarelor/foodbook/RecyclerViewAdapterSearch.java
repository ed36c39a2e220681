/*
 * Shows search results (ItemObjectFav) with a photo and a cleaned name in black; tapping a row
 * opens DetailsSearchFragment with that item's id in the "ids" argument. A tap may first show an
 * interstitial ad, spaced out by the "advar" preference, which records the minute when the last ad
 * was shown. requestInterstitial runs from the constructor and fills mInterstitialAd once an ad
 * loads. If an ad is shown, the detail page opens only from the ad's dismiss or failure callback,
 * using the id that onClick left in adbuff.
 */
package com.quarelor.foodbook;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Calendar;
import java.util.List;

public class RecyclerViewAdapterSearch extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<Object> itemList;
    private FragmentActivity context;
    private static Typeface typeFace;
    /**
     * Stays null until an ad loads, and goes back to null after the ad is shown or when a load
     * fails; onClick treats null as "no ad, navigate directly".
     */
    InterstitialAd mInterstitialAd = null;
    /**
     * Carries the tapped item's id from onClick to the dismiss callback, which fires after the
     * click handler has already finished.
     */
    String adbuff;
    /**
     * Reused by onBindViewHolder and onClick and overwritten on every call, so onClick fetches it
     * again from mPosition first.
     */
    ItemObjectFav item;

    public RecyclerViewAdapterSearch(FragmentActivity context, List<Object> itemList) {
        this.itemList = itemList;
        this.context = context;
        typeFace= ResourcesCompat.getFont(context,R.font.roboto);
        // Loading starts with the adapter so an ad may be available before the user taps a result.
        requestInterstitial();
    }

    /**
     * Builds an ad request and loads an interstitial. A "termsaccept" value of 2 adds the "npa"
     * extra with value "1", which AdMob reads as a request for non-personalized ads.
     */
    private void requestInterstitial() {

        SharedPreferences pref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);

        pref.getInt("premiumuser", 0);

        // Interstitial loading is switched off: this condition never holds
        if(Integer.valueOf(1)==0) {

            AdRequest adRequest;

            int ads= pref.getInt("termsaccept", 0);


            if(ads!=2) {
                adRequest = new AdRequest.Builder().build();

            } else {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");

                adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();

            }
            InterstitialAd.load(context,context.getString(R.string.full_ad_unit_id), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            // The mInterstitialAd reference will be null until
                            // an ad is loaded.
                            mInterstitialAd = interstitialAd;
                            // The callback is installed right after the load, before any show, so
                            // the detail page can open both when the ad closes and when it fails
                            // to appear.
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    requestInterstitial();
                                    // Runs after the ad closes. It first asks for the next ad,
                                    // then opens the result stored in adbuff.
                                    // commitAllowingStateLoss avoids an exception if the activity
                                    // saved its state while the ad was in front.
                                    Fragment fragment = new DetailsSearchFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("ids", adbuff);
                                    fragment.setArguments(bundle);
                                    FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
                                    fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,R.anim.enter_from_left, R.anim.exit_to_right);
                                    fragmentTransaction.replace(R.id.frame_container, fragment,"detailpage")
                                            .addToBackStack("detailpage")
                                            .commitAllowingStateLoss();

                                }

                                // A show failure is routed to the dismiss handler, so the user is
                                // not left on the list without navigation.
                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen content failed to show.
                                    onAdDismissedFullScreenContent();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {

                                    // Dropping the shown ad makes later taps navigate directly
                                    // until requestInterstitial delivers a fresh one.
                                    mInterstitialAd = null;
                                }
                            });
                        }
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // Without a loaded ad, every tap goes straight to
                            // DetailsSearchFragment; nothing here retries the load.
                            mInterstitialAd = null;
                        }
                    });
        }
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        RecyclerViewHoldersFav rcv = (RecyclerViewHoldersFav) holder;

        item = (ItemObjectFav) itemList.get(position);
        // Glide center-crops the photo, caches it on disk with DiskCacheStrategy.ALL and
        // cross-fades it in.
        Glide.with(this.context).load(item.getPhoto())
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(rcv.gphoto);
        Htmlencodingcleaner htmlencodingcleaner= new Htmlencodingcleaner();
        String itemname= htmlencodingcleaner.htmlcontentclearer(item.getName());
        rcv.gname.setText(itemname);
        rcv.gname.setTypeface(typeFace);
        // The text colour is set to black on every bind, since recycled rows would otherwise keep
        // whatever colour they had.
        rcv.gname.setTextColor(Color.parseColor("#000000"));
        // The card's listener captures this bind's position, which is used to look up the item
        // when the card is tapped.
        rcv.listcard.setOnClickListener(new RecyclerViewAdapterSearch.OnItemClickListener(position));
    }


    private class OnItemClickListener implements View.OnClickListener {
        private int mPosition;

        OnItemClickListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View v) {

            item = (ItemObjectFav) itemList.get(mPosition);
            // Stored ahead of showing an ad so the callback can open the tapped result later.
            adbuff=item.getId();

            SharedPreferences pref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);

            // The preference holds a minute count as a string, and -1 means the time comparison
            // below is skipped.
            int savedvar = Integer.parseInt(pref.getString("advar", ""));
            if (savedvar == -1) {

                if (mInterstitialAd != null) {
                    Calendar calendar = Calendar.getInstance();
                    // The time of the last ad is kept in minutes since the epoch.
                    int mins = (int) (calendar.getTimeInMillis() / 60000);

                    // Saving the minute before show, with a synchronous commit, makes a quick
                    // second tap fall inside the one-minute window.
                    SharedPreferences.Editor editor = context.getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                    editor.putString("advar", Integer.toString(mins));
                    editor.commit();
                    mInterstitialAd.show(context);
                } else {
                    // No ad is available, so the result's detail page opens immediately.
                    Fragment fragment = new DetailsSearchFragment();

                    Bundle bundle = new Bundle();
                    bundle.putString("ids", item.getId());
                    fragment.setArguments(bundle);
                    FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,R.anim.enter_from_left, R.anim.exit_to_right);
                    fragmentTransaction.replace(R.id.frame_container, fragment,"detailpage")
                            .addToBackStack("detailpage")
                            .commitAllowingStateLoss();

                }

            } else {

                Calendar calendar = Calendar.getInstance();
                int mins = (int) (calendar.getTimeInMillis() / 60000);
                // The minutes elapsed since the last ad.
                int diff = Math.abs(savedvar - mins);
                // An ad is allowed only when more than one minute has passed. For a stored
                // 28000000, a current minute of 28000002 gives diff 2 and can show an ad, while
                // 28000001 gives diff 1 and navigates directly. Because of Math.abs, a stored
                // minute ahead of the clock is measured the same way.
                if (diff > 1) {

                    if (mInterstitialAd != null) {


                        // The last-ad minute changes only when an ad really appears, so skipped or
                        // ad-less taps do not push the window forward.
                        SharedPreferences.Editor editor = context.getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                        editor.putString("advar", Integer.toString(mins));
                        editor.commit();
                        mInterstitialAd.show(context);
                    } else {
                        Fragment fragment = new DetailsSearchFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("ids", item.getId());
                        fragment.setArguments(bundle);
                        FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,R.anim.enter_from_left, R.anim.exit_to_right);
                        fragmentTransaction.replace(R.id.frame_container, fragment,"detailpage")
                                .addToBackStack("detailpage")
                                .commitAllowingStateLoss();
                    }
                } else {
                    // Within a minute of the last ad, the tap opens DetailsSearchFragment with no
                    // ad.
                    Fragment fragment = new DetailsSearchFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("ids", item.getId());
                    fragment.setArguments(bundle);
                    FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,R.anim.enter_from_left, R.anim.exit_to_right);
                    fragmentTransaction.replace(R.id.frame_container, fragment,"detailpage")
                            .addToBackStack("detailpage")
                            .commitAllowingStateLoss();
                }
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder inflates listview_rowold and wraps it in RecyclerViewHoldersFav, which
        // provides gphoto, gname and listcard for binding.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_rowold, null);
        RecyclerViewHoldersFav rcv = new RecyclerViewHoldersFav(layoutView);
        return rcv;
    }

}
