package org.norsatec.tools.xpect.compators;

/**
 * Compares two values, expecting them to be either equal or different.
 */
public interface XpectComparator<T> {
    /**
     * If different is true, left and right are expected to differ; otherwise to be equal.
     */
    boolean compare(T left, T right, boolean different);
}
