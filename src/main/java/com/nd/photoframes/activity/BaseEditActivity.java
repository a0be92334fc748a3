/*
 * Runs the editor screen. onCreate lets a subclass set fields in initVariables, inflates the
 * layout, wires the views in initViews, then calls pickPhoto; the photo comes back in
 * onActivityResult through readPhoto. Subclasses can override those two photo methods for another
 * source, and must supply the result screen, the pro version and whether an ad is shown. The
 * buttons cycle through the frames array, add text, scale or turn the selected text, or save.
 * Saving writes a JPEG into the shared pictures folder and appends its path to the data file the
 * gallery reads.
 */
package com.nd.photoframes.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nd.photoframes.EditorView;
import com.nd.photoframes.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

/**
 * The editor: a photo from the gallery with a frame and texts over it, saved as a JPEG.
 */
public abstract class BaseEditActivity extends Activity implements View.OnClickListener {
    protected String appName;
    protected String appTitle;
    protected Handler handler = new Handler();
    private EditorView editor;
    private TypedArray frames;
    private int frameIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initVariables runs before the views are built, so the appTitle and appName it sets are
        // in place for setTitle and for saved file names.
        initVariables();
        setContentView(R.layout.edit);
        initViews();
        pickPhoto();
    }

    protected void initVariables() {
    }

    protected void initViews() {
        setTitle(appTitle);
        editor = findViewById(R.id.EditorView);
        // When an ad is shown, the editor is laid out above the ad container so the two do not
        // overlap.
        if (isAdVisible()) {
            ((RelativeLayout.LayoutParams) editor.getLayoutParams()).addRule(RelativeLayout.ABOVE, R.id.AdContainer);
        }
        frames = getResources().obtainTypedArray(R.array.frames);
        // Frame index 0 is shown as soon as the array is loaded.
        showFrame();
        for (int id : new int[]{R.id.BtnFrame, R.id.BtnText, R.id.BtnBigger, R.id.BtnSmaller,
                R.id.BtnRotate, R.id.BtnSave, R.id.BtnPro}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    protected void pickPhoto() {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 0);
    }

    protected Bitmap readPhoto(Intent data) throws IOException {
        InputStream in = getContentResolver().openInputStream(data.getData());
        Bitmap photo = BitmapFactory.decodeStream(in);
        in.close();
        return photo;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick ends the editor, since there is no photo to frame.
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        try {
            editor.setPhoto(readPhoto(data));
        } catch (IOException e) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.BtnFrame:
                // The index wraps around; e.g. with three frames it goes 0, 1, 2, 0.
                frameIndex = (frameIndex + 1) % frames.length();
                showFrame();
                break;
            case R.id.BtnText:
                askText();
                break;
            case R.id.BtnBigger:
                // Bigger and smaller scale the selected text by ten percent; rotate keeps its size
                // and turns it by 15 degrees.
                editor.change(1.1f, 0);
                break;
            case R.id.BtnSmaller:
                editor.change(0.9f, 0);
                break;
            case R.id.BtnRotate:
                editor.change(1, 15);
                break;
            case R.id.BtnSave:
                save();
                break;
            case R.id.BtnPro:
                openProVersion();
                break;
        }
    }

    private void showFrame() {
        editor.setFrame(BitmapFactory.decodeResource(getResources(), frames.getResourceId(frameIndex, 0)));
    }

    private void askText() {
        final EditText input = new EditText(this);
        new AlertDialog.Builder(this)
                .setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        editor.addText(input.getText().toString());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void save() {
        File folder = BaseMenuActivity.folder(this);
        folder.mkdirs();
        // The name is appName, an underscore and the current millisecond time, so saves made in
        // different milliseconds get different files.
        File file = new File(folder, appName + "_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            editor.render().compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            // The data file is opened in append mode and gets one path per line, which the gallery
            // reads back.
            FileWriter list = new FileWriter(new File(folder, BaseMenuActivity.dataFileName), true);
            list.write(file.getPath() + "\n");
            list.close();
            openResult(file.getPath());
        } catch (IOException e) {
            // If any write fails, the message is shown as a toast and the result screen is not
            // opened.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Dropping the handler's pending callbacks keeps posted work from running after the screen
        // is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public abstract void openResult(String pathToImage);

    protected abstract void openProVersion();

    protected abstract boolean isAdVisible();
}
