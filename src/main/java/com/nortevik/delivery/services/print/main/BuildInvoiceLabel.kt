/*
 * Builds the text of a delivery invoice for the printer described by a Struct_Device, either as a
 * ZPL command stream or as plain text lines. init copies the device geometry into labelToPrint and
 * picks the full or compact layout. It must run before buildLabelInvoice, because the header
 * builder dereferences the stored context. buildLabelInvoice then builds the company header,
 * invoice header, item rows and totals footer in that order. Every builder shares
 * labelToPrint.lengthLabel as a running vertical cursor in dots, which ends as the label length
 * put into ^LL and read by getLengthInchLabel.
 */
package com.nortevik.delivery.services.print.main

import android.content.Context

import com.nortevik.delivery.main.AppMgr
import com.nortevik.delivery.models.DVTask
import com.nortevik.delivery.services.print.models.Struct_Device
import com.nortevik.delivery.services.print.models.Struct_Field
import com.nortevik.delivery.services.print.models.Struct_Label
import com.nortevik.delivery.utils.DateConvert
import com.nortevik.delivery.utils.FormatConvert

/**
 * Keeps state between init and build: lengthLabel is set only in init, and every builder only adds
 * to it.
 */
class BuildInvoiceLabel {

    private var context: Context? = null
    private var device = Struct_Device()

    private var labelToPrint = Struct_Label()

    /**
     * ZPL font used by addLine when no font is passed; addLine advances the cursor 20 dots for it.
     */
    private var fontSizeDefault = "^ADN,26,10"

    // 1 = Size Full, 2 = Size Compact
    private var format = 2

    fun init(context: Context, device: Struct_Device) {

        this.device = device
        // Devices of 3 inches or less get the compact layout (2) and wider ones the full layout
        // (1); for example, inch 4 gives 1.
        this.format = if (device.inch <= 3) 2 else 1

        // A starting cursor of 50 dots leaves a gap above the first line.
        labelToPrint.lengthLabel = 50
        labelToPrint.widthLabel = device.widthLabel
        labelToPrint.positionHomeX = device.positionHomeX
        labelToPrint.positionHomeY = device.positionHomeY
        labelToPrint.marginLeft = device.marginLeft
        // Printable width used for centered field blocks, e.g. 576 - 2*20 = 536 dots.
        labelToPrint.widthLabelWithoutMargin = device.widthLabel - device.marginLeft.times(2)
        labelToPrint.iCPL = device.iCPL
        labelToPrint.isZPL = device.isZPL

        this.context = context!!

    }

    // Global Handler
    fun buildLabelInvoice(task: DVTask): String
    {
        // The sections are built before the ZPL prefix below, since each one advances lengthLabel
        // and ^LL needs the final value.
        val headerCompany = getHeaderCompany()
        val invoiceHeader = getInvoiceHeader(task)
        val invoiceItems = getInvoiceItems(task)
        val footer = getInvoiceFooter(task)

        // A missing or empty signature adds 50 dots to the label length after the footer is built.
        if (task.signature == null) {
            labelToPrint.lengthLabel += 50
        }else {
            if (task.signature!!.isEmpty()) {
                labelToPrint.lengthLabel += 50
            }
        }


        // ^XA opens the format, ^MNN selects continuous media, ^POI inverts the print, ^LL, ^PW
        // and ^LH set length, width and home from labelToPrint, and ^XZ closes it.
        return if(labelToPrint.isZPL) {
            "^XA^MNN^POI^LL ${labelToPrint.lengthLabel}^PW ${labelToPrint.widthLabel}" +
                    "^LH ${labelToPrint.positionHomeX},${labelToPrint.positionHomeY}" +
                    headerCompany + invoiceHeader + invoiceItems + footer + "^XZ"
        } else {
            headerCompany + invoiceHeader + invoiceItems + footer
        }
    }

