/*
 * Reads the conversation names once, at creation, and shows only each partner's nickname, with no
 * last message or unread count. A tap opens the chat with that account.
 */
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.controller.EaseUI;

import java.util.List;

/**
 * Stand-in for EaseUI's conversation list: the accounts the logged-in account has talked with; a
 * tap opens that chat.
 */
public class EaseConversationListFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getContext());
        final List<String> names = EMClient.getInstance().chatManager().getConversationNames();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
        for (String name : names) {
            adapter.add(provider == null ? name : provider.getUser(name).getNickname());
        }
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ChatActivity.startActivity(getContext(), names.get(position));
            }
        });
        return list;
    }
}
