/*
 * Holds angle constants: a full turn in radians, and pi.
 */
package com.taldavik.scientific;

public class Const {
    public static final double radians = Math.PI * 2.0;
    public static final double pi = Math.PI;
}
