/*
 * Provides navigation directions from the check-out screen to the payment and print screens, each
 * built from just its action id with no arguments. CheckOutFragment itself navigates with these
 * same action ids plus bundles of its own.
 */
package com.nortevik.delivery.fragments;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.nortevik.delivery.R;

public class CheckOutFragmentDirections {
  /**
   * Private so the class is used only through its static factories.
   */
  private CheckOutFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionCheckOutFragmentToPaymentFragment() {
    return new ActionOnlyNavDirections(R.id.action_checkOutFragment_to_paymentFragment);
  }

  @NonNull
  public static NavDirections actionCheckOutFragmentToPrintTaskFragment() {
    return new ActionOnlyNavDirections(R.id.action_checkOutFragment_to_printTaskFragment);
  }
}
