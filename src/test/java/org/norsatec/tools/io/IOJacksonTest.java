package org.norsatec.tools.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IOJacksonTest {
    private static final String FOLDERS = "src/test/resources/org/norsatec/tools/xpect/";

    @Rule
    public TemporaryFolder temporaryFolder = new TemporaryFolder();

    private final ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();

    @After
    public void restoreClassLoader() {
        Thread.currentThread().setContextClassLoader(contextClassLoader);
    }

    /**
     * The classpath holds only the folders first and second, each with people.json and ages.json.
     */
    private static void classPathOfTwoFolders() throws Exception {
        URL[] urls = { new File(FOLDERS + "first").toURI().toURL(), new File(FOLDERS + "second").toURI().toURL() };
        Thread.currentThread().setContextClassLoader(new URLClassLoader(urls, null));
    }

    @Test
    public void writesAndReadsBack() throws Exception {
        String fileName = new File(temporaryFolder.getRoot(), "person.json").getPath();
        new IOJackson<Person>(fileName, Person.class).write(new Person("Ada", 36));

        assertEquals(new Person("Ada", 36), new IOJackson<Person>(fileName, Person.class).read());
    }

    @Test
    public void readListFlattensTheListsOfEveryMatch() throws Exception {
        classPathOfTwoFolders();
        IOJackson<List<Person>> ioJackson = new IOJackson<>("people.json", List.class);
        ioJackson.setMappingClasses(List.of(List.class, Person.class));

        assertEquals(List.of(new Person("Ada", 36), new Person("Alan", 41), new Person("Grace", 85)),
                ioJackson.readList());
    }

    @Test
    public void readMapMergesTheMapsOfEveryMatchLaterWinning() throws Exception {
        classPathOfTwoFolders();

        assertEquals(Map.of("Ada", 36, "Alan", 41), new IOJackson<Map>("ages.json", Map.class).readMap());
    }

    @Test
    public void noMappingClassIsRefused() {
        IOJackson<Person> ioJackson = new IOJackson<>("person.json", Person.class);
        ioJackson.setMappingClasses(List.of());

        RuntimeException e = assertThrows(RuntimeException.class, () -> ioJackson.asObject("{}"));
        assertEquals("No MappingClasses defined", e.getMessage());
    }
}
