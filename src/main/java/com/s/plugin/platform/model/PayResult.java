package com.s.plugin.platform.model;

/**
 * The SDK server's answer to a pay: its order, or why it refused.
 */
public class PayResult
{
	public boolean failed;
	public String errorMessage;
	public String orderId;
}
