/*
 * Shows one row per invoice item in a RecyclerView list of truck returns, filling code, name,
 * status, invoice number and formatted quantity from each DVInvoiceItemXref. The owner supplies
 * rows through the constructor or setData, which swaps the whole list and redraws every row, and
 * registers click callbacks through the setter functions. A tap on the info icon calls the info
 * callback with the item and the position captured when the row was bound.
 */
package com.nortevik.delivery.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.nortevik.delivery.R
import com.nortevik.delivery.databinding.TruckReturnRowBinding
import com.nortevik.delivery.models.DVInvoiceItemXref
import com.nortevik.delivery.utils.FormatConvert

class TruckReturnAdapter(
    var context: Context,
    var items: ArrayList<DVInvoiceItemXref> = ArrayList()
) : RecyclerView.Adapter<TruckReturnAdapter.ViewHolder>() {

    /**
     * Each callback stays null until its setter runs; the safe-call invoke means a tap with no
     * callback registered does nothing.
     */
    private var onCheckClickListener: ((item: DVInvoiceItemXref, position: Int) -> Unit)? = null
    private var onInfoClickListener: ((item: DVInvoiceItemXref, position: Int) -> Unit)? = null
    private var onBtnMinusClickListener: ((item: DVInvoiceItemXref, position: Int) -> Unit)? =
        null
    private var onBtnPlusClickListener: ((item: DVInvoiceItemXref, position: Int) -> Unit)? = null
    private var onKeypadClickListener: ((item: DVInvoiceItemXref, position: Int) -> Unit)? = null

    class ViewHolder(view: TruckReturnRowBinding) : RecyclerView.ViewHolder(view.root) {
        val binding = view
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflated with a null parent, so the root view's layout_* attributes from XML are not
        // resolved against the RecyclerView.
        val binding =
            TruckReturnRowBinding.inflate(LayoutInflater.from(parent.context), null, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // The position is read once at bind time and captured by the click lambda, so the callback
        // receives this bind-time value.
        val pos = holder.bindingAdapterPosition

        holder.binding.apply {
            tvItemCode.text = item.itemCode
            tvItemName.text = item.itemName
            tvDeliveryItemStatus.text = item.itemStatus
            // The invoiceNo string resource serves as the format pattern, with cInvoiceId as its
            // argument.
            tvDeliveryInvoiceNumber.text =
                String.format(context.getString(R.string.invoiceNo), item.cInvoiceId)
            tvQuantityToLoadValue.text = FormatConvert.formatQty(item.quantity)

            infoItem.setOnClickListener {
                onInfoClickListener?.invoke(item, pos)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setData(items: ArrayList<DVInvoiceItemXref>) {
        // Stores the caller's list reference, so later changes to that list show through here;
        // notifyDataSetChanged then rebinds every visible row.
        this.items = items
        notifyDataSetChanged()
    }

    fun setCheckClickListener(listener: (item: DVInvoiceItemXref, position: Int) -> Unit) {
        onCheckClickListener = listener
    }

    fun setInfoClickListener(listener: (item: DVInvoiceItemXref, position: Int) -> Unit) {
        onInfoClickListener = listener
    }

    fun setBtnMinusClickListener(listener: (item: DVInvoiceItemXref, position: Int) -> Unit) {
        onBtnMinusClickListener = listener
    }

    fun setBtnPlusClickListener(listener: (item: DVInvoiceItemXref, position: Int) -> Unit) {
        onBtnPlusClickListener = listener
    }

    fun setKeypadClickListener(listener: (item: DVInvoiceItemXref, position: Int) -> Unit) {
        onKeypadClickListener = listener
    }

}
