/*
 * Describes one request with a name, descriptions, a callback and a JSON body that starts as an
 * empty JSONObject.
 */
package com.nortevik.delivery.models.request;

import com.nortevik.delivery.api.CallbackRequest;

import org.json.JSONObject;

public class DVRequest {
    public String name;
    public String description;
    public String descriptionExtra;
    public CallbackRequest callback;
    public JSONObject body = new JSONObject();
    public boolean isErrorResponse;
}
