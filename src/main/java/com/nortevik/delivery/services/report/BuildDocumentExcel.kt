package com.nortevik.delivery.services.report

import android.content.Context
import com.nortevik.delivery.models.DVPayment
import com.nortevik.delivery.models.DVTask
import com.nortevik.delivery.services.print.models.Struct_Company
import com.nortevik.delivery.services.print.models.Struct_Field
import com.nortevik.delivery.utils.DateConvert
import com.nortevik.delivery.utils.FormatConvert
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import org.apache.poi.hssf.usermodel.HSSFWorkbook
import org.apache.poi.hssf.util.HSSFColor
import org.apache.poi.ss.usermodel.HorizontalAlignment
import org.apache.poi.ss.usermodel.Row
import org.apache.poi.ss.usermodel.VerticalAlignment
import org.apache.poi.ss.usermodel.Workbook

/**
 * Writes legacy .xls (HSSF) workbooks into the app's external files directory and returns the
 * target File. Each sheet has label/value rows in columns 0 and 1.
 */
class BuildDocumentExcel {

    @Throws(IOException::class)
    fun generateDocumentExcel(
        context: Context,
        task: DVTask,
        company: Struct_Company
    ): File {

        // The name depends only on the invoice number, so exporting the same invoice again
        // replaces the earlier file.
        val fileName = String.format(Locale.getDefault(), "Document_%s.xls", task.cInvoiceNumber)//invoiceNumber
        // getExternalFilesDir returns null when shared storage is unavailable, and the !! then
        // throws before any file is written.
        val pathFolder = context.getExternalFilesDir(null)!!.absolutePath

        // List Values Fields
        val fields = ArrayList<Struct_Field>()
        fields.add(Struct_Field("CUSTOMER: ", task.accountName))
        fields.add(Struct_Field("ADDRESS:  ", task.shipToAddress))
        fields.add(Struct_Field("INVOICE#:", task.cInvoiceNumber))
        fields.add((Struct_Field("ACCOUNT#:", task.cAccountId.toString())))
        fields.add(Struct_Field("TERMS:", task.terms))
        fields.add(Struct_Field("SALES REP:", task.accountRepName))
        // DATE and TIME both come from cInvoiceDate, which must match the input pattern for the
        // conversion to succeed.
        fields.add(Struct_Field("DATE:", DateConvert.stringToStringWithFormat(task.cInvoiceDate,"yyyy-MM-dd'T'HH:mm:ss","MM-dd-yyyy")))
        fields.add((Struct_Field("TIME:", DateConvert.stringToStringWithFormat(task.cInvoiceDate,"yyyy-MM-dd'T'HH:mm:ss","hh:mm:ss a"))))

        // List Values Items
        val fieldsSubTitle = ArrayList<String>()
        fieldsSubTitle.add("Items")
        fieldsSubTitle.add("Description")
        fieldsSubTitle.add("Qty")
        fieldsSubTitle.add("Unit price")
        fieldsSubTitle.add("Pack size")
        fieldsSubTitle.add("Total")

        // Create an object of File type file
        val file = File(pathFolder, fileName)
        if (file.exists()) {
            file.delete()
        }

        // On an IOException the error is printed and then rethrown to the caller.
        try {
            // Instantiate workbook
            val workbook: Workbook = HSSFWorkbook()

            // Creates Sheet by name invoice
            val sheet = workbook.createSheet(task.cInvoiceNumber)

            // Set Style Caption
            val style = workbook.createCellStyle()
            val font = workbook.createFont()
            font.fontName = "Arial"
            font.bold = true
            font.color = HSSFColor.HSSFColorPredefined.BLACK.index
            style.setFont(font)
            style.alignment = HorizontalAlignment.LEFT
            style.verticalAlignment = VerticalAlignment.CENTER

            // Style Right
            val styleRight = workbook.createCellStyle()
            styleRight.alignment = HorizontalAlignment.RIGHT
            styleRight.verticalAlignment = VerticalAlignment.CENTER

            // The eight header fields fill rows 0 to 7, so index is 8 after this loop.
            var index = 0
            for (order in fields) {
                // Row Fields
                val row = sheet.createRow(index)
                index++

                // Row Value Label
                val cell0 = row.createCell(0)
                cell0.cellStyle = style
                cell0.setCellValue(order.label)

                // Rows Value
                val cell1 = row.createCell(1)
                cell1.setCellValue(order.value)
            }

            // Values Title items, after one blank row
            index++
            val rowItemHeader = sheet.createRow(index)
            index++
            var col = 0
            for (label in fieldsSubTitle) {
                val cellSub = rowItemHeader.createCell(col)
                cellSub.cellStyle = style
                cellSub.setCellValue(label)
                col++
            }

            // Values Items
            val items = task.getAllItemsActive()
            for (itemObject in items) {

                val item = itemObject
                // Items whose cInvoiceId is 0 get no row.
                if (item.cInvoiceId == 0) continue

                // The post-increment writes this item on the current row, then advances index for
                // the next item or the footer.
                val rowItem: Row = sheet.createRow(index++)
                rowItem.createCell(0).setCellValue(item.itemCode)
                rowItem.createCell(1).setCellValue(item.itemName)
                // Every value is stored as text, so Excel formulas such as SUM will not treat
                // these cells as numbers.
                rowItem.createCell(2).setCellValue(FormatConvert.formatQty(item.quantityDelivered))
                rowItem.createCell(3).setCellValue(FormatConvert.formatQtyMoney(item.listPrice))
                rowItem.createCell(4).setCellValue(item.packSize.toString())
                // The line total is computed before formatting. For example, a listPrice of 2.5
                // and a quantityDelivered of 4 give 10.0.
                rowItem.createCell(5)
                    .setCellValue(FormatConvert.formatQtyMoney(item.listPrice * item.quantityDelivered))
            }

            // Values Footer
            val rowFooter = sheet.createRow(index)
            val cell1 = rowFooter.createCell(0)
            cell1.cellStyle = style
            cell1.setCellValue("Total")

            val cell2 = rowFooter.createCell(5)
            cell2.cellStyle = style
            cell2.setCellValue(FormatConvert.formatQtyMoney(task.totalAmount))

            // setColumnWidth(int columnIndex, int width)
            sheet.setColumnWidth(0, 3000)
            sheet.setColumnWidth(1, 8000)
            sheet.setColumnWidth(2, 3000)
            sheet.setColumnWidth(3, 3000)
            sheet.setColumnWidth(4, 3000)
            sheet.setColumnWidth(5, 3000)

            // create an instance of FileOutputStream
            // and pass argument as object of the file
            val fileOut = FileOutputStream(file)

            // Create a workbook in the output stream; the workbook and
            // the connection are closed even if writing fails
            fileOut.use { workbook.use { wb -> wb.write(fileOut) } }

            // print the message to the console so that the
            // user knows that the file has been created
            val msg = "File Save : " + file.path
            println(msg)
        } catch (e: IOException) {
            e.printStackTrace()
            throw e
        }
        return file
    }

