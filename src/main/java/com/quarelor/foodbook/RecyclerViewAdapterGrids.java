/*
 * Shows recipe cards (ItemObject) with photo, cleaned name, duration, calories and favourite
 * count, and opens a DetailsSearchFragment in frame_container when a card is tapped. The
 * constructor calls requestInterstitial, whose load callback stores any loaded ad in
 * mInterstitialAd. A tap shows that ad only when one is held and the "advar" entry in the "pref"
 * SharedPreferences allows it. "advar" is either -1 or the minute stamp of the last ad shown.
 * Otherwise the tap goes straight to the details. When an ad is shown, the tapped id is parked in
 * adbuff so the dismissal callback can open its details afterwards and request the next ad.
 */
package com.quarelor.foodbook;

import android.content.Context;
import android.content.SharedPreferences;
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

public class RecyclerViewAdapterGrids extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Object> itemList;
    private static Typeface typeFace;
    private FragmentActivity context;
    /**
     * Shared between binding and clicks, and overwritten by both.
     */
    ItemObject item;
    /**
     * Id of the last tapped card, read by the ad dismissal callback to know which details page to
     * open once the ad closes.
     */
    String adbuff;
    /**
     * Stays null until a load succeeds, and is cleared again once an ad is shown or a load fails.
     * onClick uses null to mean navigate directly.
     */
    InterstitialAd mInterstitialAd  = null;

    public RecyclerViewAdapterGrids(FragmentActivity context, List<Object> itemList) {
        this.itemList = itemList;
        this.context = context;
        typeFace= ResourcesCompat.getFont(context, R.font.roboto);

        requestInterstitial();
    }
    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final RecyclerViewHolders thumbholder = (RecyclerViewHolders) holder;
        item = (ItemObject) this.itemList.get(position);

        Glide.with(context).load(item.getPhoto()).transition(DrawableTransitionOptions.withCrossFade()).apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)).
                into(thumbholder.gphoto);

        Htmlencodingcleaner hcp= new Htmlencodingcleaner();
        String itemname=hcp.htmlcontentclearer(item.getName());
        thumbholder.gname.setText(itemname);
        thumbholder.gname.setTypeface(typeFace);

        thumbholder.gduration.setText(item.getDuration().trim());
        // The calorie label is hidden for "-" or an empty string. For example, "250" shows as "250
        // " followed by the calories string.
        if(item.getCalories().equals("-") || item.getCalories().equals("")){
            thumbholder.gcalorie.setVisibility(View.GONE);

        }else{
            // VISIBLE has to be set again because holders are recycled, and a holder hidden for an
            // earlier item would otherwise stay hidden.
            thumbholder.gcalorie.setVisibility(View.VISIBLE);
            thumbholder.gcalorie.setText(item.getCalories()+" "+context.getString(R.string.calories));

        }
        // A count of "0" is shown as blank text. Setting "" explicitly clears the count left over
        // from the item this recycled holder showed before.
        if(!item.getFavcount().equals("0")){
            thumbholder.gfavcount.setText(item.getFavcount());

        }else{

            thumbholder.gfavcount.setText("");
        }

        thumbholder.gduration.setTypeface(typeFace);
        thumbholder.gcalorie.setTypeface(typeFace);
        thumbholder.gfavcount.setTypeface(typeFace);
        thumbholder.listcard.setOnClickListener(new OnItemClickListener(position));

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_row, null);
        RecyclerViewHolders rcv = new RecyclerViewHolders(layoutView);
        return rcv;
    }

    /**
     * Builds an ad request and loads the full_ad_unit_id interstitial asynchronously. The result
     * reaches mInterstitialAd only through the callback below, so it is still null right after
     * this returns.
     */
    private void requestInterstitial() {

        SharedPreferences prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);


        Integer premium = prefs.getInt("premiumuser", 0);
        premium = 1;
        if (premium == 0) {

            AdRequest adRequest = null;
            // A stored termsaccept of 2 adds the AdMob "npa" extra, which asks for
            // non-personalized ads. Any other value uses a default request.
            int npastate = prefs.getInt("termsaccept", 0);
            if (npastate == 2) {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            } else {
                adRequest = new AdRequest.Builder().build();
            }

            InterstitialAd.load(context, context.getString(R.string.full_ad_unit_id), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            // The mInterstitialAd reference will be null until
                            // an ad is loaded.
                            mInterstitialAd = interstitialAd;


                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                // Requests the next ad first, then opens details for adbuff.
                                // commitAllowingStateLoss lets the transaction run even if the
                                // activity state was already saved, where commit would throw.
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    requestInterstitial();

                                    Fragment fragment = new DetailsSearchFragment();
                                    Bundle args = new Bundle();
                                    args.putString("ids", adbuff);
                                    fragment.setArguments(args);
                                    FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
                                    fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                                    fragmentTransaction.replace(R.id.frame_container, fragment, "detailpage").addToBackStack("detailpage").commitAllowingStateLoss();

                                }

                                // Reuses the dismissal path, so a tap whose ad cannot be shown
                                // still ends on the details page.
                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen content failed to show.
                                    onAdDismissedFullScreenContent();
                                }


                                // Clearing the reference here keeps the same ad from being shown
                                // twice. The next ad only arrives through the reload in the
                                // dismissal callback.
                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                    mInterstitialAd = null;
                                }
                            });

                        }


                        // With the reference null, later taps skip the ad and go straight to
                        // details.
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // Handle the error
                            mInterstitialAd = null;
                        }


                    });
        }

    }


    private class OnItemClickListener implements View.OnClickListener {
        private int mPosition;

        OnItemClickListener(int position) {
            mPosition = position;
        }

        @Override
        public void onClick(View v) {
            // The item is re-read from the captured position because the item field is shared and
            // holds whichever row was bound last.
            item = (ItemObject) itemList.get(mPosition);
            // Stored before any ad is shown, because the ad path navigates later from the
            // dismissal callback, not from here.
            adbuff = item.getId();


            SharedPreferences prefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
            // "advar" must hold an integer string. A missing key yields "", and Integer.parseInt
            // then throws NumberFormatException.
            int advartime = Integer.parseInt(prefs.getString("advar", ""));
            // -1 means no ad time is recorded. An ad is shown now if one is loaded, and its minute
            // is saved as the new stamp.
            if (advartime==-1) {
                if(mInterstitialAd != null){
                    Calendar c = Calendar.getInstance();
                    // The time is stored in minutes since the epoch.
                    int currentTime = (int) (c.getTimeInMillis() / 60000);

                    SharedPreferences.Editor editor = context.getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                    editor.putString("advar", Integer.toString(currentTime));

                    // commit writes synchronously, so the new stamp is stored before the ad takes
                    // over the screen.
                    editor.commit();

                    mInterstitialAd.show(context);
                }
                else{


                    // No ad is loaded, so details open at once for the tapped item.
                    Fragment fragment = new DetailsSearchFragment();
                    Bundle args = new Bundle();
                    args.putString("ids", item.getId());
                    fragment.setArguments(args);
                    FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                    fragmentTransaction.replace(R.id.frame_container, fragment, "detailpage").addToBackStack("detailpage").commitAllowingStateLoss();
                }
            }else{
                Calendar c = Calendar.getInstance();
                int currentTime = (int) (c.getTimeInMillis() / 60000);

                // The minutes elapsed since the last ad.
                int diff= Math.abs(advartime-currentTime);

                if(diff>1)

                {
                    // Same as the -1 branch: the stamp is saved only when an ad is actually shown,
                    // so a tap without a loaded ad leaves the old stamp in place.
                    if(mInterstitialAd != null){
                        SharedPreferences.Editor editor = context.getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
                        editor.putString("advar", Integer.toString(currentTime));
                        editor.commit();

                        mInterstitialAd.show(context);
                    }else{


                        Fragment fragment = new DetailsSearchFragment();
                        Bundle args = new Bundle();
                        args.putString("ids", item.getId());
                        fragment.setArguments(args);
                        FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                        fragmentTransaction.replace(R.id.frame_container, fragment, "detailpage").addToBackStack("detailpage").commitAllowingStateLoss();
                    }



                }else{


                    // Less than two minutes since the last ad, so no ad is shown.
                    Fragment fragment = new DetailsSearchFragment();
                    Bundle args = new Bundle();
                    args.putString("ids", item.getId());
                    fragment.setArguments(args);
                    FragmentTransaction fragmentTransaction = context.getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                    fragmentTransaction.replace(R.id.frame_container, fragment, "detailpage").addToBackStack("detailpage").commitAllowingStateLoss();
                }
            }


        }
    }


}