    // builder header company
     private fun getHeaderCompany(): String
    {
        val companyHeader = AppMgr.getCompanyHeader(context!!)
        var zpl = ""

        // header company
        if (companyHeader.companyName != null && companyHeader.companyName!!.isNotEmpty()) {
            // Names longer than half of iCPL use the medium font (36 dots per line) and shorter
            // ones the big font (48); with iCPL 48 the cut is 24 characters.
            val fontProperties =
                if (companyHeader.companyName!!.length > labelToPrint.iCPL/2)
                    "^ADN,30,10"
                else
                    "^ADN,36,20"

            zpl += addLine(companyHeader.companyName!!.trim(), "C", fontProperties)
        }

        // header address
        for (text in Utils.wrapString("${companyHeader.lineAddress!!.trim()} ${companyHeader.lineCity!!.trim()}", labelToPrint.iCPL)) {
            // Address and city are joined with a space and wrapped at iCPL, with each piece on its
            // own centered line.
            zpl += addLine(text, "C")
        }

        // The slogan is skipped when null or empty, while address, city and phone are dereferenced
        // with !!.
        if (companyHeader.slogan != null && companyHeader.slogan!!.isNotEmpty())
            zpl += addLine(companyHeader.slogan!!.trim(), "C")


        zpl += addLine(companyHeader.linePhone!!.trim(), "C")
        zpl += addLine("")

        return zpl
    }

    // builder header invoice
    // Barcode Invoice
    // Invoice and account number and customer and address
    private fun getInvoiceHeader(task: DVTask): String
    {
        var zpl = ""
        // The invoice-number barcode is emitted only for ZPL printers.
        if (labelToPrint.isZPL)
            zpl += getBarcodeDocument(task.cInvoiceNumber!!)


        val fieldsLeftCol = ArrayList<Struct_Field>()
        fieldsLeftCol.add(Struct_Field("CUSTOMER:  ", task.accountName))
        fieldsLeftCol.add(Struct_Field("ADDRESS:   ", task.shipToAddress))
        fieldsLeftCol.add(Struct_Field("SALES REP: ", task.accountRepName))

        val fieldsRigthCol = ArrayList<Struct_Field>()
        fieldsRigthCol.add(Struct_Field("INVOICE#:", task.cInvoiceNumber))
        fieldsRigthCol.add(Struct_Field("ACCOUNT#:", task.cAccountId.toString()))
        fieldsRigthCol.add(Struct_Field("TERMS:", task.terms))
        // cInvoiceDate is parsed as yyyy-MM-dd'T'HH:mm:ss and printed again as a date and as a
        // 12-hour time with AM/PM.
        fieldsRigthCol.add(Struct_Field("DATE:", DateConvert.stringToStringWithFormat(task.cInvoiceDate, "yyyy-MM-dd'T'HH:mm:ss", "MM-dd-yyyy")))
        fieldsRigthCol.add(Struct_Field("TIME:", DateConvert.stringToStringWithFormat(task.cInvoiceDate, "yyyy-MM-dd'T'HH:mm:ss", "hh:mm:ss a")))

        zpl += if (format == 1) {
            getColumnsFormatFullSize(fieldsLeftCol, fieldsRigthCol)
        }
        else {
            // The compact layout has one column, so the right fields are appended after the left
            // ones and printed one per row.
            fieldsLeftCol.addAll(fieldsRigthCol)
            getColumnsFormatCompact(fieldsLeftCol)
        }
        return zpl
    }

    // builder details of invoice
    // Barcode per item if ZPL
    private fun getInvoiceItems(task: DVTask): String
    {
        return if (format == 1)
            getRowsInvoiceItemsFormatFullSize(task)
        else
            getRowsInvoiceItemsFormatCompact(task)
    }

