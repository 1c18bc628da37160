/*
 * Holds a user's own invitation code and whether the user has been invited, mapped by Gson from
 * the mycode and is_invited keys, with an empty constructor for deserialization and plain
 * accessors.
 */
package com.wellator.model.entity;

import com.google.gson.annotations.SerializedName;

public class InvitationBean {
    @SerializedName("mycode")
    String myCode;

    @SerializedName("is_invited")
    boolean isInvited;

    public InvitationBean(){};

    public InvitationBean(String myCode,boolean isInvited)
    {
        this.myCode = myCode;
        this.isInvited = isInvited;
    }

    public String getMyCode() {
        return myCode;
    }

    public void setMyCode(String myCode) {
        this.myCode = myCode;
    }

    public boolean getIsInvited() {
        return isInvited;
    }

    public void setIsInvited(boolean isInvited) {
        this.isInvited = isInvited;
    }
}
