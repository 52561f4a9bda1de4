/*
 * Receives a finished request's body, status, error message and module.
 */
package com.nortevik.delivery.api;

public interface CallbackRequest {
  void onRequestComplete(String StringResponse, int statusCode, String errorMessage, String module);
}
