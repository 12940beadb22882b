/*
 * Reads and writes raw bytes for one named file, and converts them to and from text with a charset
 * that starts as UTF-8. Reads try the file system first and fall back to class loader resources of
 * the same name, while readStringList collects every matching classpath resource. Writes always go
 * to the file system. A file name must be set before any read or write. Once setCache has been
 * called, the first read or any write fills a cache that later reads return.
 */
package org.norsatec.tools.xpect;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.norsatec.tools.io.IORuntimeException;

/**
 * @todo: implementation of mappingClasses is missing!
 */
public class IOBytes implements IO<byte[]> {
    private static final Logger LOG = LogManager.getLogger(IOBytes.class);
    private byte[] cache;
    private boolean isCached = false;
    private String fileName;
    /**
     * Only stored and returned; it is never appended to the file name when reading or writing.
     */
    private String fileEnding = "bin";
    private Charset encoding;

    public IOBytes() {
        this.encoding = StandardCharsets.UTF_8;
    }

    @Override
    public IOBytes setCache() {
        this.isCached = true;
        return this;
    }

    @Override
    public String asString(byte[] input) {
        // Decodes with the current encoding, so the same charset must be used in both directions
        // or non-ASCII text will not round-trip.
        return new String(input, getEncoding());
    }

    @Override
    public byte[] asObject(String input) {
        return input.getBytes(getEncoding());
    }

    @Override
    public File write(byte[] bytes) {
        // The cache is set before writing, as in IOString.
        if (isCached) {
            cache = bytes;
        }
        if (!hasFileName()) {
            throw new IORuntimeException("No file name defined!");
        }
        File file = new File(getFileName());
        try {
            // FileOutputStream truncates any existing file, and a FileNotFoundException from
            // opening it, such as for a missing parent directory, lands in the catch below.
            write(new FileOutputStream(file), bytes);
            return file;
        } catch (IOException e) {
            throw new IORuntimeException(e);
        }
    }

    /**
     * Takes ownership of the stream and closes it. A failed write is rethrown wrapped, but a
     * failed close is only logged, so a write that succeeded is not reported as failed.
     */
    private void write(OutputStream outputStream, byte[] bytes) {
        try {
            outputStream.write(bytes);
        } catch (IOException e) {
            throw new IORuntimeException(e);
        } finally {
            try {
                outputStream.close();
            } catch (IOException e) {
                LOG.error(e);
            }
        }
    }

    @Override
    public File writeString(String bin) {
        // Encodes with the current encoding, then takes the same path as write, including the
        // cache update.
        return write(bin.getBytes(getEncoding()));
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
    public byte[] read() {
        // With caching, the file is read at most once; a later write replaces the cached bytes.
        if (isCached) {
            if (cache == null) {
                cache = readFileOrClassPath();
            }
            return cache;
        }
        return readFileOrClassPath();
    }

    private byte[] readFileOrClassPath() {
        if (!hasFileName()) throw new IORuntimeException("file name not set ");
        // A missing file and a read error on an existing file both end in an IORuntimeException
        // here, so either one falls through to the classpath lookup. If that lookup also finds
        // nothing, its exception reaches the caller.
        try {
            return readFromFile();
        } catch (IORuntimeException e) {
            // not in the file system: fall back to the classpath
        }
        // Only the first resource the class loader lists is read; if two jars both hold "a.bin",
        // the one listed first wins.
        return readListFromClassPath(true).get(0);
    }

    @Override
    public String readString() {
        return asString(read());
    }

    @Override
    public List<String> readStringList() {
        // Unlike read, this never looks at the file system: each classpath resource with the file
        // name becomes one decoded string, in class loader order.
        return readListFromClassPath(false).stream().map(this::asString).collect(Collectors.toList());
    }

    @Override
    public String getFileEnding() {
        return fileEnding;
    }

    @Override
    public IOBytes setFileEnding(String fileEnding) {
        this.fileEnding = fileEnding;
        return this;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public boolean hasFileName() {
        return fileName != null && !fileName.isEmpty();
    }

    /**
     * Resolves fileName as a resource name through the thread's context class loader. With first
     * set it stops after one resource; otherwise it reads them all. Any failure is rethrown with
     * the file name in the message, and finding no resource also throws, so a returned list is
     * never empty.
     */
    private List<byte[]> readListFromClassPath(boolean first) {
        List<byte[]> result = new ArrayList<>();
        try {
            Enumeration<URL> urlsFromClasspath = Thread.currentThread()
                    .getContextClassLoader().getResources(fileName);
            Iterator<URL> urlIterator = urlsFromClasspath.asIterator();
            while (urlIterator.hasNext()) {
                URL url = urlIterator.next();
                try (InputStream inputStream = url.openStream()) {
                    result.add(readFromInputStream(inputStream));
                    if (first) {
                        return result;
                    }
                } catch (IOException e) {
                    throw new IORuntimeException(e);
                }
            }
        } catch (Exception e) {
            throw new IORuntimeException("Null matching file in classpath for '"
                    + this.fileName + "'.", e);
        }
        if (result.isEmpty()) {
            throw new IORuntimeException("Null matching file in classpath for '"
                    + this.fileName + "'.");
        }
        return result;
    }

    private byte[] readFromInputStream(InputStream inputStream) {
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        int length;
        try {
            // Copies in 4096-byte chunks until read reports end of stream; a 10000-byte resource
            // takes reads of 4096, 4096 and 1808 bytes.
            byte[] buffer = new byte[4096];
            while ((length = inputStream.read(buffer)) > 0) {
                result.write(buffer, 0, length);
            }
        } catch (IOException e) {
            throw new IORuntimeException(e);
        }
        byte[] buffer = result.toByteArray();
        try {
            result.close();
        } catch (IOException e) {
            LOG.error(e);
        }
        return buffer;
    }

    private byte[] readFromFile() {
        File file = new File(fileName);
        // A missing file is reported here, and readFileOrClassPath treats that as the signal to
        // try the classpath.
        if (!file.exists())
            throw new IORuntimeException("Could find file " + getFileName());
        try (InputStream inputStream = new FileInputStream(file)) {
            return readFromInputStream(inputStream);
        } catch (IOException e) {
            throw new IORuntimeException(e);
        }
    }

    @Override
    public IOBytes setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    @Override
    public Class getMappingClass() {
        return byte[].class;
    }

    /**
     * Raw bytes need no mapping type, so these setters ignore their argument and return this only
     * so calls can be chained.
     */
    @Override
    public IO<byte[]> setMappingClasses(List<Class> mappingClasses) {
        return this;
    }

    @Override
    public IO<byte[]> setMappingClass(Class mappingClass) {
        return this;
    }

    @Override
    public IO<byte[]> setMappingClass(byte[] object) {
        return this;
    }

    public Charset getEncoding() {
        return encoding;
    }

    public void setEncoding(Charset encoding) {
        this.encoding = encoding;
    }
}
