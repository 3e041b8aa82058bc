/*
 * Holds shared constants and two mutable static fields that start empty and zero.
 */
package com.android.vending.util;

public class CommonConsts {
    
	public static final String IAB_KEY = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
	
    public static final int RC_REQUEST = 10001;

    /**
     * Not final, so any code can overwrite these two values for the whole process.
     */
    public static String CHARGE_KEY = "";
    public static int CHARGE_QTY = 0;
    
}
