/*
 * An SdkResult for failures; it adds nothing beyond code and message.
 */
package com.s.core.model;

public class SdkError extends SdkResult
{
	public SdkError(int code, String message)
	{
		super(code, message);
	}
}
