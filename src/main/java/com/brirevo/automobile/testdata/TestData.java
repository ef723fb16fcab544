/*
 * Declares an empty public class with no fields or methods.
 */
package com.brirevo.automobile.testdata;

 public class TestData {
}
