/*
 * Callback that receives each scanned barcode string from BarcodeBroadcast.
 */
package com.nortevik.delivery.services.barcode.barcodeBroadcast;

public interface BarcodeResult {
    void getBarcodeBroadcast(String barcode);
}
