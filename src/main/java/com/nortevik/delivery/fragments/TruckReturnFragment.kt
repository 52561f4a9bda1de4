/*
 * Shows the items returned to a truck in a scrolling list and lets the user either save or go
 * back. The list comes from a view model scoped to the host activity, so the screen shares data
 * with other fragments of that activity. Saving posts an empty fragment result under
 * "SAVE_TRUCK_RETURN" to the parent fragment manager and then leaves the screen. Leaving always
 * pops the activity's main navigation back stack.
 */
package com.nortevik.delivery.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import com.nortevik.delivery.R
import com.nortevik.delivery.adapters.TruckReturnAdapter
import com.nortevik.delivery.databinding.FragmentTruckReturnBinding
import com.nortevik.delivery.viewModel.SharedDeliverViewModel

/**
 * newInstance stores its first argument under this key, and onCreate reads it back from there.
 */
private const val ARG_PARAM1= "TRUCK_ID"
private const val ARG_PARAM2 = "param2"

class TruckReturnFragment : Fragment() {

    private var param1: String? = null
    private var param2: String? = null
    /**
     * Because this is scoped to the activity, it outlives this fragment's view and keeps its data
     * across visits to the screen.
     */
    private val viewModel: SharedDeliverViewModel by activityViewModels()
    private var _binding: FragmentTruckReturnBinding? = null
    /**
     * This is valid only between onCreateView and onDestroyView; reading it outside that window
     * throws a NullPointerException.
     */
    private val binding get() = _binding!!
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var itemAdapter: TruckReturnAdapter

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            TruckReturnFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentTruckReturnBinding.inflate(inflater, null, false)
        binding.backOption.setOnClickListener { actionBack() }
        binding.btnSave.setOnClickListener { actionSave() }

        // The adapter is built from the view model's list each time the view is created.
        itemAdapter = TruckReturnAdapter(requireContext(), viewModel.itemsTruckReturnList)
        binding.recyclerViewItems.adapter = itemAdapter
        linearLayoutManager = LinearLayoutManager(requireContext())
        binding.recyclerViewItems.layoutManager = linearLayoutManager

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is cleared here to drop the view
        // hierarchy.
        _binding = null
    }

    private fun actionSave(){
        // The bundle is empty, so the key itself is the signal, and only listeners registered for
        // it on this manager receive it.
        parentFragmentManager.setFragmentResult("SAVE_TRUCK_RETURN", Bundle())
        actionBack()
    }

    private fun actionBack(){
        // The controller is looked up through the activity's host id rather than from this
        // fragment.
        val mainNavController = Navigation.findNavController(requireActivity(), R.id.navHostFragment)
        mainNavController.popBackStack()
    }
}
