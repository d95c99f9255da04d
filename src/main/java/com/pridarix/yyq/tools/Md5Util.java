/*
 * Returns the MD5 digest of a string as 32 lowercase hex characters, or an empty string when MD5
 * is unavailable.
 */
package com.pridarix.yyq.tools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    public static String md5(String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input is hashed in that
            // encoding.
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();
            return toHex(messageDigest);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String toHex(byte[] bytes) {
        StringBuilder hexString = new StringBuilder(bytes.length * 2);
        int len = bytes.length;

        for (int i = 0; i < len; i++) {
            // Pads bytes below 0x10, e.g. 0x0a becomes "0a" rather than "a".
            if ((bytes[i] & 0xFF) < 0x10)
                hexString.append("0");

            hexString.append(Integer.toHexString(0xFF & bytes[i]));
        }

        return hexString.toString();
    }
}
