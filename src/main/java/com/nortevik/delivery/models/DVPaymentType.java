/*
 * Holds a payment type's id, name and int active flag; the empty constructor leaves all three at
 * their defaults.
 */
package com.nortevik.delivery.models;

public class DVPaymentType {

    public int cPaymentTypeId;

    public String name;

    public int active;

    public DVPaymentType(){

    }

    public DVPaymentType(int cPaymentTypeId,String name,int active){
        this.cPaymentTypeId = cPaymentTypeId;
        this.active = active;
        this.name = name;
    }
}
