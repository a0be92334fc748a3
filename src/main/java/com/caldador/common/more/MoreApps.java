/*
 * Starts a view intent on the market search for the publisher named in the app's string resources,
 * from the given activity.
 */
package com.caldador.common.more;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.caldador.common.R;

/**
 * Opens the market's list of the maker's apps.
 */
public class MoreApps {

    public static void show(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://search?q=pub:" + activity.getString(R.string.publisher))));
    }
}
