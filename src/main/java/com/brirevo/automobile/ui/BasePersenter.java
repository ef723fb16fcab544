/*
 * Base of the presenters; V is the view a presenter serves.
 */
package com.brirevo.automobile.ui;

public class BasePersenter<V> {
}
