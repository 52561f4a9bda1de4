/*
 * Turns a DVPayment into one printable receipt string, either ZPL commands or plain
 * newline-separated text, depending on the device profile. init copies the device geometry into
 * labelToPrint and picks a layout from the device size. buildLabelPayment then renders the company
 * header, the customer/date header and the payment lines, and every row of all three goes through
 * addLine. addLine places each ZPL field at labelToPrint.lengthLabel and then advances it by the
 * row height, so that value is the shared vertical cursor and, once all rows are built, the label
 * length written into the ZPL start block. init has to run before each build because the cursor is
 * reset only there.
 */
package com.nortevik.delivery.services.print.main

import android.content.Context

import com.nortevik.delivery.main.AppMgr
import com.nortevik.delivery.models.DVPayment
import com.nortevik.delivery.services.print.models.Struct_Device
import com.nortevik.delivery.services.print.models.Struct_Field
import com.nortevik.delivery.services.print.models.Struct_Label
import com.nortevik.delivery.utils.DateConvert
import com.nortevik.delivery.utils.FormatConvert

class BuildPaymentLabel {

    /**
     * Only read by getHeaderCompany; being lateinit, it must be set by init before
     * buildLabelPayment runs.
     */
    private lateinit var context: Context
    private var device: Struct_Device = Struct_Device()
    /**
     * Page geometry plus the running vertical position shared by every builder; its lengthLabel
     * grows with each addLine call.
     */
    private var labelToPrint: Struct_Label = Struct_Label()
    private var fontSizeDefault = Utils.FONT_SIZE_M
    /**
     * Chooses how getHeader lays out its fields: two columns for FORMAT_FULL_SIZE, one stacked
     * column for FORMAT_COMPACT.
     */
    private var format: Int = Utils.FORMAT_COMPACT
    /**
     * Separator row of iCPL dashes, so it spans the full line width of the device.
     */
    private var textLine: String = ""

    /**
     * Init params for build label
     */
    fun init(context: Context, device: Struct_Device) {
        this.device = device
        // Devices of 3 inches or less get the compact layout; of the profiles in Utils.getPrinters
        // only the 4.09 and 4 inch ones reach full size.
        this.format = if (device.inch <= 3) {
            Utils.FORMAT_COMPACT
        } else {
            Utils.FORMAT_FULL_SIZE
        }
        // Top offset in dots where the first row starts; addLine adds each row's height on top of
        // it.
        labelToPrint.lengthLabel = 50
        labelToPrint.widthLabel = device.widthLabel
        labelToPrint.positionHomeX = device.positionHomeX
        labelToPrint.positionHomeY = device.positionHomeY
        labelToPrint.marginLeft = device.marginLeft
        // Width available for centred ZPL field blocks, e.g. 812 - 2*30 = 752 for an 812-dot label
        // with a 30-dot margin.
        labelToPrint.widthLabelWithoutMargin = device.widthLabel - (2 * device.marginLeft)
        labelToPrint.iCPL = device.iCPL
        labelToPrint.isZPL = device.isZPL

        textLine = "-".repeat(labelToPrint.iCPL)

        this.context = context
    }

    /**
     * Return content to print by payment
     */
    fun buildLabelPayment(payment: DVPayment): String {

        var result = ""

        // The sections are rendered before the ZPL start block is assembled because rendering
        // advances lengthLabel, and ^LL below must carry the final total.
        val resultCompanyHeader = getHeaderCompany()
        val resultHeader = getHeader(payment)
        val resultInfoPayment = getInfoPayment(payment)
        val signature = payment.signature

        // Without a signature, 50 more dots of length are added to the label.
        if(signature.isNullOrEmpty()) {
            labelToPrint.lengthLabel += 50
        }

        if (labelToPrint.isZPL) {
            // The ZPL fields are wrapped in ^XA...^XZ; ^LL takes the accumulated length, ^PW the
            // label width and ^LH the home offset from the device.
            result += "^XA^MNN^POI^LL ${labelToPrint.lengthLabel}" +
                    "^PW ${labelToPrint.widthLabel}" +
                    "^LH ${labelToPrint.positionHomeX},${labelToPrint.positionHomeY}" +
                    resultCompanyHeader +
                    resultHeader +
                    resultInfoPayment
            result += "^XZ"
        } else {
            // Plain printers get only the concatenated text rows, each already ending in a
            // newline.
            result += resultCompanyHeader + resultHeader + resultInfoPayment
        }

        return result
    }