    private fun getRowsInvoiceItemsFormatCompact(task: DVTask): String
    {
        var zpl = ""
        val lineDash = "-".repeat(labelToPrint.iCPL)

        // header items
        val widthQty = 5
        val widthPrice = 11
        // The description gets what remains after the 5-character quantity and the 11-character
        // total, e.g. iCPL 48 gives 32.
        val widthDescription = labelToPrint.iCPL - (widthQty + widthPrice)

        var line = ""
        line += Utils.fullString("Qty", widthQty, "R")
        line += Utils.fullString("Description", widthDescription, "R")
        line += Utils.fullString("Total", widthPrice, "L")

        zpl += addLine(lineDash)
        zpl += addLine(line)
        zpl += addLine(lineDash)

        // items
        for (d in task.allItemsActive) {
            // Items with cInvoiceId 0 are left off the label.
            if (d.cInvoiceId != 0) {
                var line = ""
                // Compact rows fold the unit price into the description as "name @price", since
                // there is no price column.
                val textDescription = "${d.itemName!!.trim()}" + " @" + FormatConvert.formatQtyMoney(d.listPrice)
                val description = ArrayList<String>()
                // Wrapping one character narrower than the column keeps a gap before the total.
                description.addAll(Utils.wrapString(textDescription, widthDescription - 1))

                line += Utils.fullString(FormatConvert.formatQty(d.quantityDelivered), widthQty, "R")
                line += Utils.fullString(description[0], widthDescription, "R")
                line += Utils.fullString(FormatConvert.formatQtyMoney(d.listPrice * d.quantityDelivered), widthPrice, "L")
                zpl += addLine(line)
                // The first wrapped piece shares the row with quantity and total; the loop below
                // prints the rest, indented by a blank of widthQty.
                description.removeAt(0)


                while (description.size > 0) {
                    var addDescription = Utils.fullString("", widthQty, "R")
                    addDescription += description[0].trim()
                    zpl += addLine(addDescription)
                    description.removeAt(0)
                }

                // The item barcode is ZPL-only and is skipped for an empty UPC.
                if (labelToPrint.isZPL && d.upcCode!!.isNotEmpty())
                    zpl += getBarcodeItem(d.upcCode!!)

                // Each printed item adds 10 more dots of spacing.
                labelToPrint.lengthLabel += 10
            }
        }


        zpl += addLine(lineDash)
        return zpl
    }

    private fun getRowsInvoiceItemsFormatFullSize(task: DVTask): String
    {
        var zpl = ""
        val lineDash = "-".repeat(labelToPrint.iCPL)

        // header items
        val widthQty = 5
        val widthMSRP = 11
        val widthNet = 11
        val widthTotal = 11
        // The four fixed columns take 38 characters, so iCPL 64 leaves 26 for the description.
        val widthDescription = labelToPrint.iCPL - (widthQty + widthMSRP + widthNet + widthTotal)

        var line = ""
        line += Utils.fullString("Qty", widthQty, "R")
        line += Utils.fullString("Description", widthDescription, "R")
        line += Utils.fullString("MSRP", widthMSRP, "L")
        line += Utils.fullString("Price", widthNet, "L")
        line += Utils.fullString("Total", widthTotal, "L")

        zpl += addLine(lineDash)
        zpl += addLine(line)
        zpl += addLine(lineDash)

        // items
        for (d in task.allItemsActive) {
            if (d.cInvoiceId != 0) {
                val description = ArrayList<String>()
                description.addAll(Utils.wrapString(d.itemName!!.trim(), widthDescription - 1))
                var line = ""
                line += Utils.fullString(FormatConvert.formatQty(d.quantityDelivered), widthQty, "R")
                line += Utils.fullString(description[0], widthDescription, "R")
                line += Utils.fullString(FormatConvert.formatQtyMoney(d.listPrice), widthNet, "L")
                line += Utils.fullString(FormatConvert.formatQtyMoney(d.listPrice), widthNet, "L")
                line += Utils.fullString(FormatConvert.formatQtyMoney(d.listPrice * d.quantityDelivered), widthTotal, "L")

                zpl += addLine(line)
                description.removeAt(0)

                val emptyDescription = Utils.fullString("", widthQty, "R")
                while (description.size > 0) {
                    zpl += addLine(emptyDescription + description[0].trim())
                    description.removeAt(0)
                }

                if (labelToPrint.isZPL && d.upcCode!!.isNotEmpty())
                    zpl += getBarcodeItem(d.upcCode!!)

                labelToPrint.lengthLabel += 10
            }
        }

        zpl += addLine(lineDash)
        return zpl
    }

