/*
 * A Toolbar whose constructor adds a single-line search field. setup puts a labelled back arrow
 * before the field that finishes the given activity, and sends the field's text to the listener on
 * an editor action.
 */
package com.wellator.letgo.view;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.wellator.letgo.R;

/**
 * A toolbar with a search field: its search action hands the typed key to the listener, and the
 * back arrow, labelled, closes the activity.
 */
public class SearchToolbar extends Toolbar {
    private EditText editText;

    public interface OnSearchListener {
        void search(String key);
    }

    public SearchToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setId(R.id.text);
        editText.setSingleLine(true);
        // Shows a search key on the soft keyboard in place of Enter.
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(editText, new Toolbar.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setup(final Activity activity, final OnSearchListener listener) {
        TextView back = new TextView(getContext());
        back.setText(R.string.common_back);
        // Opaque white text.
        back.setTextColor(0xFFFFFFFF);
        back.setGravity(Gravity.CENTER_VERTICAL);
        back.setCompoundDrawablesWithIntrinsicBounds(R.drawable.up, 0, 0, 0);
        // Index 0 puts the back label ahead of the field, and each setup call adds another label,
        // so call it once.
        addView(back, 0, new Toolbar.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action searches, whatever its actionId, and returning true marks the
                // action as handled here.
                listener.search(editText.getText().toString());
                return true;
            }
        });
    }
}
