package com.nortevik.delivery.utils.DrawItemTouchHelper;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * An implementation of {@link androidx.recyclerview.widget.ItemTouchHelper.Callback} to enable simple
 * drag & drop behavior for {@link RecyclerView} items.
 * <p/>
 * If you need custom behavior, you should create a new class that extends
 * {@link androidx.recyclerview.widget.ItemTouchHelper.Callback} instead of using this class.
 *
 * @see ItemTouchHelperAdapter
 * @see ItemTouchHelperViewHolder
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback
{
   
   /**
    * Full alpha (1)
    */
   public static final float ALPHA_FULL = 1.0f;
   
   private final ItemTouchHelperAdapter mAdapter;
   /**
    * Only affects lists that are not grids. False turns off vertical dragging there. Grids ignore
    * it.
    */
   private boolean isDrawEnabled = true;
   
   public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter)
   {
      mAdapter = adapter;
   }
   
   /**
    * Takes effect when ItemTouchHelper next asks for movement flags, which happens when a new
    * gesture starts.
    */
   public void setEnable(boolean isEnabled)
   {
      isDrawEnabled = isEnabled;
   }
   
   @Override
   public boolean isLongPressDragEnabled()
   {
      
      return true; // Enables the initiation of item drag with a LongPress event. Default = true.
   }
   
   @Override
   public boolean isItemViewSwipeEnabled()
   {
      return true; // Enables the initiation of item swipe with a Swipe event. Default = true.
   }
   
   
   @Override
   public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
   {
      // Grid neighbours can sit side by side, so dragging needs all four directions. Swipe flags
      // are 0 in both branches, so onSwiped and the swipe branch of onChildDraw only run if these
      // flags change.
      if (recyclerView.getLayoutManager() instanceof GridLayoutManager)
      {
         final int dragFlags =
                 ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
         final int swipeFlags = 0; // disable swipe
         return makeMovementFlags(dragFlags, swipeFlags);
      } else
      {
         final int dragFlags = isDrawEnabled ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0;
         final int swipeFlags = 0; // disable swipe
         return makeMovementFlags(dragFlags, swipeFlags);
      }
   }
   
   @Override
   public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source,
                         RecyclerView.ViewHolder target)
   {
      // Moves between different view types are refused, so the adapter only reorders items of the
      // same kind.
      if (source.getItemViewType() != target.getItemViewType())
      {
         return false;
      }
      
      // Runs on every shift during a drag. Returning true tells ItemTouchHelper the move was
      // applied. The adapter's own return value is ignored.
      mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
      return true;
   }
   
   @Override
   public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction)
   {
      mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
   }
   
   
   @Override
   public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                           float dX, float dY, int actionState, boolean isCurrentlyActive)
   {
      if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE)
      {
         // Fade out the view as it is swiped out of the parent's bounds
         final float alpha = ALPHA_FULL - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
         viewHolder.itemView.setAlpha(alpha);
         viewHolder.itemView.setTranslationX(dX);
      } else
      {
         // Drags and idle states keep the default translation drawing.
         super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
      }
   }
   
   @Override
   public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState)
   {
      // We only want the active item to change
      if (actionState != ItemTouchHelper.ACTION_STATE_IDLE)
      {
         if (viewHolder instanceof ItemTouchHelperViewHolder)
         {
            ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
            itemViewHolder.onItemSelected();
         }
      }
      
      super.onSelectedChanged(viewHolder, actionState);
   }
   
   @Override
   public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
   {
      super.clearView(recyclerView, viewHolder);
      
      // The swipe branch sets alpha directly on the view. Without this reset, a recycled row would
      // stay faded.
      viewHolder.itemView.setAlpha(ALPHA_FULL);
      
      if (viewHolder instanceof ItemTouchHelperViewHolder)
      {
         ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
         itemViewHolder.onItemClear();
      }
   }
}
