/*
 * Holds label size, origin, margin and output flags. Every int starts at zero,
 * widthLabelWithoutMargin included, and both flags start false.
 */
package com.nortevik.delivery.services.print.models;

public class Struct_Label {

    public int lengthLabel = 0;
    public int widthLabel = 0;
    public int positionHomeX = 0;
    public int positionHomeY = 0;
    public int marginLeft = 0;
    public int iCPL = 0;
    public int widthLabelWithoutMargin;
    public boolean isZPL;
    public boolean isPreview;
}
