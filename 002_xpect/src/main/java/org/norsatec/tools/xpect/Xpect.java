package org.norsatec.tools.xpect;

import java.io.File;
import java.util.regex.Pattern;

public interface Xpect {

    /**
     * Matches single carriage returns; interface fields are implicitly final constants.
     */
    public static Pattern CR_PATTERN = Pattern.compile("\\r");

    public File assertEquals(Object value);

}
