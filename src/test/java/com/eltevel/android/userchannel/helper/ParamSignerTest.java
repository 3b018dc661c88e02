/*
 * Checks ParamSigner against a signature computed independently here, and checks how it builds
 * query strings.
 */
package com.eltevel.android.userchannel.helper;

import static org.junit.Assert.assertEquals;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

public class ParamSignerTest {

    /**
     * Builds the expected sign: pairs sorted by key and written as key=value&, then the fixed
     * suffix, hashed with SHA-1 over UTF-8 and printed as 40 uppercase hex digits.
     */
    private static String expectedSign(Map<String, String> params) throws Exception {
        StringBuilder text = new StringBuilder();
        // TreeMap sorts in String order, where uppercase comes first, so the order here is Zone,
        // appKey, userId.
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        text.append("OAUTH_SECRET_PLACEHOLDER&APP_KEY_PLACEHOLDER");
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.toString().getBytes(StandardCharsets.UTF_8));
        // %040x restores the leading zeros that BigInteger drops, which keeps the length at 40.
        return String.format("%040x", new BigInteger(1, digest)).toUpperCase();
    }

    @Test
    public void signHashesSortedPairsWithSecretAndAppKey() throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("userId", "5590364");
        params.put("Zone", "a");
        params.put("appKey", "k");
        assertEquals(expectedSign(params), ParamSigner.sign(params));
        // An empty map signs only the suffix.
        assertEquals(expectedSign(new TreeMap<String, String>()), ParamSigner.sign(new LinkedHashMap<String, String>()));
    }

    @Test
    public void buildQueryJoinsPairsWithoutLeadingAmpersand() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("uid", "7");
        params.put("pg", "2");
        // Pairs keep their insertion order, and an empty map gives an empty string.
        assertEquals("uid=7&pg=2", ParamSigner.buildQuery(params));
        assertEquals("", ParamSigner.buildQuery(new LinkedHashMap<String, String>()));
    }
}
