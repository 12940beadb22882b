package org.norsatec.tools.xpect.compators;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.junit.Assert;

/**
* An asserter with simple asserts.
 *
 * Carriage returns are removed from both strings before comparing.
*/
public class AssertComparator implements XpectStringComparator {
    private static final Logger LOG = LogManager.getLogger(AssertComparator.class);

    /**
     * Looking for differences in strings.
     * @param left first string
     * @param right second string
     * @param different if they have to be different
     * @return true if ok
     */
    @Override
    public boolean compare(String left, String right, boolean different) {
        // Only \r is stripped, so CRLF and LF texts compare equal; a null argument throws
        // NullPointerException.
        if (!different) {
            Assert.assertEquals(left.replaceAll("\\r",""), right.replaceAll("\\r",""));
        } else {
            Assert.assertNotEquals(
                    left.replaceAll("\\r", ""), right.replaceAll("\\r", ""));
        }
        // A failed expectation throws AssertionError, so this always returns true.
        return true;
    }
}
