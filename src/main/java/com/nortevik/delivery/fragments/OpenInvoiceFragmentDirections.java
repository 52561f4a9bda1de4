/*
 * Navigation directions from the open invoice screen to the payment screen as an argument-free
 * action; OpenInvoiceFragment navigates by the same action id with a bundle.
 */
package com.nortevik.delivery.fragments;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.nortevik.delivery.R;

public class OpenInvoiceFragmentDirections {
  private OpenInvoiceFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionOpenInvoiceFragmentToPaymentFragment() {
    return new ActionOnlyNavDirections(R.id.action_openInvoiceFragment_to_paymentFragment);
  }
}
