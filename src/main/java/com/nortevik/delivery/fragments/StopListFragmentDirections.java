/*
 * Supplies the five navigation actions out of the stop list screen, for stop detail, map, history,
 * cancel and truck return. Each wraps its action id in ActionOnlyNavDirections with no arguments.
 */
package com.nortevik.delivery.fragments;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.nortevik.delivery.R;

public class StopListFragmentDirections {
  /**
   * The private constructor means the class is used only through its static methods.
   */
  private StopListFragmentDirections() {
  }

  /**
   * No stop is passed with this action; the detail screen reads its stop from
   * SharedDeliverViewModel instead.
   */
  public static NavDirections actionStopListFragmentToStopDetailFragment() {
    return new ActionOnlyNavDirections(R.id.action_stopListFragment_to_stopDetailFragment);
  }

  public static NavDirections actionStopListFragmentToMapFragment() {
    return new ActionOnlyNavDirections(R.id.action_stopListFragment_to_mapFragment);
  }

  public static NavDirections actionStopListFragmentToHistoryFragment() {
    return new ActionOnlyNavDirections(R.id.action_stopListFragment_to_historyFragment);
  }

  public static NavDirections actionStopListFragmentToCancelFragment() {
    return new ActionOnlyNavDirections(R.id.action_stopListFragment_to_cancelFragment);
  }

  public static NavDirections actionStopListFragmentToTruckReturnFragment() {
    return new ActionOnlyNavDirections(R.id.action_stopListFragment_to_truckReturnFragment);
  }
}
