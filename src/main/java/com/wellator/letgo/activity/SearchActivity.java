/*
 * Shows past searches and opens SearchResultActivity for a typed or tapped query. History lives in
 * the "history" SharedPreferences file as a "count" entry plus one entry per index from "0" to
 * count-1. addHistory() appends at index count, loadHistories() reads the entries newest first,
 * and clearHistory() resets only the count. onResume() reloads the list into the adapter.
 */
package com.wellator.letgo.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.wellator.letgo.R;
import com.wellator.letgo.adapter.HistoryAdapter;
import com.wellator.letgo.base.BaseActivity;
import com.wellator.letgo.view.SearchToolbar;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity {
    private static final String history_file = "history";
    private static final String history_count = "count";

    /**
     * The adapter holds this list; it is cleared and refilled in place so the adapter keeps the
     * same reference.
     */
    private ArrayList<String> histories = new ArrayList<>();
    private HistoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        adapter = new HistoryAdapter(this, histories, new HistoryAdapter.ItemClickListener() {
            @Override
            public void clickHistory(String history) {
                SearchResultActivity.startActivity(SearchActivity.this, history);
            }

			/* 清除历史 */
            @Override
            public void clearClick() {
                clearHistory();
                loadHistories();
                adapter.notifyDataSetChanged();
            }
        });
        RecyclerView listView = (RecyclerView) findViewById(R.id.history_list);
        if (listView != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            listView.setLayoutManager(layoutManager);
            listView.setHasFixedSize(true);
            listView.setAdapter(adapter);
        }

        SearchToolbar searchToolbar = (SearchToolbar) findViewById(R.id.search_toolbar);
        if (searchToolbar != null) {
            searchToolbar.setup(this, new SearchToolbar.OnSearchListener() {
                @Override
                public void search(String key) {
                    // Blank keys are ignored, and a key already stored is not added again, so a
                    // repeated search keeps its old position.
                    if (key.trim().equals("")) return;
                    if (!historyExists(key))
                        addHistory(key);
                    SearchResultActivity.startActivity(SearchActivity.this, key);
                }
            });
        }
    }

    private void addHistory(String key) {
        // For example, with count "2" the key is stored under "2" and count becomes "3".
        int count = getHistoryCount() + 1;
        SharedPreferences preferences = getSharedPreferences(history_file, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(history_count, "" + count);
        editor.putString("" + (count - 1), key);
        editor.apply();
    }

    private int getHistoryCount() {
        SharedPreferences preferences = getSharedPreferences(history_file, MODE_PRIVATE);
        // The count is stored as a string; a missing or unparseable value counts as 0.
        String count = preferences.getString(history_count, "0");
        int result;
        try {
            result = Integer.parseInt(count);
        } catch (Exception e) {
            result = 0;
        }
        return result;
    }

    private void loadHistories() {
        histories.clear();

        SharedPreferences preference = getSharedPreferences(history_file, MODE_PRIVATE);
        // Walks from the highest index down, so the newest search comes first; empty entries are
        // skipped.
        for (int i = getHistoryCount(); i > 0; i --) {
            String key = preference.getString("" + (i - 1), "");
            if (!key.equals("")) {
                histories.add(key);
            }
        }
    }

    private void clearHistory() {
        SharedPreferences preferences = getSharedPreferences(history_file, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Old index entries stay in the file but lie beyond the count, so they are no longer read,
        // and later adds overwrite them.
        editor.putString(history_count, "0");
        editor.apply();
    }

    private boolean historyExists(String key) {
        SharedPreferences preferences = getSharedPreferences(history_file, MODE_PRIVATE);
        for (int i = getHistoryCount(); i > 0; i --) {
            String s = preferences.getString("" + (i - 1), "");
            if (s.equals(key)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadHistories();
        adapter.notifyDataSetChanged();
    }
}
