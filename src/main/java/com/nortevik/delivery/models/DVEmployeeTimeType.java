/*
 * Holds an employee time type with its group and an int active flag; toString returns only the
 * name, which is null until set.
 */
package com.nortevik.delivery.models;

public class DVEmployeeTimeType {

    public int cEmployeeTimeTypeId;

    public int cEmployeeTimeTypeGroupId;

    public String name;

    public int active;

    @Override
    public String toString() {
        return name;
    }
}
