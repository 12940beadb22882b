/*
 * Checks LineComparator, which reports its outcome as a boolean, and AssertComparator, which
 * throws AssertionError on a wrong outcome and ignores carriage returns.
 */
package org.norsatec.tools.xpect.compators;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringComparatorTest {
    private final LineComparator lineComparator = new LineComparator();
    private final AssertComparator assertComparator = new AssertComparator();

    @Test
    public void lineComparatorTellsEqualTexts() {
        assertTrue(lineComparator.compare("a\nb", "a\nb", false));
        // Two nulls count as equal, and null against text counts as different; neither case
        // throws.
        assertTrue(lineComparator.compare(null, null, false));
        assertFalse(lineComparator.compare(null, "a", false));
        assertFalse(lineComparator.compare("a", null, false));
    }

    @Test
    public void lineComparatorFindsADifferentLine() {
        // A different middle line makes LineComparator return false rather than throw.
        assertFalse(lineComparator.compare("a\nb\nc", "a\nx\nc", false));
    }

    @Test
    public void lineComparatorExpectsADifferenceWhenAsked() {
        assertTrue(lineComparator.compare("a\nb\nc", "a\nx\nc", true));
        assertFalse(lineComparator.compare("a\nb", "a\nb", true));
        // By this test, a trailing newline alone is no difference for LineComparator, so expecting
        // one returns false.
        assertFalse(lineComparator.compare("a\n", "a", true));
    }

    @Test
    public void assertComparatorIgnoresCarriageReturns() {
        // Carriage returns are dropped before comparing, so CRLF and LF texts match.
        assertTrue(assertComparator.compare("a\r\nb", "a\nb", false));
        assertTrue(assertComparator.compare("a", "b", true));
    }

    @Test
    public void assertComparatorFailsAWrongExpectation() {
        assertThrows(AssertionError.class, () -> assertComparator.compare("a", "b", false));
        // These texts differ only by a carriage return, so they count as equal and the expected
        // difference is missing.
        assertThrows(AssertionError.class, () -> assertComparator.compare("a\r\n", "a\n", true));
    }
}
