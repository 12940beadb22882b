/*
 * Reads and writes text by encoding it to bytes and delegating file and classpath access to an
 * internal IOBytes, whose file name and charset it exposes as its own. Its cache is separate from
 * the IOBytes one, which stays off, so only this object's setCache affects what read returns. The
 * file ending is held here and not passed on.
 */
package org.norsatec.tools.xpect;

import java.io.File;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

import org.norsatec.tools.io.IORuntimeException;

public class IOString implements IO<String> {

    private final IOBytes ioBytes;
    private String fileEnding = "txt";
    private String cache;
    private boolean isCached = false;

    public IOString() {
        this.ioBytes = new IOBytes();
    }

    @Override
    public IOString setCache() {
        isCached = true;
        return this;
    }

    @Override
    public String asString(String input) {
        // Text needs no conversion, so both directions return the input unchanged.
        return input;
    }

    @Override
    public String asObject(String input) {
        return input;
    }

    @Override
    public File writeString(String object) {
        return write(object);
    }

    @Override
    public File write(String object) {
        if (isCached) {
            cache = object;
        }
        // Uses the same charset that read decodes with, so a written file reads back as the same
        // string.
        return ioBytes.write(object.getBytes(getEncoding()));
    }


    @Override
    public List readList() {
        throw new IORuntimeException("Not implemented");
    }

    @Override
    public Map readMap() {
        throw new IORuntimeException("Not implemented");
    }

    @Override
    public String readString() {
        return read();
    }

    @Override
    public List<String> readStringList() {
        // One string per classpath resource, decoded by IOBytes with the shared charset; the file
        // system is not checked.
        return this.ioBytes.readStringList();
    }

    @Override
    public String read() {
        if (isCached) {
            if (cache == null) {
                // Decodes with the charset in effect at the first read, so changing the encoding
                // later does not alter the cached string.
                cache = new String(ioBytes.read(), getEncoding());
            }
            return cache;
        }
        return new String(ioBytes.read(), getEncoding());
    }

    @Override
    public IOString setFileName(String fileName) {
        ioBytes.setFileName(fileName);
        return this;
    }

    @Override
    public String getFileEnding() {
        return this.fileEnding;
    }

    @Override
    public IOString setFileEnding(String fileEnding) {
        this.fileEnding = fileEnding;
        return this;
    }

    @Override
    public String getFileName() {
        return ioBytes.getFileName();
    }

    @Override
    public boolean hasFileName() {
        return ioBytes.hasFileName();
    }

    public Charset getEncoding() {
        return ioBytes.getEncoding();
    }

    public IOString setEncoding(Charset encoding) {
        ioBytes.setEncoding(encoding);
        return this;
    }

    @Override
    public Class getMappingClass() {
        return String.class;
    }

    @Override
    public IO<String> setMappingClasses(List<Class> mappingClasses) {
        return this;
    }

    @Override
    public IO<String> setMappingClass(Class mappingClass) {
        return this;
    }

    @Override
    public IO<String> setMappingClass(String object) {
        return this;
    }

}
