/*
 * Holds one integer game code, SL_GAME, as a named constant.
 */
package com.elbero.slws.def;

public class GameCode {
    public static final int SL_GAME = 1;
}
