package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Hyphenate chat SDK's chat manager: an in-process chat service. Every account's
 * conversations are kept here; a message to the logged-in account reaches the listeners on the
 * main thread.
 */
public class EMChatManager {
    private final List<EMMessageListener> listeners = new ArrayList<>();
    // account -> (other account -> messages)
    private final Map<String, Map<String, List<EMMessage>>> conversations = new LinkedHashMap<>();

    EMChatManager() {
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    private synchronized List<EMMessage> conversation(String account, String other) {
        Map<String, List<EMMessage>> all = conversations.get(account);
        if (all == null) {
            all = new LinkedHashMap<>();
            conversations.put(account, all);
        }
        List<EMMessage> messages = all.get(other);
        if (messages == null) {
            messages = new ArrayList<>();
            all.put(other, messages);
        }
        return messages;
    }

    /**
     * Sends a text from one account to another; both keep it in their conversation.
     */
    public void sendMessage(final EMMessage message) {
        conversation(message.getFrom(), message.getTo()).add(message);
        if (!message.getFrom().equals(message.getTo())) {
            conversation(message.getTo(), message.getFrom()).add(message);
        }
        if (message.getTo().equals(EMClient.getInstance().getCurrentUser())) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    for (EMMessageListener listener : new ArrayList<>(listeners)) {
                        listener.onMessageReceived(Collections.singletonList(message));
                    }
                }
            });
        }
    }

    public synchronized List<EMMessage> getConversation(String other) {
        return new ArrayList<>(conversation(EMClient.getInstance().getCurrentUser(), other));
    }

    /**
     * The other accounts the logged-in account has talked with.
     */
    public synchronized List<String> getConversationNames() {
        Map<String, List<EMMessage>> all = conversations.get(EMClient.getInstance().getCurrentUser());
        return all == null ? new ArrayList<String>() : new ArrayList<>(all.keySet());
    }
}
