package org.norsatec.tools.xpect;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

import org.junit.rules.ExternalResource;

/**
 * Lets a test make the context class loader, which IOBytes asks, hold only the test resource
 * folders first and second, each with people.json and ages.json; restored after the test.
 */
public class TwoFolderClassPath extends ExternalResource {
    private static final String FOLDERS = "src/test/resources/org/norsatec/tools/xpect/";
    private ClassLoader contextClassLoader;

    @Override
    protected void before() {
        contextClassLoader = Thread.currentThread().getContextClassLoader();
    }

    @Override
    protected void after() {
        Thread.currentThread().setContextClassLoader(contextClassLoader);
    }

    public void use() throws Exception {
        URL[] urls = { new File(FOLDERS + "first").toURI().toURL(), new File(FOLDERS + "second").toURI().toURL() };
        Thread.currentThread().setContextClassLoader(new URLClassLoader(urls, null));
    }
}
