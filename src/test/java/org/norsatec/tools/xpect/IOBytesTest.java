/*
 * Checks IOBytes: a write replaces the file, a name missing on disk is read from the classpath,
 * readStringList returns one string per match in class loader order, text is converted with the
 * charset set, bad names fail with fixed messages, the cache holds until a write, and no file
 * handle stays open after a read.
 */
package org.norsatec.tools.xpect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.norsatec.tools.io.IORuntimeException;

public class IOBytesTest {

    @Rule
    public TemporaryFolder temporaryFolder = new TemporaryFolder();

    @Rule
    public TwoFolderClassPath twoFolderClassPath = new TwoFolderClassPath();

    /**
     * Each test gets a fresh temporary folder, so bytes.bin is absent until a test writes it.
     */
    private String fileName() {
        return new File(temporaryFolder.getRoot(), "bytes.bin").getPath();
    }

    @Test
    public void writesOverAFileAndReadsItBack() {
        IOBytes ioBytes = new IOBytes().setFileName(fileName());
        ioBytes.write(new byte[] { 1, 2, 3 });
        // The second, shorter write must replace the file and not append, so only the single byte
        // remains; a new instance reads it straight from disk.
        ioBytes.write(new byte[] { 4 });

        assertArrayEquals(new byte[] { 4 }, new IOBytes().setFileName(fileName()).read());
    }

    @Test
    public void readsFromTheClassPathWhatIsNotOnDisk() {
        // This relative name matches no file in the working directory, so the read has to fall
        // back to the classpath resource.
        IOBytes ioBytes = new IOBytes().setFileName("org/norsatec/tools/xpect/classpath-only.txt");

        assertEquals("only on the classpath\n", ioBytes.readString());
    }

    @Test
    public void readStringListReturnsEveryClassPathMatch() throws Exception {
        // From here on, the context class loader sees only the folders first and second.
        twoFolderClassPath.use();
        List<String> people = new IOBytes().setFileName("people.json").readStringList();

        // Each folder contributes one string, and their order follows the URL order, first before
        // second.
        assertEquals(2, people.size());
        assertTrue(people.get(0).contains("Ada"));
        assertTrue(people.get(1).contains("Grace"));
    }

    @Test
    public void convertsTextWithTheCharsetSet() throws Exception {
        IOBytes ioBytes = new IOBytes().setFileName(fileName());
        ioBytes.setEncoding(StandardCharsets.ISO_8859_1);
        // ISO-8859-1 stores each of the five characters, ü and ß included, as one byte, so the
        // file is 5 bytes; UTF-8 would take 7, since ü and ß need two bytes each.
        File file = ioBytes.writeString("Grüße");

        assertEquals(5, Files.size(file.toPath()));
        assertEquals("Grüße", ioBytes.readString());
    }

    @Test
    public void refusesAMissingOrUnknownFileName() {
        // The name is missing on write, empty on read, and unknown on both disk and classpath;
        // each message is compared exactly, trailing space included.
        assertEquals("No file name defined!",
                assertThrows(IORuntimeException.class, () -> new IOBytes().write(new byte[0])).getMessage());
        assertEquals("file name not set ",
                assertThrows(IORuntimeException.class, () -> new IOBytes().setFileName("").read()).getMessage());
        assertEquals("Null matching file in classpath for 'nowhere.bin'.",
                assertThrows(IORuntimeException.class, () -> new IOBytes().setFileName("nowhere.bin").read())
                        .getMessage());
    }

    @Test
    public void cacheKeepsTheFirstReadUntilAWrite() throws Exception {
        // The file is written directly with Files, not through the instance under test.
        Files.writeString(new File(fileName()).toPath(), "first");
        IOBytes ioBytes = new IOBytes().setFileName(fileName()).setCache();
        assertEquals("first", ioBytes.readString());
        // The changed content must not show, because setCache keeps the first read; a write
        // through the same instance then replaces the cached value.
        Files.writeString(new File(fileName()).toPath(), "changed on disk");
        assertEquals("first", ioBytes.readString());

        ioBytes.writeString("written");
        assertEquals("written", ioBytes.readString());
    }

    @Test
    public void closesTheFileAndTheClassPathResourceItRead() throws Exception {
        Files.writeString(new File(fileName()).toPath(), "on disk");
        // The read results are discarded; only the descriptors left behind matter.
        new IOBytes().setFileName(fileName()).read();
        new IOBytes().setFileName("org/norsatec/tools/xpect/classpath-only.txt").read();

        assertFalse(isOpen(Path.of(fileName())));
        // getResource resolves against this class's package; toURI gives a usable Path only while
        // the resource is a plain file, not an entry inside a jar.
        assertFalse(isOpen(Path.of(getClass().getResource("classpath-only.txt").toURI())));
    }

    /**
     * Looks for a descriptor of this process that points at the file (Linux).
     */
    private static boolean isOpen(Path file) throws IOException {
        // Resolving symbolic links makes the path comparable with the real targets that the
        // descriptor links point to.
        Path realPath = file.toRealPath();
        // On Linux, /proc/self/fd holds one symbolic link per open descriptor of this process;
        // try-with-resources closes the directory listing itself.
        try (Stream<Path> descriptors = Files.list(Path.of("/proc/self/fd"))) {
            return descriptors.anyMatch(descriptor -> {
                try {
                    return Files.readSymbolicLink(descriptor).equals(realPath);
                } catch (IOException e) {
                    // A descriptor can close between listing and reading its link; that case
                    // counts as not matching.
                    return false;
                }
            });
        }
    }
}
