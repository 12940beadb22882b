/*
 * Checks XpectJackson.assertJunit: the first call records the object under src/test/resources, a
 * repeat call with an equal object passes, and a changed object fails.
 */
package org.norsatec.tools.xpect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.norsatec.tools.io.Person;

public class XpectJacksonTest {

    @Test
    public void recordsThenComparesTheExpectation() throws Exception {
        File file = XpectJackson.assertJunit(new Person("Ada", 36));
        try {
            // The path joins the test package folder, the test class name, an underscore, the test
            // method name and .json.
            assertEquals(new File("src/test/resources/org/norsatec/tools/xpect/"
                    + "XpectJacksonTest_recordsThenComparesTheExpectation.json"), file);
            // Two-space indent and the space-colon-space separator come from Jackson's indented
            // output.
            assertTrue(Files.readString(file.toPath()).contains("\n  \"name\" : \"Ada\""));
            assertEquals(file, XpectJackson.assertJunit(new Person("Ada", 36)));
            try {
                // Age 36 against 37 must fail, and the message marks the differing character in
                // brackets.
                XpectJackson.assertJunit(new Person("Ada", 37));
                fail("a changed object passed");
            } catch (AssertionError e) {
                assertTrue(e.getMessage(), e.getMessage().contains("\"age\" : 3[7]"));
            }
        } finally {
            // Deleting the recorded file lets the next run record it again, so the test can be
            // repeated.
            file.delete();
        }
    }

    @Test
    public void nullIsRefused() {
        assertThrows(NullPointerException.class, () -> XpectJackson.assertJunit(null));
    }
}
