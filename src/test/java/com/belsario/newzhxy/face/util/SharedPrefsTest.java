/*
 * Checks SharedPrefs' int-list storage in a Robolectric app context: a stored list reads back
 * equal and in the same order, and a key never written yields an empty list rather than null.
 */
package com.belsario.newzhxy.face.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefsTest {

    @Test
    public void anIntListStoredReadsBackAndAnAbsentKeyIsEmpty() {
        Context context = RuntimeEnvironment.getApplication();
        // The values are out of numeric order, so a read that sorted or deduplicated them would
        // fail the equality check.
        SharedPrefs.putIntList(context, "actions", Arrays.asList(1000, 1004, 1001));
        assertEquals(Arrays.asList(1000, 1004, 1001), SharedPrefs.getIntList(context, "actions"));
        assertTrue(SharedPrefs.getIntList(context, "never_stored").isEmpty());
    }
}
