/*
 * Sends one Volley string request built from the public fields method, urlPath, body, module and
 * callbackRequest, which must all be set before execute. Success and failure both end in
 * callbackRequest.onRequestComplete with the raw body, status code, error message and module, so
 * the caller tells the outcomes apart by status and message. The request goes on the shared queue
 * from AppMgr.ApiMgr.
 */
package com.nortevik.delivery.api;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.toolbox.StringRequest;
import com.nortevik.delivery.main.AppMgr;
import com.nortevik.delivery.utils.Common;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DLHttp implements Common {

    private String StringResponse;
    public CallbackRequest callbackRequest;
    public JSONObject body;
    public String urlPath;
    public int method;
    public String module;
    private String errorMessage;
    private int statusCode;

    public void execute() {

        StringRequest stringRequest = new StringRequest(
                method,
                urlPath,
                response -> {
                    this.StringResponse = response;
                    // statusCode was already stored by parseNetworkResponse, which Volley runs
                    // before delivering the response. errorMessage keeps any earlier value, which
                    // is null on a new instance.
                    callbackRequest.onRequestComplete(response,statusCode,errorMessage,module);
                },
                error -> {

                    errorMessage = error.getMessage();

                    try{
                        // networkResponse is null when no reply arrived, such as on a timeout. The
                        // resulting exception is caught here, and StringResponse keeps its earlier
                        // value.
                        this.StringResponse = new String(error.networkResponse.data, StandardCharsets.UTF_8);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // statusCode takes the reply's code, or 0 when no reply arrived.
                    statusCode = error.networkResponse != null ? error.networkResponse.statusCode : 0;
                    // For a ServerError, Volley's message is replaced with a fixed text.
                    if(error instanceof ServerError){
                        errorMessage = "Server error";
                    }

                    callbackRequest.onRequestComplete(this.StringResponse, statusCode,errorMessage,module);
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                // Returns an empty map, so no extra headers are added to the request.
                return new HashMap<>();
            }
            @Override
            public byte[] getBody() {
                // Volley reads the request body here; the JSON object is sent as its string form,
                // so a null body throws at this point.
                return body.toString().getBytes();
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // Stores the HTTP status before the success listener runs.
                statusCode = response.statusCode;
                return super.parseNetworkResponse(response);
            }

            @Override
            public Response.ErrorListener getErrorListener() {
                return super.getErrorListener();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };

        // Each attempt times out after 15000 ms; the retry count and backoff multiplier are
        // Volley's defaults.
        stringRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppMgr.ApiMgr.getRequestQueue().add(stringRequest);

    }


}
