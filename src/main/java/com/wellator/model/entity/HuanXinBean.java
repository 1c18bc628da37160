/*
 * The server's answer for one chat name, whose data holds the user's nickname and avatar; errno
 * and msg come from the base class.
 */
package com.wellator.model.entity;

import com.wellator.model.entity.common.QuTaoResultBean;

/**
 * The QuTao user behind a chat (hx) name.
 */
public class HuanXinBean extends QuTaoResultBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String nickname;
        private String avatar;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
