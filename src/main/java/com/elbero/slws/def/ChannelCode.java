/*
 * Holds one integer channel code as a named constant.
 */
package com.elbero.slws.def;

public class ChannelCode {
    public static final int CHANNEL_YOUGU_IOSYY = 456;
}
