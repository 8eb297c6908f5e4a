/*
 * Holds three public static strings shared process-wide; each stays null until assigned.
 */
package com.prilafen.utils;

public class PLMBHRALM_Utils {

    public static String ping;
    public static String download;
    public static String upload;
}
