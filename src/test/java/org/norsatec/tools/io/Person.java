package org.norsatec.tools.io;

/**
 * A small value for the tests.
 */
public record Person(String name, int age) {
}
