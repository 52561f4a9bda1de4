/*
 * Single-method callback through which a barcode value is handed over as a String.
 */
package com.nortevik.delivery.services.barcode.barcode2ds;

public interface IBarcodeResult {
    void getBarcode(String value);
}
