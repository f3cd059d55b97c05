/*
 * Hashes bytes, or a string's UTF-8 bytes, with MD5 and writes the 16 digest bytes as 32 lowercase
 * hex digits, high nibble first.
 */
package com.ps.framework.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as 32 lowercase hex characters.
 */
public final class MD5Utils {

    private MD5Utils() {
    }

    public static String md5(String text) {
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String md5(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder builder = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // The masks drop sign bits: byte 0xAB is -85, shifting gives -6, and & 0xF makes
                // 10, written a, then b for the low nibble.
                builder.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
