/*
 * Error codes and ready-made SdkError values for the platform plug-in; each factory returns a new
 * object with a fixed code, and only errorOf takes its message from the caller.
 */
package com.s.plugin.platform.model;

import com.s.core.model.SdkError;

public final class PlatformErrors
{
	public static final int CHECK_FAILED = 10001;
	public static final int LOGIN_FAILED = 10002;
	public static final int PAY_FAILED = 10003;
	public static final int PAY_CANCELLED = 10004;
	/**
	 * The SDK server did not answer.
	 */
	public static final int NO_ANSWER = 30000;

	/**
	 * Any message goes out under CHECK_FAILED, so the caller picks the text but not the code.
	 */
	public static SdkError errorOf(String msg)
	{
		return new SdkError(CHECK_FAILED, msg);
	}

	public static SdkError loginFailure()
	{
		return new SdkError(LOGIN_FAILED, "登录失败");
	}

	public static SdkError payFailure()
	{
		return new SdkError(PAY_FAILED, "支付失败");
	}

	public static SdkError payCancel()
	{
		return new SdkError(PAY_CANCELLED, "支付取消");
	}

	public static SdkError noAnswer()
	{
		return new SdkError(NO_ANSWER, "SDK服务器无应答");
	}
}
