package com.elbero.slws.def;

/**
 * The code of each callback that Unity gets.
 */
public class StatusCode {
    public static final int SUCCESS = 0;
    public static final int FAIL = 1;
    public static final int PAY_USER_EXIT = 2;
}
