/*
 * Shows one page of dashboard modules as a grid of cells with an icon and a name. Tapping a cell
 * passes that module to the hosting DashboardActivity through startModuleAndSyncData. Inflation
 * uses the owning fragment's layout inflater, so the fragment supplied at construction must be the
 * one hosting the grid.
 */
package com.nortevik.delivery.adapters.dashboard;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nortevik.delivery.activities.DashboardActivity;
import com.nortevik.delivery.databinding.ItemModuleBinding;
import com.nortevik.delivery.fragments.DashboardGridFragment;
import com.nortevik.delivery.models.Struct_Module;

import java.util.ArrayList;

public class DashboardGridAdapter extends RecyclerView.Adapter<DashboardGridAdapter.ViewHolder> {

    public final ArrayList<Struct_Module> modules;
    Resources resources;
    DashboardGridFragment instance;

    public DashboardGridAdapter(ArrayList<Struct_Module> modules, Resources resources, DashboardGridFragment instance) {
        this.modules = modules;
        this.resources = resources;
        this.instance = instance;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ItemModuleBinding binding = ItemModuleBinding.inflate(instance.getLayoutInflater(), null,false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int pos) {


        // The row index is taken from the holder's binding adapter position instead of the pos
        // argument.
        Struct_Module module = modules.get(holder.getBindingAdapterPosition());

        holder.binding.nameModule.setText(module.nameModule);
        holder.binding.iconModule.setImageResource(module.iconModule);
        // The counter is shown when hasBadge is above zero, before refreshCounter runs below.
        holder.binding.counter.setVisibility(module.hasBadge > 0 ? View.VISIBLE : View.INVISIBLE);


        holder.itemView.setOnClickListener(v -> startModule(module));

        // Runs after the visibility set above, so its INVISIBLE setting is the one that stays on
        // screen.
        refreshCounter(holder.binding.counter,module.hasBadge);
    }

    /**
     * requireActivity throws if the fragment is not attached, and the cast fails if the host is
     * not a DashboardActivity.
     */
    private void startModule(Struct_Module module) {
        ((DashboardActivity)instance.requireActivity()).startModuleAndSyncData(module);
    }

    public void refreshCounter(TextView counter, int count){
        // Sets the counter to INVISIBLE whatever value count has.
        counter.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return modules.size();
    }

     static class ViewHolder extends RecyclerView.ViewHolder {
        ItemModuleBinding binding;

        ViewHolder(ItemModuleBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }
    }

}
