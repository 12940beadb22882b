/*
 * Contract with one method that takes one value of type T per call.
 */
package org.norsatec.tools.io;

public interface IOWrite<T> {
   void write(T t);
}
