/*
 * Reply type of ApiService.get163Detail; nothing reads a field of it.
 */
package com.brirevo.automobile.bean;

public class BodyDetail {
}