    /**
     * Return Company Header
     */
    private fun getHeaderCompany(): String {

        var result = ""
        val fontSizeTitle = Utils.FONT_SIZE_XL

        val companyHeader = AppMgr.getCompanyHeader(context)

        //#### COMPANY NAME
        val cityName = companyHeader.companyName
        if (!cityName.isNullOrEmpty()) {

            var fontSize = fontSizeTitle
            // Names longer than half the line width drop from XL to L, e.g. names over 23
            // characters when iCPL is 46.
            if (cityName.length > labelToPrint.iCPL / 2) fontSize = Utils.FONT_SIZE_L

            result += addLine(cityName.trim(), Utils.TEXT_CENTER, fontSize)
        }

        //#### COMPANY ADDRESS
        val addressFull = "${companyHeader.lineAddress.trim()} ${companyHeader.lineCity.trim()}"
        // Address and city are joined and wrapped to iCPL so every piece is centred on its own
        // row.
        for (line in Utils.wrapString(addressFull, labelToPrint.iCPL)) {
            result += addLine(line, Utils.TEXT_CENTER)
        }

        //#### SLOGAN
        val slogan = companyHeader.slogan
        // The slogan row is skipped when absent, while the phone row below is emitted even if
        // blank.
        if (!slogan.isNullOrEmpty()) result += addLine(slogan.trim(), Utils.TEXT_CENTER)

        //#### PHONE
        result += addLine(
            companyHeader.linePhone.trim(),
            Utils.TEXT_CENTER
        )

        //EMPTY LINE

        result += addLine("")

        return result
    }

    /**
     * Return Header Information with two columns
     */
    private fun getHeader(payment: DVPayment) : String{
        var result = ""

        result += addLine("PAYMENT RECEIPT")
        result += addLine(textLine)

        // Both left labels are 10 characters, matching the 10-space label that
        // getColumnsFormatFullSize puts in front of wrapped continuation lines.
        val fieldsColumnLeft: ArrayList<Struct_Field> = ArrayList()
        fieldsColumnLeft.add(
            Struct_Field(
            "Customer: ",
                payment.accountName
        )
        )
        fieldsColumnLeft.add(
            Struct_Field(
            "Address:  ",
                payment.address?.replace("\n"," ")?.trim()
        )
        )

        val fieldsColumnRight: ArrayList<Struct_Field> = ArrayList()

        fieldsColumnRight.add(
            Struct_Field(
            "Account#:",
            payment.cAccountId.toString()
        )
        )

        fieldsColumnRight.add(
            Struct_Field(
            "Sales Rep:",
                payment.accountRepName
        )
        )

        // Date and time are both re-formatted from paymentDate, read with the MM/dd/yyyy pattern.
        fieldsColumnRight.add(
            Struct_Field(
            "Date:",
                DateConvert.stringToStringWithFormat(payment.paymentDate,"MM/dd/yyyy","MM-dd-yyyy")
        )
        )

        fieldsColumnRight.add(
            Struct_Field(
            "Time:",
                DateConvert.stringToStringWithFormat(payment.paymentDate,"MM/dd/yyyy","hh:mm:ss a")
        )
        )

        // Full size prints left and right fields side by side; compact appends the right fields
        // after the left ones and stacks them all as label/value rows.
        if (format == Utils.FORMAT_FULL_SIZE) {
            result += getColumnsFormatFullSize(
                fieldsColumnLeft, fieldsColumnRight
            )
        } else {
            fieldsColumnLeft.addAll(fieldsColumnRight)
            result += getColumnsFormatCompact(fieldsColumnLeft)
        }

        result += addLine(textLine)

        return result
    }

