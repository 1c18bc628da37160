/*
 * Lists the goods types from a string array resource; a tap stores the chosen text in a static
 * field and closes the screen, so callers read the field once this screen returns.
 */
package com.wellator.letgo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.wellator.letgo.R;
import com.wellator.letgo.base.BaseActivity;

/**
 * The goods types; the picked one goes into lastSelect and the screen closes.
 */
public class GoodsTypeActivity extends BaseActivity {
    /**
     * Static, so every instance shares it, and it keeps the last pick, including one from an
     * earlier visit, until a new tap replaces it.
     */
    public static String lastSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String[] types = getResources().getStringArray(R.array.goods_types);
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, types));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                lastSelect = types[position];
                finish();
            }
        });
        setContentView(listView);
    }
}
