/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.valsarix.toolcalss;

public class DataCode {
}
