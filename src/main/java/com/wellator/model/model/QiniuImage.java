/*
 * Uploads photos, as bytes or files, through one lazily built UploadManager with a fresh upload
 * token each time, and makes a URL by putting DOMAIN before the response's key. The callback forms
 * report through UploadListener and the Observable forms wrap them: one errors on a null URL, the
 * other stores the URL, or null, in the pair it passes on. Downloaded bitmaps are saved as PNG
 * files in the cache directory, named by the URL's hash, and read back from there.
 */
package com.wellator.model.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.util.Auth;
import com.wellator.model.util.Pair;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.Observable;
import rx.Subscriber;

/**
 * Photos on Qiniu cloud storage: uploads give the photo's URL; downloaded photos are kept in a
 * local cache by URL. Keys, bucket, upload host and download domain are settings.
 */
public class QiniuImage {
    private static final String TAG = "qutao";
    /**
     * Each setting comes from the named system property, or from the second argument when that
     * property is unset.
     */
    private static final String ACCESS_KEY = System.getProperty("qiniu.access_key", "YOUR_QINIU_ACCESS_KEY");
    private static final String SECRET_KEY = System.getProperty("qiniu.secret_key", "YOUR_QINIU_SECRET_KEY");
    private static final String BUCKET = System.getProperty("qiniu.bucket", "qutao");
    private static final String UPLOAD_HOST = System.getProperty("qiniu.upload_host", "upload.qiniup.com");
    private static final String DOMAIN = System.getProperty("qiniu.domain", "http://image.qutao.wellator.cn/");

    private static UploadManager sUploadManager;

    public interface UploadListener {
        /**
         * url is null when the upload failed.
         */
        void done(String url);
    }

    /**
     * synchronized so that threads calling at the same moment share one manager rather than each
     * building one.
     */
    private static synchronized UploadManager getUploadManager() {
        if (sUploadManager == null) {
            // Every upload goes to the one fixed host over plain HTTP.
            Configuration configuration = new Configuration.Builder()
                    .zone(new FixedZone(new String[]{UPLOAD_HOST}))
                    .useHttps(false)
                    .build();
            sUploadManager = new UploadManager(configuration);
        }
        return sUploadManager;
    }

    private static UpCompletionHandler handler(final UploadListener listener) {
        return new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // A URL is made only from a successful response with a body, so key abc gives
                // DOMAIN followed by abc. A response without a key yields DOMAIN alone, since
                // optString returns an empty string.
                if (info.isOK() && response != null) {
                    listener.done(DOMAIN + response.optString("key"));
                } else {
                    Log.e(TAG, "upload failed: " + info);
                    listener.done(null);
                }
            }
        };
    }

    private static String token() {
        // A new token is signed with the keys for the bucket on every upload.
        return Auth.create(ACCESS_KEY, SECRET_KEY).uploadToken(BUCKET);
    }

    public static void uploadPic(byte[] data, UploadListener listener) {
        // The null key leaves naming to the server, which is why the handler reads the key back
        // from the response.
        getUploadManager().put(data, null, token(), handler(listener), null);
    }

    public static void uploadPic(File file, UploadListener listener) {
        getUploadManager().put(file, null, token(), handler(listener), null);
    }

    /**
     * Emits the URL, or an error when the upload failed.
     */
    public static Observable<String> uploadPic(final byte[] data) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(final Subscriber<? super String> subscriber) {
                // Each subscription starts its own upload.
                uploadPic(data, new UploadListener() {
                    @Override
                    public void done(String url) {
                        if (url == null) {
                            subscriber.onError(new IOException("upload failed"));
                        } else {
                            subscriber.onNext(url);
                            subscriber.onCompleted();
                        }
                    }
                });
            }
        });
    }

    /**
     * Uploads the pair's file and puts its URL into the pair; a failed upload leaves it null.
     */
    public static Observable<Pair<String, File>> uploadPic(final Pair<String, File> pair) {
        return Observable.create(new Observable.OnSubscribe<Pair<String, File>>() {
            @Override
            public void call(final Subscriber<? super Pair<String, File>> subscriber) {
                uploadPic(pair.second, new UploadListener() {
                    @Override
                    public void done(String url) {
                        // The pair is changed in place and always emitted, so callers check first
                        // for null to spot a failed upload.
                        pair.first = url;
                        subscriber.onNext(pair);
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    private static File cacheFile(String url) {
        File dir = new File(Model.getContext().getCacheDir(), "qiniu");
        dir.mkdirs();
        // The name is the URL's hashCode in unsigned hex, so -1 becomes ffffffff; saveImage and
        // getLocalImage meet on this name.
        return new File(dir, Integer.toHexString(url.hashCode()));
    }

    /**
     * Emits the cached photo of the URL, or null when it isn't cached.
     */
    public static Observable<Bitmap> getLocalImage(final String url) {
        return Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                File file = cacheFile(url);
                // null means either no cached file or a file BitmapFactory couldn't decode; the
                // file is read on the subscribing thread.
                subscriber.onNext(file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null);
                subscriber.onCompleted();
            }
        });
    }

    public static void saveImage(String url, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        try {
            FileOutputStream out = new FileOutputStream(cacheFile(url));
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            // A failed write is only logged, and the photo stays uncached.
            Log.e(TAG, "saveImage", e);
        }
    }
}
