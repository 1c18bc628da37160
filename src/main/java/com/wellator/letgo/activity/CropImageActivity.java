/*
 * Gets a photo either from the camera or from any app that returns an image, cuts out the largest
 * centered square, saves it as a JPEG at the caller's path, and reports only OK or CANCELED.
 * onCreate launches the picker once, and onActivityResult reads the image, passes it to
 * writeSquare and finishes. The camera writes to a fixed file in the cache directory, which both
 * steps reach through cameraFile.
 */
package com.wellator.letgo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.wellator.letgo.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Takes a photo with the camera or picks one from the gallery, crops it to the middle square,
 * writes it to the given path and returns RESULT_OK.
 */
public class CropImageActivity extends BaseActivity {
    private static final String KEY_PATH = "KEY_PATH";
    private static final String KEY_CAMERA = "KEY_CAMERA";
    private static final int REQUEST_PICTURE = 1;

    /**
     * Set again in every onCreate, so it is valid even after the activity is recreated while the
     * camera app is open.
     */
    private File cameraFile;

    public static void startActivity(Activity activity, String path, boolean fromCamera, int requestCode) {
        Intent intent = new Intent(activity, CropImageActivity.class);
        intent.putExtra(KEY_PATH, path);
        intent.putExtra(KEY_CAMERA, fromCamera);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cameraFile = new File(getCacheDir(), "camera.jpg");
        // After a recreation the picker is already running and its result is still to come, so
        // launching it again would open a second one.
        if (savedInstanceState != null) {
            return;
        }
        Intent intent;
        if (getIntent().getBooleanExtra(KEY_CAMERA, false)) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera app gets a FileProvider content URI with write permission and stores the
            // full-size photo in cameraFile.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraFile));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        }
        startActivityForResult(intent, REQUEST_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap photo = null;
        if (requestCode == REQUEST_PICTURE && resultCode == RESULT_OK) {
            try {
                // For the camera the photo is read back from cameraFile; for the gallery its URI
                // comes from the result data.
                Uri uri = getIntent().getBooleanExtra(KEY_CAMERA, false) ? Uri.fromFile(cameraFile) : data.getData();
                InputStream in = getContentResolver().openInputStream(uri);
                photo = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                Log.e("qutao", "read photo", e);
            }
        }
        // A cancel, an unreadable image or a failed write all end as RESULT_CANCELED; on success
        // the image itself is left at the path.
        if (photo != null && writeSquare(photo, new File(getIntent().getStringExtra(KEY_PATH)))) {
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private static boolean writeSquare(Bitmap photo, File file) {
        int size = Math.min(photo.getWidth(), photo.getHeight());
        // Example: a 4000x3000 photo gives size 3000 and offsets (500, 0), so the middle square is
        // kept.
        Bitmap square = Bitmap.createBitmap(photo, (photo.getWidth() - size) / 2, (photo.getHeight() - size) / 2, size, size);
        try {
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return true;
        } catch (IOException e) {
            Log.e("qutao", "write photo", e);
            return false;
        }
    }
}
