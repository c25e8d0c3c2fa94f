/*
 * LoginRequest calls one of these once per server reply, on the main thread.
 */
package com.s.plugin.platform.request;

import com.s.core.model.SdkError;
import com.s.plugin.platform.model.LoginInfo;

/**
 * Answers to a LoginRequest.
 */
public interface AccountListener
{
	void onLoginSuccess(LoginInfo loginInfo);

	void onSdkError(SdkError error);
}
