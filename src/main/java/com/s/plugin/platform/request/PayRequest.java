package com.s.plugin.platform.request;

import android.content.Context;

import com.s.core.util.SdkCore;
import com.s.plugin.platform.model.PayResult;
import com.s.plugin.platform.model.PlatformErrors;

import java.util.Map;
import java.util.function.Consumer;

import org.json.JSONObject;

/**
 * Asks the SDK server for an order. The callback is answered on the main thread: the order, or a
 * failed result with the server's message, or onError when the server gave no answer.
 */
public class PayRequest
{
	public PayRequest(Context context, Map<String, String> payParams, final PlatformCallback callback)
	{
		SdkCore.getInstance().post("pay", payParams, new Consumer<JSONObject>()
		{
			@Override
			public void accept(JSONObject reply)
			{
				if (reply == null)
				{
					callback.onError(PlatformErrors.noAnswer());
					return;
				}
				PayResult result = new PayResult();
				if (reply.optInt("code") != 0)
				{
					result.failed = true;
					result.errorMessage = reply.optString("msg");
				}
				else
				{
					result.orderId = reply.optJSONObject("data").optString("orderId");
				}
				callback.handlePayResult(result);
			}
		});
	}
}
