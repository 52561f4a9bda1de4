package com.nortevik.delivery.utils.DrawItemTouchHelper;

/**
 * An interface to notify an {@link androidx.recyclerview.widget.RecyclerView.Adapter} of relevant callbacks from
 * {@link androidx.recyclerview.widget.ItemTouchHelper.Callback}.
 *
 * @see SimpleItemTouchHelperCallback
 */
public interface  ItemTouchHelperAdapter 
{

   /**
    * Called when an item has been dragged far enough to trigger a move. This is called every time
    * an item is shifted, and <strong>not</strong> at the end of a "drop" event.<br/>
    * <br/>
    */
   boolean onItemMove(int fromPosition, int toPosition);

   /**
    * Called when an item has been dismissed by a swipe.<br/>
    * <br/>
    */
   void onItemDismiss(int position);
}
