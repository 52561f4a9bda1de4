/*
 * Holds a company's name, address line, city line, phone line and slogan. The constructor sets all
 * five, and the public fields are read directly.
 */
package com.nortevik.delivery.services.print.models;

public class Struct_Company {

    // Company Properties
    public String companyName;
    public String lineAddress;
    public String lineCity;
    public String linePhone;
    public String slogan;

    public Struct_Company(String companyName, String lineAddress, String lineCity, String linePhone, String slogan) {
        this.companyName = companyName;
        this.lineAddress = lineAddress;
        this.lineCity = lineCity;
        this.linePhone = linePhone;
        this.slogan = slogan;
    }
}
