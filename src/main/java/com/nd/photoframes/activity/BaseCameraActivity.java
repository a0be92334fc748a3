package com.nd.photoframes.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

/**
 * The editor with a photo taken by the camera app.
 */
public abstract class BaseCameraActivity extends BaseEditActivity {

    @Override
    protected void pickPhoto() {
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 0);
    }

    @Override
    protected Bitmap readPhoto(Intent data) {
        return (Bitmap) data.getExtras().get("data");
    }
}
