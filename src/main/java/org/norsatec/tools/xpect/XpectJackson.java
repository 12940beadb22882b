/*
 * Checks an object by pairing a JSON persistence file, an IOJackson typed to the object's runtime
 * class and a JUnit 4 comparator, then returns that file.
 */
package org.norsatec.tools.xpect;

import java.io.File;

import org.norsatec.tools.io.IOJackson;
import org.norsatec.tools.xpect.compators.ComparatorJunit4;

public class XpectJackson {
    private XpectJackson() {
    }

    public static File assertJunit(Object toCompare) {
        String persistenceFile = Xpect.determinePersistenceFile("json");
        // Calling getClass() means a null argument throws NullPointerException before any
        // comparison starts.
        IOJackson<Object> ioJackson = new IOJackson<>(persistenceFile, toCompare.getClass());
        ComparatorJunit4 comparator = new ComparatorJunit4(ioJackson);
        comparator.compare(toCompare);
        return new File(persistenceFile);
    }
}
