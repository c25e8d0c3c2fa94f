/*
 * Integer account type codes; Normal is zero.
 */
package com.elbero.slws.def;

public class AccountType {
    public static final int Normal = 0;
}
