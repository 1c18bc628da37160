/*
 * Shows a single image, loaded from the URL passed in the starting intent, as the whole content
 * view, and closes when it is tapped.
 */
package com.wellator.letgo.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.wellator.letgo.base.BaseActivity;

/**
 * One photo alone, full screen; a tap closes it.
 */
public class BigImageActivity extends BaseActivity {
    private static final String KEY_URL = "KEY_URL";

    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, BigImageActivity.class);
        intent.putExtra(KEY_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimpleDraweeView imageView = new SimpleDraweeView(this);
        // The view is built in code and is the only content, so its one input is the URL extra
        // that startActivity puts in the intent.
        imageView.setImageURI(Uri.parse(getIntent().getStringExtra(KEY_URL)));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setContentView(imageView);
    }
}
