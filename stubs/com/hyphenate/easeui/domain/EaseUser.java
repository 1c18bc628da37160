package com.hyphenate.easeui.domain;

/**
 * Stand-in for EaseUI's user: the nickname and avatar shown for a chat account.
 */
public class EaseUser {
    private final String nickname;
    private String avatar;

    public EaseUser(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
