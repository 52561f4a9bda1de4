/*
 * Static factories that wrap each of the five navigation actions leaving the task list screen in
 * an ActionOnlyNavDirections. None of them carries arguments, so destinations that need an invoice
 * id or payment keys are reached with navigate(id, bundle), as TaskFragment does.
 */
package com.nortevik.delivery.fragments;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.nortevik.delivery.R;

public class TaskFragmentDirections {
    private TaskFragmentDirections() {
    }

    public static NavDirections actionTaskFragmentToTaskItemFragment() {
        return new ActionOnlyNavDirections(R.id.action_taskFragment_to_taskItemFragment);
    }

    public static NavDirections actionTaskFragmentToOpenInvoiceFragment() {
        return new ActionOnlyNavDirections(R.id.action_taskFragment_to_openInvoiceFragment);
    }

    public static NavDirections actionTaskFragmentToPaymentFragment() {
        return new ActionOnlyNavDirections(R.id.action_taskFragment_to_paymentFragment);
    }

    public static NavDirections actionTaskFragmentToCancelFragment() {
        return new ActionOnlyNavDirections(R.id.action_taskFragment_to_cancelFragment);
    }

    public static NavDirections actionTaskFragmentToPrintTaskFragment() {
        return new ActionOnlyNavDirections(R.id.action_taskFragment_to_printTaskFragment);
    }
}
