/*
 * Picks which binding class to build for an inflated view by turning a layout resource id into a
 * local number and then checking the root view's tag. The tag picks the layout variant, so
 * activity_main has a default and a sw600dp binding. getLayoutId turns a tag back into its layout
 * resource id, and convertBrIdToString turns a variable id back into its name. collectDependencies
 * adds the base adapters mapper so that its layouts are also looked up.
 */
package com.nortevik.delivery;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nortevik.delivery.databinding.ActivityMainBindingImpl;
import com.nortevik.delivery.databinding.ActivityMainBindingSw600dpImpl;
import com.nortevik.delivery.databinding.FragmentCheckOutBindingImpl;
import com.nortevik.delivery.databinding.FragmentOpenInvoiceBindingImpl;
import com.nortevik.delivery.databinding.FragmentStopDetailBindingImpl;
import com.nortevik.delivery.databinding.FragmentStopListBindingImpl;
import com.nortevik.delivery.databinding.LdDashboardBindingImpl;
import com.nortevik.delivery.databinding.ModalCancelBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local numbers start at 1 because the lookup below reports 0 for any layout it does not
   * hold.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final int LAYOUT_FRAGMENTCHECKOUT = 2;

  private static final int LAYOUT_FRAGMENTOPENINVOICE = 3;

  private static final int LAYOUT_FRAGMENTSTOPDETAIL = 4;

  private static final int LAYOUT_FRAGMENTSTOPLIST = 5;

  private static final int LAYOUT_LDDASHBOARD = 6;

  private static final int LAYOUT_MODALCANCEL = 7;

  /**
   * Maps each layout resource id to the local number that the switch statements use.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_check_out, LAYOUT_FRAGMENTCHECKOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_open_invoice, LAYOUT_FRAGMENTOPENINVOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stop_detail, LAYOUT_FRAGMENTSTOPDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stop_list, LAYOUT_FRAGMENTSTOPLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ld_dashboard, LAYOUT_LDDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.modal_cancel, LAYOUT_MODALCANCEL);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an unknown key, so a layout id outside this table skips the
    // switch and returns null. For example, R.layout.modal_cancel gives 7, and a view tagged
    // "layout/modal_cancel_0" then yields a ModalCancelBindingImpl.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only a known layout reaches the tag check. An untagged root view of such a layout throws
      // instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // A tag that fails every comparison in its case throws IllegalArgumentException and shows
      // the tag it received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          // The same layout id can carry either tag, depending on which resource folder the view
          // was inflated from, and each tag builds a different binding class.
          if ("layout-sw600dp/activity_main_0".equals(tag)) {
            return new ActivityMainBindingSw600dpImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHECKOUT: {
          if ("layout/fragment_check_out_0".equals(tag)) {
            return new FragmentCheckOutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_check_out is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOPENINVOICE: {
          if ("layout/fragment_open_invoice_0".equals(tag)) {
            return new FragmentOpenInvoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_open_invoice is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTOPDETAIL: {
          if ("layout/fragment_stop_detail_0".equals(tag)) {
            return new FragmentStopDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_stop_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTOPLIST: {
          if ("layout/fragment_stop_list_0".equals(tag)) {
            return new FragmentStopListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_stop_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LDDASHBOARD: {
          if ("layout/ld_dashboard_0".equals(tag)) {
            return new LdDashboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ld_dashboard is invalid. Received: " + tag);
        }
        case  LAYOUT_MODALCANCEL: {
          if ("layout/modal_cancel_0".equals(tag)) {
            return new ModalCancelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for modal_cancel is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] is only read when it
    // exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout in this table is bound from several root views. A known layout with a tagged
      // first view therefore also ends in null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Tags that are not in the map, and null, both give 0, which matches the "unknown" value used
    // by the lookup above.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is stored, so any other id returns null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Returning this mapper lets the framework also try the library's own layouts.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The capacity matches the eight tags below. activity_main appears twice, once for each
     * resource folder.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout-sw600dp/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/fragment_check_out_0", R.layout.fragment_check_out);
      sKeys.put("layout/fragment_open_invoice_0", R.layout.fragment_open_invoice);
      sKeys.put("layout/fragment_stop_detail_0", R.layout.fragment_stop_detail);
      sKeys.put("layout/fragment_stop_list_0", R.layout.fragment_stop_list);
      sKeys.put("layout/ld_dashboard_0", R.layout.ld_dashboard);
      sKeys.put("layout/modal_cancel_0", R.layout.modal_cancel);
    }
  }
}
