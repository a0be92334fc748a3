/*
 * Static helpers that send the user to market pages. Two features share one dialog, offerMarket.
 * The rate reminder keeps a call count and a rated flag in the private "rate" preferences. The
 * update check reads a version number from a URL on a background thread and posts the dialog back
 * to the UI thread. Only the rate reminder passes its preferences into the dialog, so only it
 * marks the app as rated.
 */
package com.caldador.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.caldador.common.R;

import java.net.URL;
import java.util.Scanner;

/**
 * Market links, the rate reminder and the update check.
 */
public class AppUtils {

    public static void openMarket(Context context, String packageName) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }

    // Counts each call; with show, every fifth until the user rates shows messageId and returns true.
    public static boolean checkRateReminder(final Activity activity, boolean show, int messageId) {
        SharedPreferences prefs = activity.getSharedPreferences("rate", Context.MODE_PRIVATE);
        int count = prefs.getInt("count", 0) + 1;
        // The count is stored before any check, so calls with show false still advance it; e.g.
        // calls 1 to 4 store 1 to 4, and the fifth opens the dialog if show is true and the rated
        // flag is unset.
        prefs.edit().putInt("count", count).apply();
        if (!show || count % 5 != 0 || prefs.getBoolean("rated", false)) {
            return false;
        }
        offerMarket(activity, messageId, R.string.rate, prefs);
        return true;
    }

    // A dialog whose first button opens this app's market page and, for the rate reminder, records the rating.
    private static void offerMarket(final Activity activity, int messageId, int buttonId, final SharedPreferences rated) {
        new AlertDialog.Builder(activity)
                .setMessage(messageId)
                .setPositiveButton(buttonId, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (rated != null) {
                            rated.edit().putBoolean("rated", true).apply();
                        }
                        openMarket(activity, activity.getPackageName());
                    }
                })
                .setNegativeButton(R.string.later, null)
                .show();
    }

    public static void checkUpdate(final Activity activity) {
        new Thread() {
            @Override
            public void run() {
                try {
                    // The URL is the update_url string with this package name appended, and the
                    // reply body is read as a single integer.
                    Scanner in = new Scanner(new URL(activity.getString(R.string.update_url)
                            + activity.getPackageName()).openStream());
                    int served = in.nextInt();
                    in.close();
                    // Only a strictly higher served version offers the update; e.g. a served 15
                    // against an installed 14 shows the dialog, while a served 14 does not.
                    if (served > activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode) {
                        // The dialog is built on the UI thread, since this check runs on its own
                        // thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                offerMarket(activity, R.string.update_msg, R.string.update, null);
                            }
                        });
                    }
                } catch (Exception e) {
                    // No server or no version file: nothing to offer.
                }
            }
        }.start();
    }
}
