/*
 * Gallery screen built on BaseGalleryActivity that sets the app name, opens a chosen image in
 * ResultActivity and keeps swapping its ad. initViews places a StartApp banner at the bottom of
 * RootView, then two runnables post each other on the handler, so StartApp shows for ten seconds
 * and AppBrain for six in an endless cycle.
 */
package com.pridano.heartframes;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.appbrain.AppBrainBanner;
import com.nd.photoframes.activity.BaseGalleryActivity;
import com.startapp.android.publish.banner.Banner;

/**
 * GalleryActivity.java <br>
 * The gallery screen; it alternates StartApp and AppBrain banners.
 */
public class GalleryActivity extends BaseGalleryActivity {

    @Override
    protected void initViews() {
        // Full width, wrapped height, centred and pinned to the parent's bottom edge with no
        // margins.
        Banner startAppBanner = new Banner(this);
        RelativeLayout layout = findViewById(R.id.RootView);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.setMargins(0,0,0,0);
        layout.addView(startAppBanner, layoutParams);
        // Starts the cycle: at 10 s showAppBrainBanner runs, at 16 s showStartAppBanner, at 26 s
        // AppBrain again, and so on every 16 s.
        handler.postDelayed(showAppBrainBanner, 10000);

        getWindow().getDecorView().setBackgroundResource(R.drawable.app_bg);
    }



    @Override
    protected void initVariables() {
        super.initVariables();
        appName = Constants.appName;
    }

    @Override
    protected void openResult(String pathToImage) {
        Intent intent = new Intent(this, ResultActivity.class);
        intent.putExtra("IMAGE_DATA", pathToImage);
        // Unlike the other screens, this one starts ResultActivity for a result, with request code
        // 0.
        startActivityForResult(intent, 0);
    }

    private Runnable showAppBrainBanner = new Runnable() {
        @Override
        public void run() {
            ((ViewGroup)GalleryActivity.this.findViewById(R.id.RootView)).removeAllViews();
            // RootView has just been emptied, so this AppBrain banner is its only child.
            AppBrainBanner banner = new AppBrainBanner(GalleryActivity.this);
            ((ViewGroup)GalleryActivity.this.findViewById(R.id.RootView))
                    .addView(banner);
            banner.c();

            handler.postDelayed(showStartAppBanner, 6000);
        }
    };

    private Runnable showStartAppBanner = new Runnable() {
        @Override
        public void run() {
            ((ViewGroup) GalleryActivity.this.findViewById(R.id.RootView)).removeAllViews();
            // A new Banner is built on each pass and laid out exactly as in initViews.
            Banner startAppBanner
                    = new Banner(GalleryActivity.this);
            RelativeLayout layout = GalleryActivity.this.findViewById(R.id.RootView);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.setMargins(0,0,0,0);
            layout.addView(startAppBanner, layoutParams);
            handler.postDelayed(showAppBrainBanner, 10000);
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
