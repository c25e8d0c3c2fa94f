package com.s.plugin.platform.request;

import com.s.core.model.SdkError;
import com.s.core.model.SdkResult;
import com.s.plugin.platform.model.PayResult;

/**
 * Answers from the platform: a PayRequest's result or error, the platform SDK's readiness and
 * its results.
 */
public interface PlatformCallback
{
	void handlePayResult(PayResult payResult);

	void onError(SdkError error);

	void onPlatformReady();

	void onSdkResult(SdkResult result);
}
