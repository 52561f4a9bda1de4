/*
 * Holds a single coordinate pair as public mutable doubles, with no range checks on either value.
 */
package com.nortevik.delivery.models;

public class Position {

    public double longitude;

    public double latitude;

    /**
     * Longitude comes first, unlike LatLng.
     */
    public Position(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }
}
