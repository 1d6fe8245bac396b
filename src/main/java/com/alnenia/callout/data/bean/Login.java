package com.alnenia.callout.data.bean;

import com.alnenia.callout.data.result.Result;

/**
 * Login reply: the account comes in user, not in data.
 */
public class Login extends Result {

    private User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
