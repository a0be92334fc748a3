/*
 * Edit screen built on BaseEditActivity and set up like CameraActivity: app name and title from
 * Constants, an AppBrain banner in the ad container that hides after nine seconds, results opened
 * in ResultActivity and the pro package opened in the market.
 */
package com.pridano.heartframes;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.appbrain.AppBrainBanner;
import com.nd.photoframes.activity.BaseEditActivity;
import com.caldador.common.utils.AppUtils;

public class EditActivity extends BaseEditActivity {

    AppBrainBanner banner;

    @Override
    protected void initVariables() {
        super.initVariables();
        appName = Constants.appName;
        appTitle = Constants.appName;
    }

    @Override
    protected void initViews() {
        super.initViews();
        ((ViewGroup)findViewById(R.id.AdContainer)).removeAllViews();
        banner = new AppBrainBanner(this);
        ((ViewGroup)findViewById(R.id.AdContainer)).addView(banner);
        banner.c();
        // The banner stays visible for 9000 ms here, against 4000 ms on the camera screen, before
        // hideBannerTask sets it GONE.
        handler.postDelayed(hideBannerTask, 9000);

        getWindow().getDecorView().setBackgroundResource(R.drawable.app_bg);
    }

    @Override
    public void openResult(String pathToImage) {
        // Passes the saved image path under "IMAGE_DATA" and starts ResultActivity without waiting
        // for a result.
        Intent intent = new Intent(this, ResultActivity.class);
        intent.putExtra("IMAGE_DATA", pathToImage);
        startActivity(intent);
    }

    @Override
    protected boolean isAdVisible() {
        return false;
    }

    @Override
    protected void openProVersion() {
        AppUtils.openMarket(this, "com.example.heartframespro");
    }

    private Runnable hideBannerTask = new Runnable() {
        @Override
        public void run() {
            banner.setVisibility(View.GONE);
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
