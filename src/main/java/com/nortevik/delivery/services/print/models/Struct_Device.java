/*
 * Holds a printer's connection and layout settings. The strings start empty, the numbers start at
 * zero and isZPL starts false until assigned. The two static strings name the connection types,
 * Bluetooth and Wi-Fi.
 */
package com.nortevik.delivery.services.print.models;

public class Struct_Device {
    public String model = "";
    public String bluetoothAddress = "";
    public String ipWifiAddress = "";
    public static String TYPE_CONNECTION_BLUETOOTH = "BLUETOOTH";
    public static String TYPE_CONNECTION_WIFI = "WIFI";
    public boolean isZPL;
    public String typeConnection = "";
    public int portNumber = 0;
    public int widthLabel = 0;
    public int positionHomeX = 0;
    public int positionHomeY = 0;
    public int marginLeft = 0;
    public int iCPL = 0;
    public float inch = 0f;
    public double dopByMillimeter = 0;
    public double widthMillimeters = 0;
}
