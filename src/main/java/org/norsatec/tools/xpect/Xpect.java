package org.norsatec.tools.xpect;

import java.io.File;
import java.util.regex.Pattern;

public interface Xpect {

    /**
     * Matches single carriage returns; interface fields are implicitly final constants.
     */
    public static Pattern CR_PATTERN = Pattern.compile("\\r");

    public File assertEquals(Object value);

    /**
     * The file for the expectation of the calling test method, the first caller outside Xpect
     * and XpectJackson: src/test/resources/package/as/folders/SimpleClassName_method.ending,
     * relative to the working directory. Missing folders are created.
     */
    public static String determinePersistenceFile(String ending) {
        StackWalker.StackFrame caller = StackWalker.getInstance().walk(frames -> frames
                .filter(frame -> !frame.getClassName().equals(Xpect.class.getName())
                        && !frame.getClassName().equals(XpectJackson.class.getName()))
                .findFirst().orElseThrow());
        String className = caller.getClassName();
        File file = new File("src/test/resources/" + className.replace('.', '/') + "_"
                + caller.getMethodName() + "." + ending);
        file.getParentFile().mkdirs();
        return file.getPath();
    }

}
