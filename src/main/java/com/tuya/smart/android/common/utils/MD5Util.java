/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 16-byte digest as standard Base64, a
 * 24-character string.
 */
package com.tuya.smart.android.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

// Plainest form for the cloud branch; the lead's MD5Util replaces it.
public class MD5Util {
    public static String md5AsBase64(String text) {
        try {
            // text must not be null; getBytes would throw.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(digest);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is wrapped as an unchecked state
            // error, not passed to callers.
            throw new IllegalStateException(e);
        }
    }
}
