package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Hyphenate chat SDK's chat manager: an in-process chat service. Every account's
 * conversations are kept here; a message to the logged-in account reaches the listeners on the
 * main thread, and one to another account waits until that account logs in.
 */
public class EMChatManager {
    private final List<EMMessageListener> listeners = new ArrayList<>();
    // account -> (other account -> messages)
    private final Map<String, Map<String, List<EMMessage>>> conversations = new LinkedHashMap<>();
    // account -> messages not yet handed to it
    private final Map<String, List<EMMessage>> waiting = new HashMap<>();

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
    public synchronized void sendMessage(EMMessage message) {
        conversation(message.getFrom(), message.getTo()).add(message);
        if (!message.getFrom().equals(message.getTo())) {
            conversation(message.getTo(), message.getFrom()).add(message);
        }
        if (message.getTo().equals(EMClient.getInstance().getCurrentUser())) {
            deliver(Collections.singletonList(message));
        } else {
            if (!waiting.containsKey(message.getTo())) {
                waiting.put(message.getTo(), new ArrayList<EMMessage>());
            }
            waiting.get(message.getTo()).add(message);
        }
    }

    synchronized void deliverWaiting(String account) {
        List<EMMessage> messages = waiting.remove(account);
        if (messages != null) {
            deliver(messages);
        }
    }

    private void deliver(final List<EMMessage> messages) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (EMMessageListener listener : new ArrayList<>(listeners)) {
                    listener.onMessageReceived(messages);
                }
            }
        });
    }

    public synchronized List<EMMessage> getConversation(String other) {
        return new ArrayList<>(conversation(EMClient.getInstance().getCurrentUser(), other));
    }

    /**
     * The other accounts the logged-in account has exchanged a message with.
     */
    public synchronized List<String> getConversationNames() {
        List<String> names = new ArrayList<>();
        Map<String, List<EMMessage>> all = conversations.get(EMClient.getInstance().getCurrentUser());
        if (all != null) {
            for (Map.Entry<String, List<EMMessage>> conversation : all.entrySet()) {
                if (!conversation.getValue().isEmpty()) {
                    names.add(conversation.getKey());
                }
            }
        }
        return names;
    }
}
