/*
 * Shows a text preview of a printable invoice or payment label and sends that label to a Bluetooth
 * printer. onCreate reads the record id and type from the arguments. onCreateView then loads an
 * invoice with its items for types 1 and 4, or a payment for type 1000, builds the label and wires
 * the buttons. When the printer uses ZPL, each label is built twice: once in ZPL for printing and
 * once as plain text for the on-screen preview, with the shared isZPL flag flipped and restored
 * around the second build. Printing goes to ZebraPrint for ZPL or to the WoosimPrint activity
 * otherwise, and the printer settings screen is laid over the preview, which is rebuilt when the
 * settings screen reports back.
 */
package com.nortevik.delivery.fragments

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.nortevik.delivery.R
import com.nortevik.delivery.databinding.FragmentPrintTaskBinding
import com.nortevik.delivery.main.AppMgr
import com.nortevik.delivery.models.DVPayment
import com.nortevik.delivery.models.DVTask
import com.nortevik.delivery.services.print.main.BuildInvoiceLabel
import com.nortevik.delivery.services.print.main.BuildPaymentLabel
import com.nortevik.delivery.services.print.models.Struct_Device
import com.nortevik.delivery.services.print.woosim.WoosimPrint
import com.nortevik.delivery.services.print.zebra.ZebraPrint
import com.nortevik.delivery.utils.ImageConvert
import java.io.File

class PrintTaskFragment : Fragment() {

