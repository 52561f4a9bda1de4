/*
 * Supplies the navigation actions out of the stop detail screen, to the task and history
 * destinations. Each is an ActionOnlyNavDirections, which carries an action id and no arguments.
 */
package com.nortevik.delivery.fragments;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.nortevik.delivery.R;

public class StopDetailFragmentDirections {
  private StopDetailFragmentDirections() {
  }

  public static NavDirections actionStopDetailFragmentToTaskFragment() {
    return new ActionOnlyNavDirections(R.id.action_stopDetailFragment_to_taskFragment);
  }

  public static NavDirections actionStopDetailFragmentToHistoryFragment() {
    return new ActionOnlyNavDirections(R.id.action_stopDetailFragment_to_historyFragment);
  }
}
