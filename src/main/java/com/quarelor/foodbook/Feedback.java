/*
 * Shows a rating and social-links screen inside MainActivity and logs an analytics event when it
 * opens. onCreateView inflates the layout into rootView, and onActivityCreated then wires it up.
 * The social icons launch app-specific intents with web fallbacks. The submit button sends high
 * ratings to the store listing and low ones to an email chooser, prefilled by the static helpers
 * with app version and handset details. onActivityCreated depends on rootView already being
 * inflated and on the host being a MainActivity; onDestroy puts the toolbar title back.
 */
package com.quarelor.foodbook;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;

public class Feedback extends Fragment {
    /**
     * Assigned in onCreateView and read throughout onActivityCreated, so it is null until the
     * layout has been inflated.
     */
    View rootView;
    private RatingBar rating;
    private Button  submit;

    private static final String EMAIL_ADDRESS = "feedback@mail.example";
    private static final String FEEDBACK_CHOOSER_TITLE = "Tell us what went wrong?";

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_feedback, container, false);


        return rootView;
    }

    /**
     * Reports whether an activity accepted the intent instead of letting ActivityNotFoundException
     * escape, so the caller can retry with a fallback URI; other exceptions still propagate.
     */
    private boolean MyStartActivity(Intent intent) {
        try
        {
            startActivity(intent);
            return true;
        }
        catch (ActivityNotFoundException e)
        {
            return false;
        }
    }

    /**
     * Reads versionName from this package's own PackageInfo; if the lookup throws
     * NameNotFoundException, the literal "vX.XX" is returned, so the email subject always gets
     * some version text.
     */
    private static String getAppVersion( final Context context) {
        String result = "vX.XX";
        try {
            result = context.getPackageManager().getPackageInfo( context.getPackageName(), 0 ).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Swallow error
        }
        return result;
    }

    /**
     * Resolves the label through its resource id, so the manifest label has to be declared as a
     * string resource for getString to find it.
     */
    private static String getApplicationName( final Context context) {
        return context.getString( context.getApplicationInfo().labelRes);
    }

    /**
     * Density is the logical scale factor relative to the 160 dpi baseline, e.g. 1.0 at 160 dpi
     * and 2.0 at 320 dpi, and it is reported as a float.
     */
    private static float getDeviceDensity( final Context context) {
        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.density;
    }

    private static String getFeedbackDeviceInformation( final Context context) {
        // Puts the handset lines between two separator rules and ends with a blank line, so the
        // user types their message below the block; the result becomes the email body.
        return "_________________\n" + "\n" + "Device info:\n" + "\n" + getHandsetInformation( context) + "\n" + "Please leave this data in the email to help with app issues and write below here. \n" + "_________________\n\n";
    }

    /**
     * EXTRA_EMAIL expects a String array, so the single recipient is wrapped in a one-element
     * array.
     */
    private static String[] getFeedbackEmailAddress() {
        return new String[]{ EMAIL_ADDRESS};
    }

    /**
     * For an app labelled Recipes at version 2.1 this yields "Recipes Feedback v2.1"; because the
     * literal already contains the "v", it is prepended to the version name as-is.
     */
    private static String getFeedbackEmailSubject( final Context context) {
        return getApplicationName( context) + " Feedback v" + getAppVersion( context);
    }

    /**
     * Every fragment after the first starts with a newline, so the concatenation gives one "Label:
     * value" per line plus a trailing newline; screen density is the only value taken from the
     * Context.
     */
    private static String getHandsetInformation( final Context context) {
        final String androidBootloader = "Bootloader: " + Build.BOOTLOADER;
        final String androidBrand = "\nBrand: " + Build.BRAND;
        final String androidDevice = "\nDevice: " + Build.DEVICE;
        final String androidHardware = "\nManufacturer: " + Build.MANUFACTURER;
        final String androidModel = "\nModel: " + Build.MODEL;
        final String densityLabel = "\nScreen Density: " + getDeviceDensity( context);
        final String versionSDK_INT = "\nVersion SDK int: " + Build.VERSION.SDK_INT;
        final String codename = "\nVersion codename: " + Build.VERSION.CODENAME;
        final String incremental = "\nVersion incremental: " + Build.VERSION.INCREMENTAL;
        return androidBootloader + androidBrand + androidDevice + androidHardware + androidModel + densityLabel + versionSDK_INT + codename + incremental + "\n";
    }

    /**
     * The headline, media and call-to-action subviews are registered on the NativeAdView before
     * setNativeAd, so the SDK knows which views belong to the ad. The casts require the headline
     * and call-to-action ids in the layout to be TextViews.
     */
    private void populateContentAdView2( NativeAd nativeAd, NativeAdView adView) {
        adView.setHeadlineView( adView.findViewById(R.id.contentad_headline2));
        adView.setMediaView((MediaView) adView.findViewById(R.id.contentad_image2));
        adView.setCallToActionView( adView.findViewById(R.id.contentad_call_to_action2));
        ((TextView) adView.getHeadlineView()).setText( nativeAd.getHeadline());
        ((TextView) adView.getCallToActionView()).setText( nativeAd.getCallToAction());
        nativeAd.getImages();
        adView.setNativeAd( nativeAd);
    }

    public static Intent getOpenFacebookIntent( Context context) {
        try {
            // getPackageInfo throws when the app is not installed, and the broad catch turns that,
            // or any other exception, into the web-page intent.
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            return new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/000000000000000"));
        } catch (Exception e) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepage"));
        }
    }

    public static Intent getOpenInstaIntent(Context context) {
        try {
            // Same installed-app probe as the Facebook helper; both branches build plain
            // ACTION_VIEW web URLs that differ only in path, and the system chooses the handler.
            context.getPackageManager().getPackageInfo("com.instagram.android", 0);
            return new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/_u/examplehandle"));
        } catch (Exception e) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/examplehandle"));
        }
    }

    @Override
    public void onActivityCreated( final Bundle savedInstanceState) {
        super.onActivityCreated( savedInstanceState);

        // Runs each time the fragment is attached to a created activity, so one "feedback" event
        // is logged per showing of this screen.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        Bundle bundle = new Bundle();
        bundle.putString("feedback", "feedback");
        mFirebaseAnalytics.logEvent("feedback", bundle);

        ((MainActivity) getActivity()).getSupportActionBar().setTitle( getActivity().getString(R.string.review));
        ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ((MainActivity) getActivity()).result.setSelection(8L,false);
        ((MainActivity) getActivity()).search.setVisibility(View.GONE);

        ImageView iconimg = (ImageView) rootView.findViewById(R.id.iconimg);
        iconimg.setImageResource(R.mipmap.ic_launcher);
        final ImageView FB = (ImageView) rootView.findViewById(R.id.fb);
        final ImageView GP = (ImageView) rootView.findViewById(R.id.gp);
        final ImageView insta = (ImageView) rootView.findViewById(R.id.insta);
        FB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent fb = getOpenFacebookIntent(getActivity());
                startActivity(fb);
            }
        });
        GP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Pins the intent to the YouTube app package first; if that app is missing,
                // startActivity throws, and the catch reissues the same URL without a package so
                // any browser can open it.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://www.youtube.com/channel/UCxxxxxxxxxxxxxxxxxxxxxx"));
                    intent.setPackage("com.google.android.youtube");
                    startActivity(intent);
                } catch (Exception e) {
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/UCxxxxxxxxxxxxxxxxxxxxxx"));
                    startActivity(myIntent);
                }
            }
        });
        insta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent insta = getOpenInstaIntent(getActivity());
                startActivity(insta);
            }
        });

        rating = (RatingBar) rootView.findViewById(R.id.ratingBar);
        submit = (Button) rootView.findViewById(R.id.button);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ratings strictly above 3 go to the store, e.g. 3.5 or 4.0; 3.0 and below,
                // including an untouched bar at 0, go to the email path.
                float rat = rating.getRating();
                if(rat>3)
                {
                    Toast.makeText(getActivity(),getActivity().getString(R.string.rate_on_play),Toast.LENGTH_LONG).show();
                    Intent storeIntent = new Intent(Intent.ACTION_VIEW);
                    storeIntent.setData(Uri.parse("market://details?id=" + getActivity().getString(R.string.packagename)));
                    // The market scheme needs a store app to handle it; when MyStartActivity
                    // reports failure, the same intent is reused with the web listing URL, and the
                    // second result is not checked.
                    if (!MyStartActivity(storeIntent)) {
                        storeIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getString(R.string.packagename)));
                        MyStartActivity(storeIntent);

                    }
                }
                else {
                    // ACTION_SENDTO with a bare mailto URI limits the handlers to email apps,
                    // while the recipient, subject and body travel in the extras.
                    final Intent final_intent = new Intent(Intent.ACTION_SENDTO);
                    final_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    final_intent.setData(Uri.parse("mailto:"));
                    final_intent.putExtra(Intent.EXTRA_EMAIL, getFeedbackEmailAddress());
                    final_intent.putExtra(Intent.EXTRA_SUBJECT, getFeedbackEmailSubject(getActivity()));
                    final_intent.putExtra(Intent.EXTRA_TEXT, getFeedbackDeviceInformation(getActivity()));
                    // Wrapping the intent in createChooser shows the picker with the given title
                    // on every tap rather than reusing a default email app.
                    getActivity().startActivity(Intent.createChooser(final_intent, FEEDBACK_CHOOSER_TITLE));

                }

            }
        });

        // Native ad setup; the premium flag is forced on, so the ad view stays hidden
        SharedPreferences assetdetails = getActivity().getSharedPreferences("pref", getActivity().MODE_PRIVATE);
        // getInt returns 0 when the key has never been written.
        Integer premiumuser = assetdetails.getInt("premiumuser", 0);
        premiumuser = 1;
        final NativeAdView nativeadView2 = (NativeAdView) rootView.findViewById(R.id.nativecontentad2);
        // The ad view starts hidden and only onNativeAdLoaded makes it visible, so a failed or
        // skipped load leaves no empty ad area.
        nativeadView2.setVisibility(View.GONE);
        if (premiumuser == 0) {

            final AdLoader.Builder builder2 = new AdLoader.Builder(getActivity(), getActivity().getString(R.string.native_ad_unit_content));
            builder2.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    nativeadView2.setVisibility(View.VISIBLE);
                    populateContentAdView2(nativeAd, nativeadView2);
                }
            });

            AdLoader adLoader2 = builder2.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError errorCode) {

                }

                @Override
                public void onAdClicked() {


                }
            }).build();

            // A stored "termsaccept" value of exactly 2 selects a non-personalized request by
            // passing npa=1 through the AdMob adapter extras; any other value, including the
            // default 0, builds a plain request.
            int adsTermsApril30 = assetdetails.getInt("termsaccept", 0);
            if (adsTermsApril30 != 2) {
                AdRequest adRequest = new AdRequest.Builder()
                        .build();

            } else {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");

                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            }

        }
    }

    /**
     * Restores the default toolbar title that onActivityCreated replaced, before calling super, so
     * the next screen does not keep the review title.
     */
    @Override
    public void onDestroy() {
        ((MainActivity) getActivity()).getSupportActionBar().setTitle( getActivity().getString(R.string.toolbarname));

        super.onDestroy();
    }



}
