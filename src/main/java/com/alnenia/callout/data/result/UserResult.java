/*
 * Reply envelope whose data is one User account, filled by the JSON converter.
 */
package com.alnenia.callout.data.result;

import com.alnenia.callout.data.bean.User;

public class UserResult extends Result {

    private User data;

    public User getData() {
        return data;
    }

    public void setData(User data) {
        this.data = data;
    }
}