    /**
     * Return Information of Payment
     */
    private fun getInfoPayment(payment: DVPayment) : String{
        var result = ""

        val fieldsColumnLeft: ArrayList<Struct_Field> = ArrayList()

        fieldsColumnLeft.add(
            Struct_Field(
            "Type:",
            payment.cPaymentType
        )
        )

        fieldsColumnLeft.add(
            Struct_Field(
            "Amount:",
                FormatConvert.formatQtyMoney(payment.amount)
        )
        )

        // An empty label and value render as a blank row, since wrapString returns one empty
        // string for an empty value.
        fieldsColumnLeft.add(
            Struct_Field(
            "",
            ""
        )
        )

        fieldsColumnLeft.add(
            Struct_Field(
            "Invoice#:",
                payment.invoicesList
        )
        )

        fieldsColumnLeft.add(
            Struct_Field(
            "Invoice Date:",
                payment.invoicesDateList
        )
        )

        fieldsColumnLeft.add(
            Struct_Field(
            "Prev-Balance:",
                FormatConvert.formatQtyMoney(payment.prevBalance)
        )
        )

        fieldsColumnLeft.add(
            Struct_Field(
            "Payment:",
                FormatConvert.formatQtyMoney(payment.amount)
        )
        )

        fieldsColumnLeft.add(
            Struct_Field(
            "Balance:",
                FormatConvert.formatQtyMoney(payment.balance)
        )
        )

        // Payment lines always use the compact single-column layout, whatever the format.
        result += getColumnsFormatCompact(fieldsColumnLeft)

        result += addLine(textLine)

        return result
    }

    /**
     * Print Line Text within two columns with format FullSize
     */
    private fun getColumnsFormatFullSize(
        fieldsColumnLeft: ArrayList<Struct_Field>,
        fieldsColumnRight: ArrayList<Struct_Field>
    ): String {
        var result = ""

        var fontSize = Utils.FONT_SIZE_M

        var columnLeftContent = ArrayList<String>()
        // For iCPL 62: left block rint(47.74)=48, left value (int)19.84-1=18, right value
        // rint(14.26)=14; 48+14 fills the whole 62.
        var lengthColumnLeft = Math.rint(labelToPrint.iCPL * 0.77).toInt()
        var lengthColumnTextLeft = (labelToPrint.iCPL * 0.32).toInt() - 1
        var lengthColumnRight = Math.rint(labelToPrint.iCPL * 0.23).toInt()

        // One row per pass until both lists are used up; the lists passed in are emptied in the
        // process.
        do {

            var column2 = ""
            var column3 = ""

            //#### COLUMN 1
            // Continuation lines of a wrapped value are indented by a blank label
            var labelColumnLeft = Utils.fullString("", 10, Utils.TEXT_LEFT)
            var columnTextLeft = ""
            // Pending wrapped lines of the current left value are printed before the next left
            // field is started.
            if (columnLeftContent.size > 0) {

                columnTextLeft = columnLeftContent[0]

                columnLeftContent.removeAt(0)
            } else if (fieldsColumnLeft.size > 0) {

                val fieldColumnLeft = fieldsColumnLeft[0]

                // wrapString never returns an empty list, so element 0 can always be taken here.
                columnLeftContent =
                    Utils.wrapString(fieldColumnLeft.value.replace("\n"," "), lengthColumnTextLeft)
                labelColumnLeft = fieldColumnLeft.label
                columnTextLeft = columnLeftContent[0]
                columnLeftContent.removeAt(0)
            }

            //#### COLUMN 2
            if (fieldsColumnRight.size > 0) {
                val fieldColumnRight = fieldsColumnRight[0]
                column2 = fieldColumnRight.label
                // The right label is padded to whatever the 48-character block leaves after the
                // left label and text; TEXT_LEFT makes fullString put the spaces in front, so the
                // right label ends at column lengthColumnLeft whatever the left text length.
                column2 = Utils.fullString(column2, lengthColumnLeft - (labelColumnLeft + columnTextLeft).length, Utils.TEXT_LEFT)
                column3 = fieldColumnRight.value
                column3 = Utils.fullString(column3, lengthColumnRight, Utils.TEXT_LEFT)

                fieldsColumnRight.removeAt(0)
            }

            result += addLine(
                "${labelColumnLeft}${columnTextLeft}${column2}${column3}", Utils.TEXT_LEFT, fontSize
            )

            // A left field is dropped only after its last wrapped line is printed, so one field
            // can span several rows while right fields keep advancing one per row.
            if (columnLeftContent.size == 0 && fieldsColumnLeft.size > 0) {
                fieldsColumnLeft.removeAt(0)
            }

        } while (fieldsColumnLeft.size > 0 || fieldsColumnRight.size > 0)

        return result
    }

