package org.norsatec.tools.xpect;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes values of type T in a file, falling back to the classpath on reads.
 */
public interface IO<T> {

    /**
     * Keeps what was read, so the file is read at most once.
     */
    IO<T> setCache();

    String asString(T input);

    T asObject(String input);

    File write(T object);

    File writeString(String object);

    T read();

    String readString();

    /**
     * Every classpath match of the file name, collections flattened.
     */
    List readList();

    /**
     * The maps of every classpath match, merged.
     */
    Map readMap();

    /**
     * One string for every classpath match of the file name.
     */
    List<String> readStringList();

    String getFileEnding();

    IO<T> setFileEnding(String fileEnding);

    String getFileName();

    IO<T> setFileName(String fileName);

    boolean hasFileName();

    Class getMappingClass();

    IO<T> setMappingClasses(List<Class> mappingClasses);

    IO<T> setMappingClass(Class mappingClass);

    /**
     * The mapping class is taken from the given object.
     */
    IO<T> setMappingClass(T object);
}
