/*
 * Named group of DVRequest objects; the list starts empty under both constructors, and the no-arg
 * one leaves name null.
 */
package com.nortevik.delivery.models.request;

import java.util.ArrayList;

public class DVSection {
    public String name;
    public ArrayList<DVRequest> requests = new ArrayList<>();

    public DVSection(){

    }

    public DVSection(String name){
        this.name = name;
    }
}