    /**
     * Print Line Text within two columns with format Compact
     */
    private fun getColumnsFormatCompact(fieldsColumn: ArrayList<Struct_Field>): String {

        var result = ""

        var fontSize = Utils.FONT_SIZE_M
        // Label column share by device size: 48% up to 2 inches, 24% from 4 inches, otherwise 33%;
        // the value gets the rest.
        var percentMaxColumnLeft = 0.33

        if (device.inch <= 2) {
            percentMaxColumnLeft = 0.48
        } else if (device.inch >= 4) {
            percentMaxColumnLeft = 0.24
        }

        val percentMaxColumnRight: Double = 1 - percentMaxColumnLeft

        var columnLeftContent = ArrayList<String>()
        // For iCPL 30 at 1.9 inches: label width (int)14.4=14 and value width (int)15.6=15.
        var lengthColumnLeft = (labelToPrint.iCPL * percentMaxColumnLeft).toInt()
        var lengthColumnRight = (labelToPrint.iCPL * percentMaxColumnRight).toInt()

        do {

            var column1 = ""
            var column2 = ""

            //#### COLUMN 1
            val fieldColumn = fieldsColumn[0]

            if (columnLeftContent.size == 0) {

                // The value is wrapped to the value column width; its later pieces wait in
                // columnLeftContent and are printed on following rows beside a blank label.
                columnLeftContent =
                        Utils.wrapString(fieldColumn.value, lengthColumnRight)

                // TEXT_RIGHT makes fullString pad after the label, so labels sit flush left in
                // their column.
                column1 = Utils.fullString(fieldColumn.label, lengthColumnLeft, Utils.TEXT_RIGHT)
                column2 = columnLeftContent[0]

                columnLeftContent.removeAt(0)
            } else {
                column1 = Utils.fullString("", lengthColumnLeft, Utils.TEXT_RIGHT)
                column2 = columnLeftContent[0]

                columnLeftContent.removeAt(0)
            }

            result += addLine(
                "${column1}${column2}",
                    Utils.TEXT_LEFT, fontSize
            )

            if (columnLeftContent.size == 0 && fieldsColumn.size > 0) {
                fieldsColumn.removeAt(0)
            }

        } while (fieldsColumn.size > 0)

        return result
    }

    /**
     * Print Line Text to Label
     */
    private fun addLine(
        text: String, align: String = "", fontSize: String = fontSizeDefault
    ): String {

        var result = ""

        // Row heights in dots per font: XL 48, L 36, M and S 20; any other font string leaves the
        // height at 0, so the cursor does not move.
        var heightLine = 0

        when (fontSize) {
            Utils.FONT_SIZE_XL -> heightLine = 48
            Utils.FONT_SIZE_L -> heightLine = 36
            Utils.FONT_SIZE_M -> heightLine = 20
            Utils.FONT_SIZE_S -> heightLine = 20
        }

        // In ZPL mode only the first iCPL-wide piece of the text is sent; plain mode below uses
        // the whole text.
        val wrapText = Utils.wrapString(text, labelToPrint.iCPL)
        var textAux = wrapText[0]

        if (labelToPrint.isZPL) {
            var field_block = ""
            if (align == Utils.TEXT_CENTER) {
                // ^FB makes a one-line field block as wide as the label inside the margins,
                // justified C for centred.
                field_block = "^FB ${labelToPrint.widthLabelWithoutMargin},1,0,C,0"
            }
            // The field origin's y is the current lengthLabel, so rows stack in call order.
            result = "^FO ${labelToPrint.marginLeft}, ${labelToPrint.lengthLabel}" +
                    fontSize + field_block + "^FD" + textAux + "^FS"
        } else {
            result = text + "\n"
            if (align == Utils.TEXT_CENTER) {
                // Centring pads on the left by half the free space, as computed in fullString.
                result = Utils.fullString(
                        text,
                    labelToPrint.iCPL, Utils.TEXT_CENTER
                ) + "\n"
            }
        }

        // Advanced in both modes, although only ZPL output reads lengthLabel.
        labelToPrint.lengthLabel += heightLine

        return result
    }
}
