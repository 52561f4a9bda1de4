package com.nortevik.delivery.utils.DrawItemTouchHelper;

/**
 * A callback interface that a {@link androidx.recyclerview.widget.RecyclerView.ViewHolder
 * ViewHolder} can implement to signal when a "drag" or "swipe" action has been completed.
 *
 * @see SimpleItemTouchHelperCallback
 */
public interface ItemTouchHelperViewHolder
{
   
   /**
    * Called when the {@link androidx.recyclerview.widget.ItemTouchHelper} first registers an item as being moved or
    * swiped.
    * Implementations should update the item view to indicate it's active state.
    */
   void onItemSelected();
   
   
   /**
    * Called when the {@link androidx.recyclerview.widget.ItemTouchHelper} has completed the move or swipe, and the
    * active item state should be cleared.
    * Implementations should revert any changes made during {@link #onItemSelected}
    */
   void onItemClear();
}
