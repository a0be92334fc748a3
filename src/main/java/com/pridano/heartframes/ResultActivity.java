/*
 * Result screen built on BaseResultActivity that sets the app name, runs a rate reminder and
 * possibly a full-screen ad, and rotates its banners. A StartApp banner sits at the top of
 * RootView for ten seconds, then gives way to an AppBrain banner in AdContainer for six, and the
 * two runnables keep posting each other so the cycle repeats.
 */
package com.pridano.heartframes;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.appbrain.AppBrainBanner;
import com.appbrain.j;
import com.nd.photoframes.activity.BaseResultActivity;
import com.caldador.common.utils.AppUtils;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.banner.Banner;

/**
 * ResultActivity.java <br>
 * The activity that shows the resulting image.
 */
public class ResultActivity extends BaseResultActivity {
    /**
     * Kept as a field so showAppBrainBanner can remove this exact banner from RootView without
     * clearing the rest of it.
     */
    private Banner startAppBanner;

    @Override
    protected void initVariables() {
        super.initVariables();
        appName = Constants.appName;
    }

    @Override
    protected void initViews() {
        super.initViews();

        startAppBanner = new Banner(this);
        RelativeLayout layout = findViewById(R.id.RootView);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Pinned to the top of RootView here, not the bottom as on the gallery and menu screens.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.setMargins(0,0,0,0);
        layout.addView(startAppBanner, layoutParams);
        handler.postDelayed(showAppBrainBanner, 10000);

        // StartAppAd.showAd runs only when checkRateReminder returns false and the call chain
        // after it also returns false.
        if(!AppUtils.checkRateReminder(this, true, R.string.rate_msg)){
            if(!j.a().a(com.appbrain.a_2.a).b(this)) {
                StartAppAd.showAd(this);
            }
        }

        getWindow().getDecorView().setBackgroundResource(R.drawable.app_bg);

    }

    private Runnable showAppBrainBanner = new Runnable() {
        @Override
        public void run() {
            ((ViewGroup)ResultActivity.this.findViewById(R.id.AdContainer)).removeAllViews();
            ((ViewGroup)ResultActivity.this.findViewById(R.id.RootView)).removeView(startAppBanner);
            // Goes into AdContainer, which was just emptied, while the StartApp banner lives
            // directly in RootView.
            AppBrainBanner banner = new AppBrainBanner(ResultActivity.this);
            ((ViewGroup)ResultActivity.this.findViewById(R.id.AdContainer))
                    .addView(banner);
            banner.c();

            handler.postDelayed(showStartAppBanner, 6000);
        }
    };

    private Runnable showStartAppBanner = new Runnable() {
        @Override
        public void run() {
            ((ViewGroup)ResultActivity.this.findViewById(R.id.AdContainer)).removeAllViews();
            // Overwriting the field makes the next showAppBrainBanner remove this new instance
            // rather than the one already taken out.
            startAppBanner = new Banner(ResultActivity.this);
            RelativeLayout layout = ResultActivity.this.findViewById(R.id.RootView);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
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
