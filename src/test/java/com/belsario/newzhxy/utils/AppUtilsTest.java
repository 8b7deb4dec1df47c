/*
 * Pins compareVersion: parts compare as numbers, so 1.10 > 1.9, and a missing trailing part counts
 * as 0, so 2.1 equals 2.1.0 but is below 2.1.1.
 */
package com.belsario.newzhxy.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The homes prompt for an update when compareVersion(installed, newest) is -1. */
public class AppUtilsTest {

    @Test
    public void versionsCompareByNumberPartByPart() {
        assertEquals(-1, AppUtils.compareVersion("1.0.0", "9.9.9"));
        assertEquals(1, AppUtils.compareVersion("1.10", "1.9"));
        assertEquals(0, AppUtils.compareVersion("2.1", "2.1.0"));
        assertEquals(-1, AppUtils.compareVersion("2.1", "2.1.1"));
        assertEquals(0, AppUtils.compareVersion("3.0.2", "3.0.2"));
    }
}
