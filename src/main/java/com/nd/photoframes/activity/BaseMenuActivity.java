package com.nd.photoframes.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.ViewGroup;

import com.nd.photoframes.R;

import java.io.File;

/**
 * The main menu. The folder and data file it names are static, so the other screens read them.
 */
public abstract class BaseMenuActivity extends Activity {
    public static String folderName;
    public static String dataFileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariables();
        setContentView(R.layout.menu);
        initViews();
    }

    protected void initVariables() {
    }

    protected void initViews() {
        createMenu(findViewById(R.id.MenuView));
    }

    protected abstract void createMenu(ViewGroup v);

    // The folder of the saved pictures and the data file that lists them.
    public static File folder(Context context) {
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), folderName);
    }
}