    private var _binding: FragmentPrintTaskBinding? = null
    /**
     * Non-null view of _binding; it throws if read while _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * Kept so the back handler can tell whether the settings overlay is currently showing.
     */
    var settingPrinterFragment: SettingPrinterFragment? = null
    private var taskId: Int? = null
    private var taskTypeId: Int? = null
    var task: DVTask = DVTask()
    var payment: DVPayment = DVPayment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getInt returns 0 for a missing key, so absent arguments give type 0, which matches
            // no branch in onCreateView, and no preview is built.
            taskId = it.getInt("invoiceId")
            taskTypeId = it.getInt("invoiceTypeId")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflation and data loading happen only once per fragment instance; a recreated view
        // reuses the existing binding and its preview.
        if (_binding == null) {
            _binding = FragmentPrintTaskBinding.inflate(inflater, container, false)

            taskId?.let {
                val invoiceId = it
                val type = taskTypeId

                if (type == 1 || type == 4) {
                    // The !! throws if no invoice is found for this id.
                    task = AppMgr.MainDBHelper.getInvoiceByInvoiceId(invoiceId)!!
                    task.items = AppMgr.MainDBHelper.getInvoiceItemsXrefWithInvoiceId(invoiceId, true)
                    // The total is computed from the items loaded on the line above, so it must
                    // come after that assignment.
                    task.totalAmount = task.getTotal()
                    actionPreviewTask()
                } else if (type == 1000) {
                    payment = AppMgr.MainDBHelper.getPaymentById(invoiceId)
                    showPreviewPayment()
                }
            }
            setupBack()
        }
        return binding.root
    }

    private fun actionPreviewTask() {
        // zebraData is the shared printer settings object, and its isZPL flag is changed below, so
        // the flag must be restored before printing reads it.
        val zebraData = AppMgr.getDataPrinter()
        val buildLabel = BuildInvoiceLabel()
        val isZPL = zebraData.isZPL

        val labelToPrint = if (isZPL) {
            buildLabel.init(requireContext(), zebraData)
            buildLabel.buildLabelInvoice(task)
        } else {
            buildLabel.init(requireContext(), zebraData)
            buildLabel.buildLabelInvoice(task)
        }

        // The preview is always rendered as plain text, even for ZPL printers
        val labelToPrintWoosim = if (isZPL) {
            // init is called again after the flag change so that the rebuilt label uses the
            // plain-text setting.
            zebraData.isZPL = false
            buildLabel.init(requireContext(), zebraData)
            buildLabel.buildLabelInvoice(task)
        } else {
            labelToPrint
        }

        // Restores the flag so that actionPrint and later previews see the printer's real format.
        if (isZPL) zebraData.isZPL = true

        loadPreview(labelToPrintWoosim)

        binding.printSettings.setOnClickListener {
            showSettingPrinter()
        }

        // The click lambda prints labelToPrint as it was built for this preview, not a fresh
        // build.
        binding.print.setOnClickListener {
            AppMgr.disableView(binding.print) // disabled
            // Without a stored Bluetooth address, the user is offered the settings screen instead
            // of a print.
            if (!zebraData.bluetoothAddress.isNullOrEmpty() && zebraData.bluetoothAddress.isNotEmpty()) {
                actionPrint(labelToPrint, zebraData)
            } else {
                val goSettings =
                    AppMgr.renderDialogYesNo(
                        requireContext(),
                        getString(R.string.app_name),
                        getString(R.string.pleaseConfigurePrinter),
                        "INFO"
                    )
                // The Yes button is relabelled so that it opens the settings overlay and closes
                // the dialog.
                goSettings.findViewById<Button>(R.id.btnYes).also {
                    it.text = getString(R.string.goToSettings)
                    it.setOnClickListener {
                        showSettingPrinter()
                        goSettings.cancel()
                        goSettings.dismiss()
                    }
                }
                goSettings.show()
            }
        }

        binding.backPreview.setOnClickListener {
            actionBackPreview()
        }
    }

    /**
     * Uses the same two-build scheme as actionPreviewTask, but for a payment, with the ZPL flag
     * restored inside the same block.
     */
    private fun showPreviewPayment() {
        val zebraData = AppMgr.getDataPrinter()
        val buildLabel = BuildPaymentLabel()
        buildLabel.init(requireContext(), zebraData)

        val labelToPrint = buildLabel.buildLabelPayment(payment)
        var labelToPrintWoosim = labelToPrint
        if (zebraData.isZPL) {
            zebraData.isZPL = false
            buildLabel.init(requireContext(), zebraData)
            labelToPrintWoosim = buildLabel.buildLabelPayment(payment)
            zebraData.isZPL = true
        }

        // Copies the payment signature into task and AppMgr, because loadPreview and actionPrint
        // read the signature from there.
        AppMgr.signature = payment.signature
        task.signature = payment.signature
        binding.backPreview.setOnClickListener {
            actionBackPreview()
        }

        binding.printSettings.setOnClickListener {
            showSettingPrinter()
        }

        binding.print.setOnClickListener {
            AppMgr.disableView(binding.print) // disabled
            validatePrinter(zebraData, labelToPrint)
        }
        loadPreview(labelToPrintWoosim)
    }

    /**
     * Prints when a Bluetooth address is configured; otherwise shows the dialog that leads to the
     * settings overlay.
     */
    private fun validatePrinter(zebraData: Struct_Device, labelToPrint: String) {
        if (zebraData.bluetoothAddress.isNullOrEmpty() || zebraData.bluetoothAddress!!.isEmpty()) {
            val goSettings =
                AppMgr.renderDialogYesNo(
                    requireContext(),
                    getString(R.string.app_name),
                    getString(R.string.pleaseConfigurePrinter),
                    "INFO"
                )
            goSettings.findViewById<Button>(R.id.btnYes).also {
                it.text = getString(R.string.goToSettings)
                it.setOnClickListener {
                    showSettingPrinter()
                    goSettings.cancel()
                    goSettings.dismiss()
                }
            }
            goSettings.show()
        } else {
            actionPrint(labelToPrint, zebraData)
        }
    }

    private fun actionBackPreview() {
        // Goes through the dispatcher so that the callback registered in setupBack decides what
        // back does.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun setupBack() {
        // Registered with viewLifecycleOwner, so the callback is removed when the view is
        // destroyed.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // While the settings overlay is visible, the press stops here and the navigation
                // back stack is left as it is.
                if (settingPrinterFragment?.isVisible == true) {
                    return
                }
                val navController =
                    Navigation.findNavController(requireActivity(), R.id.navHostFragment)
                navController.popBackStack()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }

    private fun showSettingPrinter() {
        val fm = parentFragmentManager
        fm.beginTransaction().also {
            // Each call creates a new SettingPrinterFragment and adds it over the preview
            // container, tagged PRINTER_SETTINGS.
            settingPrinterFragment = SettingPrinterFragment()
            it.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
            it.add(binding.previewLayout.id, settingPrinterFragment!!, "PRINTER_SETTINGS")
            it.commit()
        }

        // When the settings screen returns BACK set to true, the preview is rebuilt so that a
        // changed format or address takes effect; any type other than 1 or 4 falls through to the
        // payment preview.
        fm.setFragmentResultListener(
            "RESULT_PRINTER_SETTINGS",
            this
        ) { _, result ->
            if (result.getBoolean("BACK", false)) {
                if (taskTypeId == 1 || taskTypeId == 4) {
                    actionPreviewTask()
                } else {
                    showPreviewPayment()
                }
            }
        }
    }

    private fun loadPreview(label: String) {
        // Any exception here is only logged, which can leave the preview partly filled.
        try {
            binding.previewText.text = ""
            binding.previewText.text = label
            binding.previewLayout.visibility = View.VISIBLE

            binding.preview.setImageBitmap(null)

            // An optional logo file in the catalog folder; disk and memory caching are off, so a
            // replaced file shows its current content.
            val zebraLogoFile = File(AppMgr.catalogPath, "printerLogo.jpg")

            if (zebraLogoFile.exists()) {
                Glide.with(this)
                    .load(Uri.fromFile(zebraLogoFile))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(binding.printLogo)
                binding.printLogo.visibility = View.VISIBLE
            } else {
                binding.printLogo.visibility = View.GONE
            }

            // The signature image is taken from task, which holds the payment's for a payment.
            if (task.signature != null && task.signature!!.isNotEmpty()) {
                val bmpSignature = ImageConvert.convert(task.signature!!)
                binding.printSignature.setImageBitmap(bmpSignature)
                binding.printSignature.visibility = View.VISIBLE
            } else {
                binding.printSignature.visibility = View.GONE
            }
        } catch (ex: Exception) {
            Log.d("PREVIEW", "Error load preview ${ex.message}")
        }
    }

    /**
     * ZPL labels go as bytes to ZebraPrint along with the task signature; other printers get the
     * text and address in a Bundle for the WoosimPrint activity, with the signature handed over
     * through AppMgr.
     */
    private fun actionPrint(labelToPrint: String, zebraData: Struct_Device) {
        if (zebraData.isZPL) {
            val print = ZebraPrint(requireActivity())
            print.startPrint(
                zebraData,
                arrayListOf(labelToPrint.toByteArray()),
                true,
                task.signature
            )
        } else {
            val woosimData = Bundle()
            woosimData.putString("TEXT_PRINT", labelToPrint)
            woosimData.putString("BLUETOOTH_ADDRESS", zebraData.bluetoothAddress)
            AppMgr.signature = task.signature
            AppMgr.CommAppMgr().loadActivity(WoosimPrint::class.java, requireContext(), woosimData)
        }
    }
}
