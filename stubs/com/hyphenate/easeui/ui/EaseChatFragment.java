/*
 * Builds the screen in code, with no EaseUI layouts. The title is the partner's nickname, plus the
 * goods name and price when a goods_name argument is given. The list is refreshed only at creation
 * and after this screen's own sends, so incoming messages show only on reopening. Send ignores
 * text that is blank once trimmed.
 */
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;

/**
 * Stand-in for EaseUI's chat screen: the conversation with the "userId" argument, a line with the
 * goods_name and goods_price arguments on top, and a field whose text is sent.
 */
public class EaseChatFragment extends Fragment {
    private String toChatUser;
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        toChatUser = args.getString("userId");
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(getContext());
        title.setText(nickname(toChatUser) + (args.getString("goods_name") == null ? ""
                : "  " + args.getString("goods_name") + " " + args.getString("goods_price")));
        root.addView(title);
        ListView list = new ListView(getContext());
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        final EditText input = new EditText(getContext());
        root.addView(input);
        Button send = new Button(getContext());
        send.setText("Send");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (!text.trim().isEmpty()) {
                    EMClient.getInstance().chatManager().sendMessage(new EMMessage(EMClient.getInstance().getCurrentUser(), toChatUser, text));
                    input.setText("");
                    refresh();
                }
            }
        });
        root.addView(send);
        refresh();
        return root;
    }

    private String nickname(String account) {
        EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
        return provider == null ? account : provider.getUser(account).getNickname();
    }

    void refresh() {
        adapter.clear();
        for (EMMessage message : EMClient.getInstance().chatManager().getConversation(toChatUser)) {
            adapter.add(nickname(message.getFrom()) + ": " + message.getText());
        }
    }

    public void onBackPressed() {
        getActivity().finish();
    }
}
