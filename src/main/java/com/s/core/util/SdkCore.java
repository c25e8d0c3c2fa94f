package com.s.core.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.s.core.model.AppInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.function.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's settings (debug mode, the config asset) and its way to the SDK server.
 */
public final class SdkCore
{
	private static final String CONFIG_ASSET = "SResources/sdk_config.json";
	private static final SdkCore instance = new SdkCore();

	private boolean debugMode;
	private AppInfo appInfo = new AppInfo("");

	public static SdkCore getInstance()
	{
		return instance;
	}

	public boolean isDebugMode()
	{
		return debugMode;
	}

	public void setDebugMode(boolean debug)
	{
		debugMode = debug;
	}

	public AppInfo getAppInfo()
	{
		return appInfo;
	}

	/**
	 * Reads the config asset: the app id and the SDK server's address. A missing or bad asset is
	 * only logged and gives an empty config.
	 */
	public JSONObject loadConfig(Context context)
	{
		JSONObject config = new JSONObject();
		try
		{
			config = new JSONObject(readAll(context.getAssets().open(CONFIG_ASSET)));
		}
		catch (IOException | JSONException e)
		{
			Logger.warn("SDK配置读取失败: " + e);
		}
		appInfo = new AppInfo(config.optString("appId"));
		AppConstants.baseUrl = config.optString("baseUrl");
		return config;
	}

	/**
	 * Posts the params as a form to the SDK server's path off the main thread. answer, if any, gets
	 * the server's JSON reply on the main thread, or null when no answer came.
	 */
	public void post(final String path, final Map<String, String> params, final Consumer<JSONObject> answer)
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				JSONObject reply = null;
				try
				{
					reply = new JSONObject(send(AppConstants.getBaseUrl() + path, params));
				}
				catch (IOException | JSONException e)
				{
					Logger.warn("SDK服务器无应答 " + path + ": " + e);
				}
				final JSONObject result = reply;
				if (answer != null)
				{
					new Handler(Looper.getMainLooper()).post(new Runnable()
					{
						@Override
						public void run()
						{
							answer.accept(result);
						}
					});
				}
			}
		}).start();
	}

	private static String send(String url, Map<String, String> params) throws IOException
	{
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet())
		{
			if (body.length() > 0)
			{
				body.append('&');
			}
			String value = entry.getValue() == null ? "" : entry.getValue();
			body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try
		{
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			return readAll(connection.getInputStream());
		}
		finally
		{
			connection.disconnect();
		}
	}

	private static String readAll(InputStream in) throws IOException
	{
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0; )
			{
				bytes.write(buffer, 0, n);
			}
			return bytes.toString("UTF-8");
		}
		finally
		{
			in.close();
		}
	}
}
