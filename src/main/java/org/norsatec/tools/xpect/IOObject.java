/*
 * Base for typed readers and writers that store a value of type T as text. Subclasses supply
 * asString and asObject, and all file and classpath access goes through one internal IOString.
 * read and readString use its file-then-classpath lookup, while readList and readMap convert every
 * classpath resource with the file name and merge the results. Mapping classes describe the target
 * type and must be set before getMappingClasses or getMappingClass is used.
 */
package org.norsatec.tools.xpect;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.norsatec.tools.io.IORuntimeException;

abstract public class IOObject<T> implements IO<T> {

    private final IOString ioString;
    private List<Class> mappingClasses;
    private T cache;
    private boolean isCached = false;

    public IOObject() {
        ioString = new IOString();
    }

    @Override
    public IOObject setCache() {
        isCached = true;
        return this;
    }

    /**
     * @return the ioString
     */
    protected IOString getIoString() {
        return ioString;
    }

    @Override
    public File writeString(String object) {
        // Passes the text straight through without touching this object's cache, so a cached read
        // can still return the earlier object.
        return ioString.write(object);
    }

    @Override
    public File write(T object) {
        if (isCached) {
            cache = object;
        }
        return getIoString().write(asString(object));
    }

    @Override
    public List readList() {
        // Each resource is parsed on its own and collection results are flattened; resources
        // parsing to [a, b] and c give [a, b, c].
        List result = new ArrayList<>();
        List<String> listOfStrings = readStringList();
        for (String readed : listOfStrings) {
            T asObject = asObject(readed);
            if (asObject instanceof Collection) {
                result.addAll((Collection) asObject);
            } else {
                result.add(asObject);
            }
        }
        return result;
    }

    @Override
    public Map readMap() {
        // Insertion-ordered, so keys keep the order of the resources. A key that appears in a
        // later resource overwrites the earlier value, and results that are not maps are dropped.
        Map result = new LinkedHashMap();
        List<String> listOfStrings = readStringList();
        for (String readed : listOfStrings) {
            T asObject = asObject(readed);
           if (asObject instanceof Map) {
                result.putAll((Map)asObject);
            } 
        }
        return result;
    }

    @Override
    public String readString() {
        return ioString.read();
    }

    @Override
    public List<String> readStringList() {
        return ioString.readStringList();
    }

    @Override
    public T read() {
        if (isCached) {
            if (cache == null) {
                cache = asObject(readString());
            }
            return cache;
        }
        return asObject(readString());
    }

    @Override
    public String getFileName() {
        return ioString.getFileName();
    }

    @Override
    public IOObject setFileName(String fileName) {
        this.ioString.setFileName(fileName);
        return this;
    }

    @Override
    public boolean hasFileName() {
        return ioString.hasFileName();
    }

    public List<Class> getMappingClasses() {
        if (this.mappingClasses == null || this.mappingClasses.isEmpty()) {
            throw new IORuntimeException("No MappingClasses defined");
        }
        return mappingClasses;
    }

    @Override
    public IOObject setMappingClasses(List<Class> mappingClasses) {
        // The given list is kept as is, not copied.
        this.mappingClasses = mappingClasses;
        return this;
    }

    @Override
    public IOObject setMappingClass(Class mappingClass) {
        this.mappingClasses = List.of(mappingClass);
        return this;
    }

    @Override
    public IOObject setMappingClass(T mappingObject) {
        // Only fills in a class when none is set; with Foo already set, passing a Bar leaves Foo
        // in place.
        if (!hasMappingClass()) {
            setMappingClass(mappingObject.getClass());
        }
        return this;
    }

    @Override
    public Class getMappingClass() {
        if (this.mappingClasses.get(0) == null) {
            throw new IORuntimeException("MappingClass is null");
        }
        return this.mappingClasses.get(0);
    }

    public boolean hasMappingClass() {
        if (this.mappingClasses == null || this.mappingClasses.isEmpty()) {
            return false;
        }
        if (this.mappingClasses.get(0) == null) {
            return false;
        }
        return true;
    }
}
