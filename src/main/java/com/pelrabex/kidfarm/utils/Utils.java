/*
 * Static helpers shared across screens: they style dialogs, size views from the screen width, read
 * asset text files, open a share chooser and attach a banner ad that respects the user's consent
 * choice. The sizing helpers all read the static width field, so it must be filled in before any
 * of them run; while it is still 0 they shrink views to nothing. The static fields act as global
 * state that any caller can read or change.
 */
package com.pelrabex.kidfarm.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.pelrabex.kidfarm.R;
import com.pelrabex.kidfarm.adapter.Category;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Utils {
    //get screen size to set wwight height views
    public static int width = 0;
    public static int height = 0;
    public static ArrayList<Category> arrList = null;
    public static int vitri = 0;


    // config dia log
    public static void iniDialog(Dialog dialog) {

        // Android only accepts this window feature before the dialog's content is set, so call
        // this before setContentView; setCancelable(false) means the back key cannot dismiss the
        // dialog, so code must close it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(
                R.drawable.bg_null);
        dialog.setCancelable(false);

    }

    //set view of dialog's width and height
    public static void resizeDialog(View view) {
        // Makes the view a square one third of the screen width, e.g. 1080 gives 360 by 360; the
        // view must already have layout params.
        view.getLayoutParams().height = Utils.width / 3;
        view.getLayoutParams().width = Utils.width / 3;
    }

    //set view of icon's width and height in dialog
    public static void resizeIconDialog(View view) {
        // Multiplying before dividing truncates only once, e.g. width 1001 gives 2002 / 3 = 667
        // rather than 1001 / 3 * 2 = 666.
        view.getLayoutParams().height = Utils.width * 2 / 3;
        view.getLayoutParams().width = Utils.width * 2 / 3;
    }

    public static void resizeMenu(View view) {
        // Only the width changes; the height keeps its value from the layout, e.g. 1080 gives 540.
        view.getLayoutParams().width = Utils.width /2;
    }

    public static void resizeImage(View view) {
        view.getLayoutParams().height = Utils.width ;
        view.getLayoutParams().width = Utils.width ;
    }

    public static void buttonDraw(View view) {
        Log.d("Size", "Here");
        // A square one ninth of the screen width, e.g. 1080 gives 120 by 120.
        view.getLayoutParams().height = Utils.width / 9;
        view.getLayoutParams().width = Utils.width / 9;
    }

    // read json file from Assest
    public static String jsonToStringFromAssetFolder(String fileName, Context context) {
        // Stays null if the file cannot be opened or read, so callers must handle a null result.
        String jsonString = null;
        try {
            AssetManager manager = context.getAssets();
            InputStream file = manager.open(fileName);
            // The buffer size comes from available(), and the file is read in a single call.
            byte[] data = new byte[file.available()];
            file.read(data);
            file.close();
            // Decodes the bytes with the platform's default charset.
            jsonString = new String(data);

        } catch (IOException ioException) {
            return jsonString;
        }
        return jsonString;
    }

    /**
     * msg is only the chooser title; the shared text is always the fixed store link, and any
     * exception is swallowed, so a failed share does nothing visible.
     */
    public static void Share(final Context context, String msg) {
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // NEW_TASK lets this start from a context that is not an activity.
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Kid Farm");
            sendIntent.putExtra(Intent.EXTRA_TITLE, "Hot Trend");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.pelrabex.kidfarm");


            Intent shareIntent = Intent.createChooser(sendIntent, msg);
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(shareIntent);
        } catch (Exception e) {

        }
    }
    public static void setAdsView(Context context, Activity activity)
    {
        // PERSONALIZED and UNKNOWN both get a normal request, NON_PERSONALIZED gets one flagged as
        // non-personalized, and any other status adds no ad.
        if (ConsentInformation.getInstance(context).getConsentStatus() == ConsentStatus.PERSONALIZED || ConsentInformation.getInstance(context).getConsentStatus() == ConsentStatus.UNKNOWN) {

            AdView adView = new AdView(activity);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(context.getString(R.string.banner_admob));
            LinearLayout linearLayout=new LinearLayout(activity);
            linearLayout.setGravity(Gravity.BOTTOM|Gravity.CENTER);
            linearLayout.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            // Adds a full-screen layer above the existing content each time this runs, with the
            // banner at the bottom centre, so call it once per activity.
            activity.addContentView(linearLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));

        } else if (ConsentInformation.getInstance(context).getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
            Bundle extras = new Bundle();
            // "npa" set to "1" is the extra AdMob reads as a request for non-personalized ads.
            extras.putString("npa", "1");
            AdView adView = new AdView(activity);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(context.getString(R.string.banner_admob));
            LinearLayout linearLayout=new LinearLayout(activity);
            linearLayout.setGravity(Gravity.BOTTOM|Gravity.CENTER);
            linearLayout.addView(adView);
            AdRequest adRequest = new AdRequest.Builder()
                    // pass the non-personalized flag to AdMob
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
            adView.loadAd(adRequest);
            activity.addContentView(linearLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));

        }
    }

}
