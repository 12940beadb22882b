/*
 * Checks that a cached IOString keeps returning its first read while the file changes on disk, and
 * that a write through the same instance replaces the cached text.
 */
package org.norsatec.tools.xpect;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IOStringTest {

    @Rule
    public TemporaryFolder temporaryFolder = new TemporaryFolder();

    @Test
    public void cacheKeepsTheFirstReadUntilAWrite() throws Exception {
        File file = temporaryFolder.newFile("text.txt");
        Files.writeString(file.toPath(), "first");
        IOString ioString = new IOString().setFileName(file.getPath()).setCache();
        assertEquals("first", ioString.read());
        Files.writeString(file.toPath(), "changed on disk");
        assertEquals("first", ioString.read());

        ioString.write("written");
        assertEquals("written", ioString.read());
    }
}
