/*
 * Static helpers: a heap-space estimate, power-of-two rounding, random alphanumeric keys and IVs,
 * and a cookie sync.
 */
package com.ixvinix.pt.util;

import android.content.Context;
import android.os.Debug;
import android.util.Log;
import android.webkit.CookieSyncManager;

import java.security.SecureRandom;

public class Utils {    
    
    public static long getFreeHeapMemory(){

        long maxMemory = Runtime.getRuntime().maxMemory();
        long usedJavaMemory = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
        long nativeMemory = Debug.getNativeHeapAllocatedSize();

        // Example: 256 MB maximum heap, 100 MB Java heap in use and 50 MB native heap give 106 MB
        // free. The result can be negative.
        long free = maxMemory - (usedJavaMemory + nativeMemory);

        Log.i("Bitmap", "free memory " + free);

        return free;
    }

    /**
     * Rounds x up to a power of two by spreading the highest set bit of x-1 into every lower bit,
     * then adding 1. For 5: 4 becomes 7, and 7+1 is 8. An input of 4 stays 4, 1 stays 1, and 0
     * returns 0.
     */
    public static int nextNumberPowerOfTwo(int x) {
        x = x - 1;
        x |= x >> 1; // handle 2 bit numbers
        x |= x >> 2; // handle 4 bit numbers
        x |= x >> 4; // handle 8 bit numbers
        x |= x >> 8; // handle 16 bit numbers
        x |= x >> 16; // handle 32 bit numbers
        // An int shift distance is taken modulo 32, so this step ORs x with itself and leaves it
        // unchanged.
        x |= x >> 32;
        x = x + 1;

        return x;
    }

    /**
     * A random 32-character key (256 bits when read as ASCII bytes) for AES-256.
     */
    public static String generateKey() {
        return randomString(32);
    }

    /**
     * A random 16-character initialisation vector, one AES block.
     */
    public static String generateIv() {
        return randomString(16);
    }

    private static String randomString(int length) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is picked uniformly from the 62 letters and digits.
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    public static void syncCookies(Context context) {
        try {

            CookieSyncManager.createInstance(context);
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
