/*
 * Main menu built on BaseMenuActivity. onCreate starts the StartApp SDK and its splash; createMenu
 * inflates the menu panel into the given group and wires its buttons to the edit, camera and
 * gallery screens and to market and more-apps links; initViews sets the storage names, rate
 * reminder, self ads, update check and a bottom StartApp banner. Back presses reach the base class
 * only when a condition checked first allows it.
 */
package com.pridano.heartframes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.appbrain.g_2;
import com.appbrain.j;
import com.nd.photoframes.activity.BaseMenuActivity;
import com.caldador.common.more.MoreApps;
import com.caldador.common.sa.SelfAds;
import com.caldador.common.utils.AppUtils;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;

public class MenuActivity extends BaseMenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The SDK is initialised before super.onCreate, so it is ready before any setup the base
        // class does there.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        super.onCreate(savedInstanceState);
        StartAppAd.showSplash(this,
                savedInstanceState);
    }

    @Override
    protected void createMenu(ViewGroup v) {
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with no parent, so the root's XML layout params are not applied; full-size
        // RelativeLayout params are set by hand instead.
        View menuPanelView = inflater.inflate(R.layout.menu_panel, null);
        menuPanelView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        v.addView(menuPanelView);

        // Each button opens its screen with a plain startActivity, so the menu stays underneath on
        // the back stack.
        menuPanelView.findViewById(R.id.BtnFrameWithPhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MenuActivity.this, EditActivity.class);
                startActivity(intent);
            }
        });

        menuPanelView.findViewById(R.id.BtnFrameWithCamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MenuActivity.this, CameraActivity.class);
                startActivity(intent);
            }
        });

        menuPanelView.findViewById(R.id.BtnMenyGallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MenuActivity.this, GalleryActivity.class);
                startActivity(intent);
            }
        });

        menuPanelView.findViewById(R.id.BtnMenuLike).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the market page of this app's own package.
                AppUtils.openMarket(MenuActivity.this, getPackageName());
            }
        });
        menuPanelView.findViewById(R.id.BtnMenuMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreApps.show(MenuActivity.this);
            }
        });

        menuPanelView.findViewById(R.id.BtnRemoveAds).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends users to the same pro package that the other screens' openProVersion
                // opens.
                AppUtils.openMarket(MenuActivity.this, "com.example.heartframespro");
            }
        });
    }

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

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs only when this call chain returns false; otherwise the press
        // goes no further.
        if(!j.a().a(com.appbrain.a_2.e)
                .a(this).a((Context) this)) {
            super.onBackPressed();
        }
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // Points the base class's storage folder and data file at the values in Constants.
        folderName = Constants.folderName;
        dataFileName = Constants.dataFileName;
    }

    @Override
    protected void initViews(){
        super.initViews();

        g_2.a(this);

        AppUtils.checkRateReminder(this, false, 0);

        // SelfAds is initialised with this activity before showAds is handed the SelfAdsView.
        SelfAds.init(MenuActivity.this);
        SelfAds.showAds(findViewById(R.id.SelfAdsView));

        AppUtils.checkUpdate(this);

        // Bottom-aligned, full-width StartApp banner added straight to RootView; unlike the
        // gallery's, it is never swapped.
        Banner startAppBanner = new Banner(this);
        RelativeLayout layout = findViewById(R.id.RootView);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.setMargins(0,0,0,0);
        layout.addView(startAppBanner, layoutParams);

        getWindow().getDecorView().setBackgroundResource(R.drawable.app_bg);
    }

}
