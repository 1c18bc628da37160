/*
 * Keeps a list of photos, each a pair of a URL and a local file, and shows them as a row of 64dp
 * thumbnails with a + button after it. setImages stores the caller's list without copying, so
 * photos added from the camera or gallery, and those removed by a long press, change that same
 * list. Adding a photo goes through a choice dialog, then an activity started for a result, then
 * onActivityResult, which adds the file and redraws the row.
 */
package com.wellator.letgo.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.wellator.letgo.R;
import com.wellator.model.util.Pair;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Shows the photos of the list it is handed (URL and local file each), adds one picked from the
 * gallery or taken with the camera to that list as a local file, and removes one on a long press.
 */
public class SelectImageFragment extends Fragment {
    /**
     * Request codes that tell onActivityResult whether the result is a camera shot or a picked
     * file.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_FILE = 2;

    private ArrayList<Pair<String, File>> images = new ArrayList<>();
    private LinearLayout imageContainer;
    /**
     * The file the camera was told to write to, kept here because the result arrives later in
     * onActivityResult.
     */
    private File cameraFile;

    public static SelectImageFragment newInstance() {
        return new SelectImageFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        imageContainer = new LinearLayout(getContext());
        root.addView(imageContainer);
        Button add = new Button(getContext());
        add.setText("+");
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectImage();
            }
        });
        root.addView(add);
        // Draws any list set before the view existed, since showImages skips drawing while
        // imageContainer is null.
        showImages();
        return root;
    }

    public void setImages(ArrayList<Pair<String, File>> images) {
        this.images = images;
        showImages();
    }

    public void clearImages() {
        images.clear();
        showImages();
    }

    private void showImages() {
        if (imageContainer == null) {
            return;
        }
        imageContainer.removeAllViews();
        // 64dp in pixels, truncated: density 1.5 gives 96 pixels and density 2.75 gives 176.
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        for (final Pair<String, File> image : images) {
            SimpleDraweeView view = new SimpleDraweeView(getContext());
            // A local file wins over the URL, so a photo already shot or copied shows from disk.
            view.setImageURI(image.second != null ? Uri.fromFile(image.second) : Uri.parse(image.first));
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    images.remove(image);
                    showImages();
                    return true;
                }
            });
            imageContainer.addView(view, new LinearLayout.LayoutParams(size, size));
        }
    }

    private void selectImage() {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.dialog_select_image_title)
                .setMessage(R.string.dialog_select_image_message)
                .setPositiveButton(R.string.dialog_select_image_camera, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Each shot gets a new file, which the camera writes through a
                        // FileProvider URI whose authority is the package name plus .fileprovider;
                        // the write grant lets the camera app write there.
                        cameraFile = newImageFile();
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", cameraFile));
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        startActivityForResult(intent, REQUEST_CAMERA);
                    }
                })
                .setNegativeButton(R.string.dialog_select_image_file, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        startActivityForResult(intent, REQUEST_FILE);
                    }
                })
                .show();
    }

    private File newImageFile() {
        File dir = new File(getContext().getCacheDir(), "images");
        dir.mkdirs();
        // Named by the current time in milliseconds under the cache's images folder; mkdirs does
        // nothing when the folder exists.
        return new File(dir, System.currentTimeMillis() + ".jpg");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed request adds nothing, so an unused camera file is not listed.
        if (resultCode != android.app.Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            images.add(new Pair<String, File>(null, cameraFile));
        } else if (requestCode == REQUEST_FILE && data != null && data.getData() != null) {
            // The picked content is copied into a new cache file so the list holds a local File,
            // as in the camera case.
            File file = newImageFile();
            try {
                InputStream in = getContext().getContentResolver().openInputStream(data.getData());
                OutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read returns 0, or -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
                out.close();
                images.add(new Pair<String, File>(null, file));
            } catch (Exception e) {
                Log.e("qutao", "copy photo", e);
            }
        }
        showImages();
    }
}
