/*
 * Static factories for the task item screen's two navigation actions, to check out and to cancel.
 * Each returns an ActionOnlyNavDirections with no arguments.
 */
package com.nortevik.delivery.fragments;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.nortevik.delivery.R;

public class TaskItemFragmentDirections {
    private TaskItemFragmentDirections() {
    }

    public static NavDirections actionTaskItemFragmentToCheckOutFragment() {
        return new ActionOnlyNavDirections(R.id.action_taskItemFragment_to_checkOutFragment);
    }

    public static NavDirections actionTaskItemFragmentToCancelFragment() {
        return new ActionOnlyNavDirections(R.id.action_taskItemFragment_to_cancelFragment);
    }
}
