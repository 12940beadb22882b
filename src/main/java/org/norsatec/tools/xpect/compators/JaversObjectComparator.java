package org.norsatec.tools.xpect.compators;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.javers.core.Javers;
import org.javers.core.JaversBuilder;
import org.javers.core.diff.Diff;
import org.junit.Assert;

/**
 * Javers Implementation without setting up the javers bean into spring.
 */
public class JaversObjectComparator<T> implements XpectComparator<T> {
    private final static Logger LOG = LogManager.getLogger(XpectStringComparator.class);
    /**
     * One Javers instance is built once and shared by every comparator instance.
     */
    private final static Javers JAVERS = JaversBuilder.javers().build();

    /**
     * Using javers comparison, with object wise comparing.
     * @param left first object
     * @param right second object
     * @param different if they have to be different
     * @return true if ok
     */
    @Override
    public boolean compare(T left, T right, boolean different) {
        // The expectation holds when Javers finds no changes (equal) or at least one change
        // (different).
        Diff diff = JAVERS.compare(left, right);
        if(!different) {
            Assert.assertTrue("Differences in objects found:"+diff.prettyPrint(), diff.getChanges().isEmpty());
        }
        else
        {
            Assert.assertFalse("No Differences in objects for found!", diff.getChanges().isEmpty());
        }
        // A failed expectation throws AssertionError, so true is the only return value.
        return true;
    }

}
