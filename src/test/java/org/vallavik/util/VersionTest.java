/*
 * Checks Version.isGreaterThan on four pairs: parts compare as numbers, so 1.10 beats 1.2.0, and
 * neither an equal version nor 1.1 against 1.1.0 counts as greater.
 */
package org.vallavik.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VersionTest {
    @Test
    public void versionsCompareNumericallyPartByPart() {
        assertTrue(new Version("1.2.0").isGreaterThan(new Version("1.1.1")));
        assertTrue(new Version("1.10").isGreaterThan(new Version("1.2.0")));
        assertFalse(new Version("1.1.1").isGreaterThan(new Version("1.1.1")));
        assertFalse(new Version("1.1").isGreaterThan(new Version("1.1.0")));
    }
}