    // builder footer invoice
    private fun getInvoiceFooter(task: DVTask): String
    {
        var zpl = ""
        val lineDash = "-".repeat(labelToPrint.iCPL)

        // totals
        val fieldsLeftCol = ArrayList<Struct_Field>()
        fieldsLeftCol.add(Struct_Field("Total Units: ", task.countUnits.toString()))
        fieldsLeftCol.add(Struct_Field("Credits # Units: ", task.countUnitsCredit.toString()))

        val fieldsRigthCol = ArrayList<Struct_Field>()
        fieldsRigthCol.add(Struct_Field("Subtotal:", FormatConvert.formatQtyMoney(task.subTotalAmount)))
        fieldsRigthCol.add(Struct_Field("Credit:", FormatConvert.formatQtyMoney(task.totalCredit)))
        // %% in the format string yields a literal percent sign after the formatted tax rate.
        fieldsRigthCol.add(Struct_Field(String.format("SALES Tax %s%%:", FormatConvert.formatQty(task.taxRate1.toDouble())), FormatConvert.formatQtyMoney(task.taxAmount)))
        fieldsRigthCol.add(Struct_Field("Total:", FormatConvert.formatQtyMoney(task.totalAmount)))
        fieldsRigthCol.add(Struct_Field("Payment:", FormatConvert.formatQtyMoney(task.totalPayment)))


        // Unlike the header, the totals use two columns on any device wider than 2 inches, so a
        // 3-inch compact printer still shows them side by side.
        zpl += if (format == 1 || device.inch > 2) {
            getColumnsFormatFullSize(fieldsLeftCol, fieldsRigthCol)
        }
        else {
            fieldsLeftCol.addAll(fieldsRigthCol)
            getColumnsFormatCompact(fieldsLeftCol)
        }

        zpl += addLine(lineDash)
        return zpl
    }

    /**
     * Prints two field lists side by side and empties both as fields are printed. Each row takes
     * one right field. On the left it takes either a new field's label with its first wrapped
     * line, a continuation line under an 11-space indent, or nothing. The loop ends when both
     * lists are empty.
     */
    private fun getColumnsFormatFullSize(fieldsColumnLeft: ArrayList<Struct_Field>, fieldsColumnRight: ArrayList<Struct_Field>): String
    {

        var zpl = ""
        var textCol1: String
        var textCol2: String
        var linesValue1 = ArrayList<String>()

        var textCol3: String
        var textCol4: String

        // 77%  zone
        val widthColLeft = Math.rint(labelToPrint.iCPL * 0.77).toInt()
        // 23% zone
        val widthColRight = Math.rint(labelToPrint.iCPL * 0.23).toInt()

        // wrap width of the left column values
        val widthColLeftLabel = (labelToPrint.iCPL * 0.33).toInt() - 1

        // With iCPL 48, the left zone is rint(36.96)=37, the right zone is rint(11.04)=11, and
        // left values wrap at 15-1 = 14 characters.
        do {
            textCol1 = Utils.fullString("", 11, "L")

            // A new left field starts only after the previous one's wrapped lines are used up;
            // line breaks in its value become spaces, and field.value is overwritten with that
            // text.
            if (linesValue1.size == 0 && fieldsColumnLeft.size > 0) {
                val fieldLeft = fieldsColumnLeft[0]
                fieldLeft.value = fieldLeft.value!!.replace("\n", " ").replace("\r", " ")
                linesValue1 = Utils.wrapString(fieldLeft.value, widthColLeftLabel)
                textCol1 = fieldLeft.label!!
                textCol2 = linesValue1[0]
                linesValue1.removeAt(0)
            } else if (linesValue1.size > 0) {
                textCol2 = linesValue1[0]
                linesValue1.removeAt(0)
            } else {
                textCol2 = ""
            }

            if (fieldsColumnRight.size > 0) {
                val fieldRight = fieldsColumnRight[0]
                // The right label is padded to what remains of the left zone, so each right value
                // starts at column widthColLeft whatever the left text length.
                textCol3 = Utils.fullString(fieldRight.label!!, widthColLeft - (textCol1 + textCol2).length, "L")
                textCol4 = Utils.fullString(fieldRight.value!!, widthColRight, "L")
                fieldsColumnRight.removeAt(0)
            }
            else {
                textCol4 = ""
                textCol3 = ""
            }


            zpl += addLine(textCol1 + textCol2 + textCol3 + textCol4)


            // A left field is dropped only after its last wrapped line has printed, so a long
            // address spans several rows while the right fields keep advancing.
            if (linesValue1.size == 0 && fieldsColumnLeft.size > 0)
                fieldsColumnLeft.removeAt(0)

        } while (fieldsColumnLeft.size > 0 || fieldsColumnRight.size > 0)

        return zpl
    }

