/*
 * Shows the saved pictures in a grid and hands the tapped path to the subclass's openResult.
 * onCreate builds the grid once, while onResume rebuilds its adapter from the data file each time
 * the screen shows, so pictures saved or deleted elsewhere appear correctly on return. The empty
 * view shows whenever the list has no entries.
 */
package com.nd.photoframes.activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nd.photoframes.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * A grid of the saved pictures, newest first; a tap opens one.
 */
public abstract class BaseGalleryActivity extends Activity {
    protected String appName;
    protected Handler handler = new Handler();
    private GridView grid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariables();
        setContentView(R.layout.gallery);
        setTitle(appName);
        grid = findViewById(R.id.GridView);
        grid.setEmptyView(findViewById(R.id.EmptyView));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid item is the file path itself, because the adapter holds path strings.
                openResult((String) parent.getItemAtPosition(position));
            }
        });
        initViews();
    }

    protected void initVariables() {
    }

    protected void initViews() {
    }

    // Reloads the list each time the screen shows, so a deleted picture is gone.
    @Override
    protected void onResume() {
        super.onResume();
        List<String> paths = new ArrayList<String>();
        try {
            Scanner lines = new Scanner(new File(BaseMenuActivity.folder(this), BaseMenuActivity.dataFileName));
            while (lines.hasNextLine()) {
                String path = lines.nextLine();
                if (new File(path).exists()) {
                    // Each existing path is inserted at the front, so the last line written, the
                    // newest save, ends up first; paths whose file is gone are skipped.
                    paths.add(0, path);
                }
            }
            lines.close();
        } catch (FileNotFoundException e) {
            // Nothing saved yet.
        }
        grid.setAdapter(new ArrayAdapter<String>(this, 0, paths) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // No view is reused: each call builds a new cell and decodes its file again.
                ImageView image = new ImageView(getContext());
                image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 200));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A sample size of 4 decodes a quarter of the width and height, e.g. a 200x160
                // picture as 50x40.
                options.inSampleSize = 4;
                image.setImageBitmap(BitmapFactory.decodeFile(getItem(position), options));
                return image;
            }
        });
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    protected abstract void openResult(String pathToImage);
}
