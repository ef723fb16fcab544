/*
 * Target type of Utils.readFromAssets; nothing reads a field of it.
 */
package com.brirevo.automobile.bean;

public class ShangJiaCategoryBean {
}
