package com.belsario.newzhxy;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The numbers that the code uses in place of R fields resolve to the resources they mean. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void numbersInTheCodeNameTheirResources() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("right_in_activity", context.getResources().getResourceEntryName(2130771994));
        assertEquals("anim", context.getResources().getResourceTypeName(2130771994));
        assertEquals(context.getString(R.string.hint_wireless), context.getString(2131689953));
        // R$mipmap's numbers are pinned too: ic_launcher = 0x7f0d0009
        assertEquals("ic_launcher", context.getResources().getResourceEntryName(2131558409));
    }
}
