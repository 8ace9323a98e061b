/*
 * Declares an empty class with no fields, methods or explicit constructors.
 */
package com.valsarix.services;

public class iFanService {
}
