/*
 * Picks one package name at random from the self_ads string array and shows a fixed ad image that
 * opens that package's market page when tapped. init must run before showAds, because the click
 * handler reads the static name that init stores.
 */
package com.caldador.common.sa;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.caldador.common.R;
import com.caldador.common.utils.AppUtils;

import java.util.Random;

/**
 * Advertises one of the maker's own apps: an image that opens its market page.
 */
public class SelfAds {
    private static String packageName;

    public static void init(Activity activity) {
        String[] apps = activity.getResources().getStringArray(R.array.self_ads);
        packageName = apps[new Random().nextInt(apps.length)];
    }

    public static void showAds(ImageView imageView) {
        imageView.setImageResource(R.drawable.self_ad);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openMarket(v.getContext(), packageName);
            }
        });
    }
}
