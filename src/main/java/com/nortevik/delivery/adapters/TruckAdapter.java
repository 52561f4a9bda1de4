/*
 * Shows trucks in a RecyclerView list, one row per truck with its name and stop count, and lets a
 * tap mark one truck as selected. Selection is stored as a truck id (cTruckId), not a row
 * position, so the same truck stays highlighted after the list is filtered. Search goes through
 * getFilter: ItemFilter scans the full list kept in trucksListBK, and publishResults swaps
 * trucksList for the matches. getItemCount and onBindViewHolder read whatever trucksList currently
 * holds.
 */
package com.nortevik.delivery.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.nortevik.delivery.R;
import com.nortevik.delivery.databinding.ItemTruckBinding;
import com.nortevik.delivery.models.DVTrucks;

import java.util.ArrayList;

public class TruckAdapter extends RecyclerView.Adapter<TruckAdapter.ViewHolder> implements Filterable {


    Filter itemFilter;
    /**
     * Holds the cTruckId of the selected truck; -1 is the starting value and is compared against
     * each row's cTruckId when binding.
     */
    public int truckSelected = -1;
    public ArrayList<DVTrucks> trucksList;
    /**
     * Never reassigned, so every filter pass starts from the complete list; until the first
     * publishResults it is the same list object as trucksList.
     */
    private final ArrayList<DVTrucks> trucksListBK;
    private final Context context;
    private final Resources resources;

    public TruckAdapter(ArrayList<DVTrucks> trucksList, Context context) {
        this.trucksListBK = trucksList;
        this.trucksList = trucksList;
        this.context = context;
        resources = context.getResources();
    }

    @Override
    public Filter getFilter() {
        // Created on first request and then reused for every later filter call.
        if (itemFilter == null) itemFilter = new ItemFilter();
        return itemFilter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ItemTruckBinding binding = ItemTruckBinding.inflate((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE), viewGroup,false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int pos) {

        DVTrucks trucks = trucksList.get(pos);

        holder.binding.truckNameList.setText(trucks.name);
        holder.binding.tvCountStops.setText(String.valueOf(trucks.countStops));

        // The listener captures this row's truck, so a tap stores that truck's id;
        // notifyDataSetChanged then rebinds every row, which turns the previously selected row
        // back to blue.
        holder.itemView.setOnClickListener(v -> {
            truckSelected = trucks.cTruckId;
            notifyDataSetChanged();
        });

        // Indicator is green for the selected truck and blue for all others; the icon below uses
        // the inverted test to reach the same colors.
        holder.binding.viewIndicator.setBackgroundTintList(ColorStateList.valueOf(resources.getColor(truckSelected == trucks.cTruckId? R.color.mainGreenNortevikDelivery:R.color.mainBlueNortevik)));

        holder.binding.imageTruckIndicator.setColorFilter(resources.getColor(truckSelected != trucks.cTruckId ? R.color.mainBlueNortevik:R.color.mainGreenNortevikDelivery));
    }

    @Override
    public int getItemCount() {
        return trucksList.size();
    }


    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ItemTruckBinding binding;


        ViewHolder(ItemTruckBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }
    }

    /********************Ejecutar mientras el usuario escribe en el buscador*******************/
    private class ItemFilter extends Filter {

        /************************implementacion del filtro****************************/
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            //inicializar el string a buscar en minuscula
            String filterString = constraint.toString().trim().toLowerCase();

            //inicializar los resultados que al final se devuelve
            FilterResults results = new FilterResults();

            //listado original sin filtrar
            ArrayList<DVTrucks> FilteredItems = trucksListBK;

            //listado con los registros que coinciden
            ArrayList<DVTrucks> list = new ArrayList<>();
            // Matching reads trucksListBK, never the current trucksList, so narrowing a search and
            // then widening it brings back trucks hidden by the earlier filter.
            int count = FilteredItems.size();

            for (int i = 0; i < count; i++) {

                DVTrucks DVTrucks = FilteredItems.get(i);

                //sin filtro
                boolean value = true;
                //con filtro
                if (!filterString.isEmpty()) {
                    // A truck matches if the lowercased text appears in its barcode, name, code or
                    // id; for example "12" matches a truck with cTruckId 112 through
                    // String.valueOf. An empty filter string skips this test, so every truck is
                    // kept.
                    value = DVTrucks.barcode.trim().toLowerCase().contains(filterString) ||
                            DVTrucks.name.trim().toLowerCase().contains(filterString) ||
                            DVTrucks.code.trim().toLowerCase().contains(filterString) ||
                            String.valueOf(DVTrucks.cTruckId).trim().toLowerCase().contains(filterString);
                }

                //si tiene coincidencia agregar al listado
                if (value) {
                    list.add(DVTrucks);
                }
            }

            //selecciona lo encontrado y pasarlo como resultado al final
            results.values = list;

            //catidad de registros que concidieron
            results.count = list.size();

            return results;
        }

        /*************************publicar los resultados del filtro***********************/
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the reference rather than copying into it, so trucksListBK keeps the full
            // list for the next search.
            trucksList = (ArrayList<DVTrucks>) results.values;
            notifyDataSetChanged();
        }
    }
}
