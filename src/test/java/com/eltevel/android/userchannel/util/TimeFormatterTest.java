/*
 * Parses a time in the default zone and expects format2 to print the same fields as 17 digits,
 * yyyyMMddHHmmssSSS, so both sides must use that zone.
 */
package com.eltevel.android.userchannel.util;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;

import org.junit.Test;

public class TimeFormatterTest {

    @Test
    public void format2GivesSeventeenDigitsDownToMilliseconds() throws Exception {
        long time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").parse("2020-01-01 08:30:05.123").getTime();
        assertEquals("20200101083005123", TimeFormatter.format2(time));
    }
}
