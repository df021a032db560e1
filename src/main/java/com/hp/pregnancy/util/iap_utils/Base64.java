/*
 * Wraps the platform's android.util.Base64 to give encoded bytes as one string.
 */
package com.hp.pregnancy.util.iap_utils;

/**
 * Base64 encoding (RFC 4648 alphabet, with padding, no line breaks).
 */
public class Base64 {

    public static String encode(byte[] source) {
        return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
    }
}
