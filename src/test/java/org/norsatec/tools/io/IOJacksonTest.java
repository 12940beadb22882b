/*
 * Checks IOJackson end to end: a record written and then read through separate instances comes
 * back equal, list and map reads combine every classpath match that TwoFolderClassPath exposes,
 * and an empty mapping class list is refused.
 */
package org.norsatec.tools.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.norsatec.tools.xpect.TwoFolderClassPath;

public class IOJacksonTest {

    @Rule
    public TemporaryFolder temporaryFolder = new TemporaryFolder();

    @Rule
    public TwoFolderClassPath twoFolderClassPath = new TwoFolderClassPath();

    @Test
    public void writesAndReadsBack() {
        String fileName = new File(temporaryFolder.getRoot(), "person.json").getPath();
        // Writing and reading use separate instances, so the value read back comes from the file
        // and not from the writing instance.
        new IOJackson<Person>(fileName, Person.class).write(new Person("Ada", 36));

        assertEquals(new Person("Ada", 36), new IOJackson<Person>(fileName, Person.class).read());
    }

    @Test
    public void readListFlattensTheListsOfEveryMatch() throws Exception {
        twoFolderClassPath.use();
        IOJackson<List<Person>> ioJackson = new IOJackson<>("people.json", List.class);
        // List plus Person makes the parametric type List of Person, so each element is read as a
        // Person record rather than as a map.
        ioJackson.setMappingClasses(List.of(List.class, Person.class));

        assertEquals(List.of(new Person("Ada", 36), new Person("Alan", 41), new Person("Grace", 85)),
                ioJackson.readList());
    }

    @Test
    public void readMapMergesTheMapsOfEveryMatchLaterWinning() throws Exception {
        twoFolderClassPath.use();

        // The ages.json of both folders are read and merged into one map of two entries.
        assertEquals(Map.of("Ada", 36, "Alan", 41), new IOJackson<Map>("ages.json", Map.class).readMap());
    }

    @Test
    public void noMappingClassIsRefused() {
        IOJackson<Person> ioJackson = new IOJackson<>("person.json", Person.class);
        ioJackson.setMappingClasses(List.of());

        // An empty mapping class list makes asObject fail with this exact message instead of
        // producing an object.
        IORuntimeException e = assertThrows(IORuntimeException.class, () -> ioJackson.asObject("{}"));
        assertEquals("No MappingClasses defined", e.getMessage());
    }
}
