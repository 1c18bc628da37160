/*
 * Builds a demo state and saves a screenshot: a generated photo is uploaded through QiniuImage,
 * three goods are published near a place with its URL, and the manifest's launcher activity is
 * started from the package manager's launch intent. The test then waits for the feed and the first
 * card's photo, lays the window out at a fixed size and draws it to a PNG. NATIVE graphics mode
 * makes Bitmap and Canvas draw real pixels.
 */
package com.wellator.letgo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.wellator.model.model.QiniuImage;
import com.wellator.model.util.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): launches the manifest's launcher activity, as Android does, with the
 * stand-in server on 127.0.0.1 and some goods with photos near here, and saves the screen to
 * target/main-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestSupport {
    @Test
    public void start() throws Exception {
        // a photo for the goods, uploaded as the app uploads photos
        Bitmap photo = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888);
        // A solid colour is enough to make a valid, non-empty image to upload.
        photo.eraseColor(0xFF3F51B5);
        // The upload finishes asynchronously, so the one-element array lets the listener hand the
        // URL back while waitFor polls until it is set.
        final String[] url = new String[1];
        QiniuImage.uploadPic(Util.bitmapToBytes(photo), new QiniuImage.UploadListener() {
            public void done(String uploaded) {
                url[0] = uploaded;
            }
        });
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return url[0] != null;
            }
        });
        PublishedGoods.publish(3, 116.4, 39.9, url[0]);
        setPlace(116.4, 39.9);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        final Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        final View root = activity.getWindow().getDecorView();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                android.support.v7.widget.RecyclerView list = root.findViewById(R.id.recycler_view);
                return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
            }
        });
        // The decor view is not attached to a real screen, so it is measured and laid out by hand
        // at 720x1280 to match the bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        final android.support.v7.widget.RecyclerView list = root.findViewById(R.id.recycler_view);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Assumes each card's first child is the SimpleDraweeView; hasImage turns true
                // once Fresco has set the downloaded photo.
                View card = ((ViewGroup) list.getChildAt(0)).getChildAt(0);
                return ((SimpleDraweeView) ((ViewGroup) card).getChildAt(0)).getHierarchy().hasImage();
            }
        });
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap)); // starts the photos' fade-in
        // Advancing the main looper one second lets the fade-in finish, so the second draw
        // captures the photos fully shown.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the test's working directory.
        File file = new File("target/main-screen.png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screen saved to " + file.getAbsolutePath());
    }
}
