package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate chat SDK's options.
 */
public class EMOptions {
    private boolean acceptInvitationAlways = true;

    public void setAcceptInvitationAlways(boolean accept) {
        acceptInvitationAlways = accept;
    }
}
