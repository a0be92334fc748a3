/*
 * Displays the picture whose file path arrives in the intent extra, after subclass fields are set
 * in initVariables. Deleting removes only the file; its line stays in the data file, and the
 * gallery skips it because it checks that each listed file exists.
 */
package com.nd.photoframes.activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.nd.photoframes.R;

import java.io.File;

/**
 * Shows the picture at the "IMAGE_DATA" extra; Delete removes it and closes with RESULT_OK.
 */
public abstract class BaseResultActivity extends Activity {
    protected String appName;
    protected Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariables();
        setContentView(R.layout.result);
        initViews();
    }

    protected void initVariables() {
    }

    protected void initViews() {
        setTitle(appName);
        // The path is final so that the delete listener reaches the same file that is shown.
        final String path = getIntent().getStringExtra("IMAGE_DATA");
        ((ImageView) findViewById(R.id.ImageView)).setImageBitmap(BitmapFactory.decodeFile(path));
        findViewById(R.id.BtnDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new File(path).delete();
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
