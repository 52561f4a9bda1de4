/*
 * Result holder that starts valid with an empty message until a caller changes them.
 */
package com.nortevik.delivery.models;

public class DVResponse {

    public boolean isValid =true;

    public String message="";
}
