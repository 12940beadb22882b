package org.norsatec.tools.xpect;

import java.io.File;
import java.io.StringReader;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.norsatec.tools.io.IORuntimeException;

/**
 * Loads a properties file into a java.util.Properties, reading its text through an IOString whose
 * file name starts as application.properties and whose encoding setting it passes through. Only
 * reading is supported: conversion, writing, list reads and map reads throw, and the mapping-class
 * setters return this without storing anything.
 */
public class IOProperties implements IO<Properties> {
    private static final Logger LOG = LogManager.getLogger(IOProperties.class);

    private Properties cache;
    private boolean isCached = false;
    private final IOString ioString;
    /**
     * Only stored and returned; the file name does not change with it.
     */
    private String fileEnding = "properties";


    public IOProperties() {
        this.ioString = new IOString();
        ioString.setFileName("application.properties");
    }

    @Override
    public IOProperties setCache() {
        isCached = true;
        return this;
    }

    @Override
    public String asString(Properties input) {
        throw new IORuntimeException("Not implemented");
    }

    @Override
    public Properties asObject(String input) {
        throw new IORuntimeException("Not implemented");
    }

    @Override
    public File writeString(String object) {
        throw new IORuntimeException("Not implemented");
    }

    @Override
    public File write(Properties object) {
        throw new IORuntimeException("Not implemented");
    }

    @Override
    public String readString() {
        // Returns the raw file text without parsing, and unlike read, failures here propagate.
        return ioString.read();
    }

    @Override
    public List<String> readStringList() {
        // One string per classpath resource with the current file name; the file system is not
        // checked.
        return ioString.readStringList();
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
    public Properties read() {
        // With caching, the file is read at most once.
        if (isCached && cache != null) {
            return cache;
        }
        Properties properties = new Properties();
        // A missing file or unparsable text is logged at debug level and not rethrown, so the
        // caller gets whatever was loaded. For example, with no application.properties anywhere,
        // read returns an empty Properties.
        try {
            properties.load(new StringReader(ioString.read()));
        } catch (Exception e) {
            LOG.debug(e);
        }
        // The result is cached even when loading failed, so with caching on, a file added later is
        // not picked up.
        if (isCached) {
            cache = properties;
        }
        return properties;
    }

    @Override
    public IOProperties setFileName(String fileName) {
        ioString.setFileName(fileName);
        return this;
    }

    @Override
    public String getFileEnding() {
        return this.fileEnding;
    }

    @Override
    public IOProperties setFileEnding(String fileEnding) {
        this.fileEnding = fileEnding;
        return this;
    }

    @Override
    public String getFileName() {
        return ioString.getFileName();
    }

    @Override
    public boolean hasFileName() {
        return ioString.hasFileName();
    }

    public Charset getEncoding() {
        return ioString.getEncoding();
    }

    public IOProperties setEncoding(Charset encoding) {
        this.ioString.setEncoding(encoding);
        return this;
    }

    @Override
    public Class getMappingClass() {
        return Properties.class;
    }

    @Override
    public IOProperties setMappingClasses(List<Class> mappingClasses) {
        return this;
    }

    @Override
    public IOProperties setMappingClass(Class mappingClass) {
        return this;
    }

    @Override
    public IOProperties setMappingClass(Properties object) {
        return this;
    }
}
