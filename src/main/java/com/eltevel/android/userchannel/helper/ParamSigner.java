/*
 * Builds a request signature and a query string from a parameter map. sign sorts the keys and
 * joins them as key=value pairs. It then appends the two class constants, hashes the text with
 * SHA-1 and returns uppercase hex. buildQuery joins the pairs in the map's own order and encodes
 * nothing.
 */
package com.eltevel.android.userchannel.helper;

import android.support.annotation.NonNull;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ParamSigner {

    public static String sign(Map<String, String> paramMap) {
        List<String> keys = new ArrayList<>(paramMap.keySet());
        // Orders keys by String.compareTo, that is by UTF-16 code units, so "Z" sorts before "a"
        // and the signature does not depend on the map's iteration order.
        Collections.sort(keys, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return compareKeys(lhs, rhs);
            }

            public int compareKeys(String s1, String s2) {
                return s1.compareTo(s2);
            }
        });

        StringBuilder builder = new StringBuilder();
        for (String key : keys) {
            // Every pair ends with "&", so for {userId=5590364} the text is "userId=5590364&"
            // followed by the secret, "&" and the app key; values are appended unencoded.
            builder.append(key).append("=").append(paramMap.get(key)).append("&");
        }
        builder.append(OAUTH_SECRET).append("&").append(APPKEY);
        // If hashing throws, the stack trace is printed and the empty string is returned instead
        // of a signature.
        String sign = "";
        try {
            sign = sha1(builder.toString()).toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
    }

    private static String sha1(String value) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest digest = MessageDigest.getInstance("SHA-1");
        byte[] bytes = value.getBytes("utf-8");
        digest.update(bytes, 0, bytes.length);
        return toHex(digest.digest());
    }

    private static String toHex(byte[] data) {
        StringBuilder builder = new StringBuilder();
        for (byte aData : data) {
            // high nibble first, then low nibble
            int halfByteInt = (aData >>> 4) & 0x0F;
            // The mask on the sign-extended byte keeps only four bits, so byte 0xA3 yields 'a'
            // then '3'. A 20-byte SHA-1 digest gives 40 lowercase characters, which sign then
            // uppercases.
            for (int j = 0; j < 2; ++j) {
                char halfByteChar;
                if ((halfByteInt >= 0) && (halfByteInt <= 9))
                    halfByteChar = (char) ('0' + halfByteInt);
                else
                    halfByteChar = (char) ('a' + (halfByteInt - 10));
                builder.append(halfByteChar);
                halfByteInt = aData & 0x0F;
            }

        }
        return builder.toString();
    }


    public static String buildQuery(@NonNull Map<String, String> paramMap) {
        StringBuilder builder = new StringBuilder();
        // Iterates in the map's own order, so with a HashMap the pair order can differ from the
        // sorted order sign uses.
        Set<String> keySet = paramMap.keySet();
        for (String key : keySet) {
            builder.append("&").append(key).append("=").append(paramMap.get(key));
        }
        // Drops the leading "&": {a=1} becomes "a=1", while an empty map yields the empty string.
        if (builder.length() > 1) {
            return builder.substring(1);
        }
        return builder.toString();
    }


    private static String OAUTH_SECRET = "OAUTH_SECRET_PLACEHOLDER";
    private static String APPKEY = "APP_KEY_PLACEHOLDER";

    // 测试参数sign的生成
    public static void main(String[] args) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("userId", "5590364");
        System.out.print(ParamSigner.sign(paramMap));
    }
}
