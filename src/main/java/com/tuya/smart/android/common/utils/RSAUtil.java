package com.tuya.smart.android.common.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/** RSA encryption with the cloud's public key (PKCS#1 padding, Base64 output). */
public class RSAUtil {
    private static PublicKey publicKey;

    /** key: the decimal modulus and exponent joined by a newline. A bad key leaves none set. */
    public static void generateRSAPublicKey(String key) {
        publicKey = null;
        try {
            String[] parts = key.split("\n");
            publicKey = KeyFactory.getInstance("RSA").generatePublic(
                    new RSAPublicKeySpec(new BigInteger(parts[0].trim()), new BigInteger(parts[1].trim())));
        } catch (Exception e) {
            // encrypt reports the missing key
        }
    }

    public static String encrypt(String text) throws Exception {
        if (publicKey == null) {
            throw new IllegalStateException("no public key");
        }
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }
}
