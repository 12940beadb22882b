package org.norsatec.tools.xpect.compators;

import org.norsatec.tools.io.IORuntimeException;
import org.norsatec.tools.xpect.IO;

/**
 * Compares a value with the expectation stored by its IO; with none stored yet, the value is
 * written and becomes the expectation.
 */
public class ComparatorJunit4 {
    private final IO<Object> io;
    private final LineComparator lineComparator = new LineComparator();
    private final AssertComparator assertComparator = new AssertComparator();

    public ComparatorJunit4(IO<Object> io) {
        this.io = io;
    }

    /**
     * A difference is logged line wise, then fails with AssertionError.
     */
    public void compare(Object actual) {
        String expected;
        try {
            expected = io.readString();
        } catch (IORuntimeException e) {
            // Neither file nor classpath holds an expectation: record this one.
            io.write(actual);
            return;
        }
        String actualString = io.asString(actual);
        lineComparator.compare(expected, actualString, false);
        assertComparator.compare(expected, actualString, false);
    }
}
