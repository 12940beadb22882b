/*
 * Compares two texts line by line and returns whether their equality matches the expected outcome.
 * Lines are split on "\n" and compared by index up to the longer line count, and a missing line
 * counts as empty. Only the first differing line goes into the logged report, but every differing
 * line is counted.
 */
package org.norsatec.tools.xpect.compators;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Line per line comparison of two strings. Only the first differing line is reported.
 */
public class LineComparator implements XpectStringComparator {
    private final static Logger LOG = LogManager.getLogger(LineComparator.class);

    @Override
    public boolean compare(String left, String right, boolean different) {
        // Two nulls count as equal; a single null is logged and returns false. Otherwise the result
        // is true when the texts are equal, or with different set, when they differ.
        if(left == null && right == null) {
            return !different;
        }
        if(left == null) {
            LOG.error("Left is null");
            return false;
        }
        if(right == null) {
            LOG.error("Right is null");
            return false;
        }
        if (left.equals(right)) {
            return !different;
        }
        // String.split drops trailing empty strings, so "a\n" and "a" give equal arrays even
        // though the texts differ.
        String[] leftArray = left.split("\n");
        String[] rightArray = right.split("\n");
        int leftCounter = leftArray.length;
        int rightCounter = rightArray.length;
        int maxCounter = rightCounter;
        if(leftCounter>rightCounter){
            maxCounter = leftCounter;
        }
        StringBuilder stringBuilder = new StringBuilder();
        int errorCounter = 0;
        for(int i=0;i<maxCounter;i++){
            if(i <rightCounter && i <leftCounter){
                if(!leftArray[i].equals(rightArray[i])){
                    // Only the first mismatch is written into the report; errorCounter keeps
                    // counting the rest for the summary.
                    if(errorCounter < 1) {
                        stringBuilder.append(compareLine(i, leftArray[i], rightArray[i]));
                    }
                    errorCounter++;
                }
            }
            else if(i <rightCounter && i >=leftCounter){
                if(errorCounter < 1) {
                    stringBuilder.append(compareLine(i, "", rightArray[i]));
                }
                errorCounter++;
            }
            else if(i >=rightCounter && i <leftCounter){
                if(errorCounter < 1) {
                    stringBuilder.append(compareLine(i, leftArray[i], ""));
                }
                errorCounter++;
            }
            else{

                if(errorCounter < 1) {
                    stringBuilder.append("Not found\n");
                }
                errorCounter++;
            }

        }
        // An empty report means no line differed, as with "a\n" against "a", so the texts are
        // treated as equal.
        if(stringBuilder.length()==0){
            LOG.info("\n No differences");
            return !different;
        }
        // Each carriage return is logged as a visible backslash-r followed by a line break, so a
        // line differing only by "\r" can still be seen.
        LOG.info("\n" + stringBuilder.toString().replaceAll("\r", "\\\\r\n")+ ".... Found "+errorCounter+" errors in "+maxCounter+" lines at all!");
        return different;
    }

    /**
     * Converts the zero-based index to a 1-based line number and prints the left line above the
     * right line.
     */
    private String compareLine(int line, String leftLine, String rightLine){
        StringBuilder stringBuilder = new StringBuilder("Line ");
        stringBuilder.append(line+1).append(":\n");
        stringBuilder.append(leftLine).append("\n");
        stringBuilder.append(rightLine).append("\n");
        return stringBuilder.toString();
    }

}
