package org.norsatec.tools.xpect.compators;

/**
 * Comparator for strings.
 */
public interface XpectStringComparator extends XpectComparator<String> {

}
