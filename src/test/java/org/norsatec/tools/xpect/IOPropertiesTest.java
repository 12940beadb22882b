/*
 * Checks IOProperties: a file is decoded as UTF-8, a default name is found on the classpath, a
 * missing file reads as empty Properties rather than failing, and the cache keeps the first read.
 */
package org.norsatec.tools.xpect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IOPropertiesTest {

    @Rule
    public TemporaryFolder temporaryFolder = new TemporaryFolder();

    @Test
    public void readsAFileAsUtf8() throws Exception {
        File file = temporaryFolder.newFile("greeting.properties");
        // The bytes are written as UTF-8; decoding them as ISO-8859-1 would turn ü and ß into two
        // characters each, and the assertion would fail.
        Files.write(file.toPath(), "greeting=Grüße".getBytes(StandardCharsets.UTF_8));

        assertEquals("Grüße", new IOProperties().setFileName(file.getPath()).read().getProperty("greeting"));
    }

    @Test
    public void readsTheDefaultNameFromTheClassPathAndAMissingFileAsEmpty() {
        // An instance with no file name set reads a resource from the test classpath whose source
        // property is classpath.
        assertEquals("classpath", new IOProperties().read().getProperty("source"));
        assertTrue(new IOProperties().setFileName("missing.properties").read().isEmpty());
    }

    @Test
    public void cacheKeepsTheFirstRead() throws Exception {
        File file = temporaryFolder.newFile("cached.properties");
        Files.writeString(file.toPath(), "value=first");
        IOProperties ioProperties = new IOProperties().setFileName(file.getPath()).setCache();
        ioProperties.read();
        // The file changes only after the first read, so a cached instance must still return the
        // old value.
        Files.writeString(file.toPath(), "value=changed on disk");

        assertEquals("first", ioProperties.read().getProperty("value"));
    }
}
