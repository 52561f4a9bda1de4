/*
 * Declares an empty public class with no fields or methods.
 */
package com.nortevik.delivery;

public class DataBindingTriggerClass {
}
