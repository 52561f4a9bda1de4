/*
 * Declares one binding variable id, _all, fixed at 0.
 */
package com.nortevik.delivery;

public class BR {
  public static final int _all = 0;
}
