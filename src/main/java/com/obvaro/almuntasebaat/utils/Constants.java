/*
 * Shared timing values; AI_DELAY is half of SPLASH_TIME_OUT.
 */
package com.obvaro.almuntasebaat.utils;

public class Constants {
    /**
     * Duration of wait
     **/
    public static final int SPLASH_TIME_OUT = 2000;
    public static final int AI_DELAY = 1000;
}
