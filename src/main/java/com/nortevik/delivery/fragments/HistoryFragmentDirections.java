/*
 * Static factories for the two navigation actions that leave the history screen, to the task item
 * screen and the payment screen. These directions carry no arguments, while HistoryFragment passes
 * bundles with the action ids directly.
 */
package com.nortevik.delivery.fragments;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.nortevik.delivery.R;

public class HistoryFragmentDirections {
  private HistoryFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionHistoryFragmentToTaskItemFragment() {
    return new ActionOnlyNavDirections(R.id.action_historyFragment_to_taskItemFragment);
  }

  @NonNull
  public static NavDirections actionHistoryFragmentToPaymentFragment() {
    return new ActionOnlyNavDirections(R.id.action_historyFragment_to_paymentFragment);
  }
}
