/*
 * compare takes the expectation, the actual object and a flag saying whether a difference is
 * expected; it returns true when the outcome matches the flag and throws AssertionError otherwise.
 */
package org.norsatec.tools.xpect.compators;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.norsatec.tools.io.Person;

public class JaversObjectComparatorTest {
    private final JaversObjectComparator<Person> comparator = new JaversObjectComparator<>();
    private final Person ada = new Person("Ada", 36);

    @Test
    public void holdsTheExpectation() {
        assertTrue(comparator.compare(ada, new Person("Ada", 36), false));
        // With the flag true, a differing age is the expected outcome.
        assertTrue(comparator.compare(ada, new Person("Ada", 37), true));
    }

    @Test
    public void failsAWrongExpectationShowingTheDiff() {
        AssertionError e = assertThrows(AssertionError.class,
                () -> comparator.compare(ada, new Person("Ada", 37), false));
        // The failure message names the differing property.
        assertTrue(e.getMessage(), e.getMessage().contains("age"));
        assertThrows(AssertionError.class, () -> comparator.compare(ada, new Person("Ada", 36), true));
    }
}
