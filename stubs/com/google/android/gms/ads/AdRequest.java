/*
 * Stand-in for the ad service's request type (no ad service can be had here): it carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {
}
