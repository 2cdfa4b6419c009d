/*
 * Checks Configure's defaults for a missing key: getInt gives 0, getConfigParams gives an empty
 * string and isOpen gives false.
 */
package com.callevex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.game.main.AppTestSupport;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ConfigureTest extends AppTestSupport {

    @Test
    public void absentSettingsAreOffZeroAndEmpty() {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(0, Configure.getInt(app, "absent"));
        assertEquals("", Configure.getConfigParams(app, "absent"));
        assertFalse(Configure.isOpen(app, "absent"));
    }
}
