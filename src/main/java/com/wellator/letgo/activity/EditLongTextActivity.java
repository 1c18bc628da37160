/*
 * A full-screen text editor that returns what the user typed to the activity that opened it. The
 * static startActivity methods put a title, hint and starting text into extras and launch for a
 * result. onCreate applies them and places the cursor at the end. The ok menu item returns the
 * text under RESULT_KEY with RESULT_OK; the navigation arrow closes without setting a result.
 */
package com.wellator.letgo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.wellator.letgo.R;

public class EditLongTextActivity extends AppCompatActivity {

    /**
     * Public so callers read the returned text back with the same key string.
     */
    public static String RESULT_KEY = "result_key";
    public static String TOOLBAR_KEY = "toolbar_key";
    public static String HINT_KEY = "hint_key";
    public static String CONTENT_KEY = "content_key";

    private EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_long_text);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Intent intent = getIntent();
        editText = (EditText) findViewById(R.id.long_text);
        setTitle(intent.getStringExtra(TOOLBAR_KEY));
        editText.setHint(intent.getStringExtra(HINT_KEY));
        editText.setText(intent.getStringExtra(CONTENT_KEY));
        // Places the cursor after whatever text was set so typing continues at the end.
        editText.setSelection(editText.getText().length());

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditLongTextActivity.this.finish();
            }
        });

    }

    /**
     * Variant for starting with an empty editor; delegates with "" as content.
     */
    public static void startActivity(Activity activity, String title, String hint, int requestCode) {
        startActivity(activity, title, hint, "", requestCode);
    }

    public static void startActivity(Activity activity, String title, String hint, String content, int requestCode) {
        Intent intent = new Intent(activity, EditLongTextActivity.class);
        intent.putExtra(TOOLBAR_KEY, title);
        intent.putExtra(HINT_KEY, hint);
        intent.putExtra(CONTENT_KEY, content);
        // Launched for a result so requestCode comes back to the caller's onActivityResult.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Takes a View so a layout can bind it as a click handler.
     */
    public void finishActivity(View view) {
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_crop, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the ok item returns a result; every item, including others, returns true without
        // reaching super.
        switch (item.getItemId()) {
            case R.id.ok:
                Intent intent = new Intent();
                intent.putExtra(RESULT_KEY, editText.getText().toString());
                // RESULT_OK plus the text extra is what the caller checks for; closing any other
                // way leaves no result set.
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
        return true;
    }
}
