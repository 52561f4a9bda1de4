/*
 * Plain holder of several ids, a file name, a sync flag and a line number, with a selected flag
 * that starts false.
 */
package com.nortevik.delivery.models;

public class Struct_FileTemp {
    public int transactionId;
    public int itemId;
    public int cTypeId;
    public int cPicId;
    public int cAccountId;
    public String cFileName;
    public int syncFlag;
    public int lineNumber;
    public boolean selected = false;
}
