/*
 * Plain holder for one name/value pair, with public fields and matching getters and setters; the
 * no-argument constructor leaves both fields null.
 */
package com.nortevik.delivery.models;

/**
 * A row of the cConfig table (name, value).
 */
public class DVConfig {

    public String name;

    public String value;

    public DVConfig() {}

    public DVConfig(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