    /**
     * Prints each field as its label plus its value, wrapped to the width left after the label,
     * with continuation lines indented by the label's length. The list must not be empty, since
     * the first pass reads fieldsColumn[0], and the list is emptied as fields finish.
     */
    private fun getColumnsFormatCompact(fieldsColumn: ArrayList<Struct_Field>): String
    {
        var zpl = ""


        var linesValue = ArrayList<String>()
        var lineLabel: String
        var lineValueText: String

        do {
            val item = fieldsColumn[0]

            // For example, "ADDRESS:   " is 11 characters, so with iCPL 32 its value wraps at 21.
            val widthLabelValue = labelToPrint.iCPL - item.label!!.length

            // split text
            if (linesValue.size == 0) {
                linesValue = Utils.wrapString(item.value!!.replace("\n", " "), widthLabelValue)
                lineLabel = item.label!!
                lineValueText = linesValue[0]
                linesValue.removeAt(0)
            } else {
                lineLabel = Utils.fullString("", item.label!!.length, "L")
                lineValueText = linesValue[0]
                linesValue.removeAt(0)
            }

            zpl += addLine(lineLabel + lineValueText)


            // delete item
            if (linesValue.size == 0 && fieldsColumn.size > 0)
                fieldsColumn.removeAt(0)


        } while (fieldsColumn.size > 0)


        return zpl
    }


    // print barcode by zpl language
    private fun getBarcodeDocument(barcode: String): String
    {
        // ^BY3 sets a 3-dot module, and ^FO places the code right-justified (the trailing 1) at
        // 95% of the width, e.g. 576 - 29 = 547, at the current cursor. ^BCN then draws a 30-dot
        // Code 128 with no readable text line.
        val lineZPL =
            "^BY3^FO ${labelToPrint.widthLabel - Math.rint(labelToPrint.widthLabel * .05).toInt()}" +
                    ", ${labelToPrint.lengthLabel}, 1^BCN,30,N,N,N^FD$barcode^FS"
        labelToPrint.lengthLabel += 50

        return lineZPL
    }

    // print barcode by zpl language
    private fun getBarcodeItem(barcode: String): String
    {
        val position = labelToPrint.marginLeft + 60

        // Compact devices of 2 inches or less get a 1-dot module and all others 2 dots.
        val barcodeWidth = if (format == 1 || device.inch > 2) 2
        else 1

        // Code 128, 30 dots high, with the readable text line printed (Y); the code starts 60 dots
        // right of the margin.
        val lineZPL = "^BY$barcodeWidth^FO $position, ${labelToPrint.lengthLabel}^BCN,30,Y,N,N^FD$barcode^FS"
        labelToPrint.lengthLabel += 50
        return lineZPL
    }


    /**
     * Renders one line and advances the cursor by its font's height: 20 dots for the two small
     * fonts, 36 for medium, 48 for big, and 0 for any other font string.
     */
    private fun addLine(text: String, align: String = "", fontSize: String = fontSizeDefault): String {
        var size = 0
        when (fontSize) {
            "^ADN,18,10" -> size = 20 // Very Small letter
            "^ADN,26,10" -> size = 20
            "^ADN,30,10" -> size = 36 // Medium
            "^ADN,36,20" -> size = 48 // Big
        }

        // In ZPL mode only the first iCPL-wide piece is printed, while plain-text mode below uses
        // the whole text.
        val textSplit = Utils.wrapString(text, labelToPrint.iCPL)
        var line: String

        line = textSplit[0]
        if (labelToPrint.isZPL) {
            var fieldBlock = ""
            if ("C" == align)
                // ^FB makes a one-line block as wide as the printable area with C justification,
                // which centers the text.
                fieldBlock = "^FB " + labelToPrint.widthLabelWithoutMargin + ",1,0,C,0"

            line = "^FO " + (labelToPrint.marginLeft) + ", " + labelToPrint.lengthLabel + fontSize + fieldBlock + "^FD" + line + "^FS"
        }
        else
        {

            line = if ("C" == align)
                        Utils.fullString(text, labelToPrint.iCPL, "C") + "\n"
                   else
                        "$text\n"
        }

        // The cursor advances in plain-text mode too, so getLengthInchLabel still follows the
        // content.
        labelToPrint.lengthLabel += size
        return line
    }

    fun getLengthInchLabel(): Double {
        // lengthLabel in dots divided by dots per millimeter gives millimeters, which are then
        // converted to inches; e.g. 1200 / 8 = 150 mm, about 5.9 inches.
        val inch = labelToPrint.lengthLabel / device.dopByMillimeter
        return Utils.convertMillimetersToInch(inch.toDouble())
    }

}
