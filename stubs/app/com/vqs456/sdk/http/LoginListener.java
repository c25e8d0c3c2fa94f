// Stand-in for the channel SDK's login listener (the channel's sign-in service is not rebuilt).
package com.vqs456.sdk.http;

public interface LoginListener {
    void LoginSuccess(String status, String userID, String userName, String timestamp, String sign);

    void LoginFailure(String msg);
}