    /**
     * Always writes to Payment.xls, so each call replaces the previous payment export.
     */
    @Throws(IOException::class)
    fun generatePaymentExcel(context: Context, payment: DVPayment, company: Struct_Company): File {

        val pathFolder = context.getExternalFilesDir(null)!!.absolutePath

        // List Values Fields
        val fields = ArrayList<Struct_Field>()
        // Entries with an empty label and value serve as blank spacer rows.
        fields.add(Struct_Field("PAYMENT RECEIPT", ""))
        fields.add(Struct_Field("", ""))
        fields.add(Struct_Field("Account#: ", payment.cAccountId.toString()))
        fields.add(Struct_Field("Customer: ", payment.accountName))
        fields.add(Struct_Field("Address: ", payment.address))
        fields.add(Struct_Field("Sales Rep: ", payment.accountRepName))
        fields.add(Struct_Field("", ""))
        fields.add(Struct_Field("Date: ", payment.paymentDate))
        fields.add(Struct_Field("Type: ", payment.cPaymentType))
        fields.add(Struct_Field("Amount: ", FormatConvert.formatQtyMoney(payment.amount)))

        fields.add(Struct_Field("Invoices: ", payment.invoicesList))
        fields.add(Struct_Field("Invoice Dates: ", payment.invoicesDateList))

        fields.add(Struct_Field("", ""))
        fields.add((Struct_Field("Prev-Balance: ", FormatConvert.formatQtyMoney(payment.prevBalance))))
        // Payment shows the same amount as the Amount row above it, placed between the previous
        // and new balance.
        fields.add(Struct_Field("Payment: ", FormatConvert.formatQtyMoney(payment.amount)))
        fields.add(Struct_Field("Balance: ", FormatConvert.formatQtyMoney(payment.balance)))

        // Create an object of File type file
        val file = File(pathFolder, "Payment.xls")
        if (file.exists()) {
            file.delete()
        }

        try {
            // Instantiate workbook
            val workbook: Workbook = HSSFWorkbook()

            // Creates Sheet named Payment
            val sheet = workbook.createSheet("Payment")

            // Set Style Caption
            val style = workbook.createCellStyle()
            val font = workbook.createFont()
            font.fontName = "Arial"
            font.bold = true
            font.color = HSSFColor.HSSFColorPredefined.BLACK.index
            style.setFont(font)
            style.alignment = HorizontalAlignment.LEFT
            style.verticalAlignment = VerticalAlignment.CENTER

            // Style Right
            val styleRight = workbook.createCellStyle()
            styleRight.alignment = HorizontalAlignment.RIGHT
            styleRight.verticalAlignment = VerticalAlignment.CENTER

            // The sixteen fields occupy rows 0 to 15, with the title on row 0.
            var index = 0
            for (order in fields) {
                // Row Fields
                val row = sheet.createRow(index)
                index++

                // Row Value Label
                val cell0 = row.createCell(0)
                cell0.cellStyle = style
                cell0.setCellValue(order.label)

                // Rows Value
                val cell1 = row.createCell(1)
                cell1.setCellValue(order.value)
            }

            // setColumnWidth(int columnIndex, int width)
            sheet.setColumnWidth(0, 3000)
            sheet.setColumnWidth(1, 8000)

            // create an instance of FileOutputStream
            // and pass argument as object of the file
            val fileOut = FileOutputStream(file)

            // Create a workbook in the output stream; the workbook and
            // the connection are closed even if writing fails
            fileOut.use { workbook.use { wb -> wb.write(fileOut) } }

            // print the message to the console so that the
            // user knows that the file has been created
            val msg = "File Save : " + file.path
            println(msg)
        } catch (e: IOException) {
            e.printStackTrace()
            throw e
        }
        return file
    }

}
