/*
 * Builds HTML renderings of a delivery invoice (DVTask) or a payment receipt (DVPayment) and
 * writes each one to a file in the app's external files directory. Each public generate method
 * first sets the logo URL from the stored tenantId config. It then joins a head block, the company
 * header and document-specific sections into one 750-wide table, writes the string and returns the
 * File. Each private builder returns a fragment of table rows, so the order in which they are
 * joined is the order on the page. The logoUrl field is the only state shared between calls and
 * must be assigned before getHeaderCompany runs.
 */
package com.nortevik.delivery.services.report

import android.content.Context
import android.text.TextUtils
import com.nortevik.delivery.main.AppMgr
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

/**
 * One instance can produce either document type; the only per-call state it keeps is the logo URL.
 */
class BuildDocumentHtml {
    /**
     * Empty until a generate method runs; getHeaderCompany reads it, so a header built before that
     * would get an img tag with an empty src.
     */
    private var logoUrl: String = ""

    @Throws(IOException::class)
    fun generateDocumentHtml(context: Context, task: DVTask, company: Struct_Company): File {
        // A missing config entry or a null value falls back to an empty string, which leaves an
        // empty path segment in the logo URL.
        val value = AppMgr.MainDBHelper.getSpecificConfig("tenantId")?.value ?: ""
        // The assignment must come before the html string below is built, because getHeaderCompany
        // reads logoUrl during that concatenation.
        logoUrl = String.format("https://app.company.example/SQRL/site/images/logos/%s/printerLogo.jpg", value)

        // Sections go top to bottom: company header, customer and invoice block, item table, then
        // totals footer. The m_sign-rev div stays empty here, while the payment receipt fills it
        // with the signature.
        val html = "<!DOCTYPE html PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">" +
                "<html>${getHeadHtml()}" +
                "  <body>" +
                "    <div>" +
                "      <div id=\"m_content\">" +
                "        <table border=\"0\" cellpadding=\"1\" cellspacing=\"0\" style=\"color: black; margin: auto\" width=\"750\">" +
                "          <tbody>" +
                getHeaderCompany(company) +
                getHeaderDocument(task) +
                getItemsDocument(task) +
                getFooterDocument(task) +
                "          </tbody>" +
                "        </table>" +
                "        <div id=\"m_sign-rev\"></div>" +
                "      </div>" +
                "    </div>" +
                "  </body>" +
                "</html>"

        // Guardar el archivo en el almacenamiento externo
        val file = File(context.getExternalFilesDir(null)!!.absolutePath, String.format(Locale.getDefault(), "Document_%s.html", task.cInvoiceNumber))
        // The file is named after the invoice number, so building the same invoice again truncates
        // and rewrites its earlier file. `use` closes the stream even if write throws, and
        // toByteArray with no argument encodes UTF-8, which matches the charset declared in
        // getHeadHtml.
        try {
            // Abrimos el archivo en modo ESCRITURA
            FileOutputStream(file).use { stream ->
                // Escribimos en el archivo
                stream.write(html.toByteArray())
                // Cerramos la conexion
            }
            // Reached only after the bytes were written and the stream closed.
            println("File Save : " + file.path)
        } catch (ex: IOException) {
            // A write failure is logged and passed on to the caller.
            ex.printStackTrace()
            // Rethrowing means a caller never receives a File for a failed write; @Throws exposes
            // this as a checked exception to Java callers.
            throw ex
        }

        return file
    }

    /**
     * Follows the same steps as generateDocumentHtml but passes font size 18, lists payment fields
     * instead of invoice sections, and embeds the signature image.
     */
    @Throws(IOException::class)
    fun generatePaymentHtml(context: Context, payment: DVPayment, company: Struct_Company): File {
        val value = AppMgr.MainDBHelper.getSpecificConfig("tenantId")?.value ?: ""
        logoUrl = String.format("https://app.company.example/SQRL/site/images/logos/%s/printerLogo.jpg", value)

        // The encoded signature is placed after "base64, " inside a data URI. htmlEncode only
        // rewrites characters such as <, >, & and quotes, so base64 text passes through unchanged.
        val html = "<!DOCTYPE html PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">" +
                "<html>${getHeadHtml(18)}" +
                "  <body>" +
                "    <div>" +
                "      <div id=\"m_content\">" +
                "        <table border=\"0\" cellpadding=\"1\" cellspacing=\"0\" style=\"color: black; margin: auto\" width=\"750\">" +
                "          <tbody>" +
                getHeaderCompany(company) +
                getInfoPayment(payment) +
                "          </tbody>" +
                "        </table>" +
                "        <div id=\"m_sign-rev\">" +
                "            <img src=\"data:image/png;base64, ${encode(payment.signature)}\"/>" +
                "        </div>" +
                "      </div>" +
                "    </div>" +
                "  </body>" +
                "</html>"

        // Guardar el archivo en el almacenamiento externo
        val file = File(context.getExternalFilesDir(null)!!.absolutePath, "payment.html")
        // The name is fixed, so each receipt overwrites the one written before it.
        try {
            FileOutputStream(file).use { stream ->
                stream.write(html.toByteArray())
            }
            println("File Save : " + file.path)
        } catch (ex: IOException) {
            ex.printStackTrace()
            throw ex
        }

        return file
    }

    /**
     * Puts every field into a single cell, one label and value per line separated by <br/>. The
     * label-less entries with empty values become blank spacer lines, and amount appears twice,
     * under Amount and under Payment.
     */
    private fun getInfoPayment(docInfo: DVPayment): String {
        val items = ArrayList<Struct_Field>()
        items.add(Struct_Field("PAYMENT RECEIPT", ""))
        items.add(Struct_Field("", ""))
        items.add(Struct_Field("Account#: ", docInfo.cAccountId.toString()))
        items.add(Struct_Field("Customer: ", docInfo.accountName))
        items.add(Struct_Field("Address: ", docInfo.address))
        items.add(Struct_Field("Sales Rep: ", docInfo.accountRepName))
        items.add(Struct_Field("", ""))
        items.add(Struct_Field("Date: ", docInfo.paymentDate))
        items.add(Struct_Field("Type: ", docInfo.cPaymentType))
        items.add(Struct_Field("Amount: ", FormatConvert.formatQtyMoney(docInfo.amount)))
        items.add(Struct_Field("Invoices: ", docInfo.invoicesList))
        items.add(Struct_Field("Invoice Dates: ", docInfo.invoicesDateList))
        items.add(Struct_Field("", ""))
        items.add(Struct_Field("Prev-Balance: ", FormatConvert.formatQtyMoney(docInfo.prevBalance)))
        items.add(Struct_Field("Payment: ", FormatConvert.formatQtyMoney(docInfo.amount)))
        items.add(Struct_Field("Balance: ", FormatConvert.formatQtyMoney(docInfo.balance)))

        var head = "<tr bgcolor=\"#FFFFFF\">" +
                "<td colspan=\"4\">"

        for (item in items) {
            // Only the value is escaped, so labels must stay plain text. A customer named "A & B"
            // comes out as "A &amp; B".
            head += "<strong>${item.label}</strong> ${encode(item.value)} <br/>"
        }

        head += "</td>" +
                "</tr>"

        return head
    }

    /**
     * Invoices use the default of 12 and receipts pass 18. The one size applies to body, table, th
     * and td alike.
     */
    private fun getHeadHtml(fontSize: Int = 12): String {
        return "  <head>" +
                "    <meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />" +
                "    <style>" +
                "      body, table, th, td{" +
                "        font-size: ${fontSize};" +
                "        letter-spacing: -1px;" +
                "        background: white;" +
                "      }" +
                "      table tr td {" +
                "        vertical-align: text-top;" +
                "      }" +
                "      .m_blackBorder {" +
                "        border: 1px solid black;" +
                "      }" +
                "      th {" +
                "        background-color: #d3d3d3;" +
                "      }" +
                "    </style>" +
                "  </head>"
    }

    /**
     * Emits the logo row, the company name row, an address-and-phone row and a short spacer row.
     * The logo src comes from the logoUrl field, not from the company argument.
     */
    private fun getHeaderCompany(company: Struct_Company): String {
        return "            <tr>" +
                "              <td colspan=\"4\" align=\"center\">" +
                "                <img src=\"${encode(logoUrl)}\" border=\"0\" style=\"max-height: 100px\"/>" +
                "              </td>" +
                "            </tr>" +
                "            <tr bgcolor=\"#FFFFFF\">" +
                "              <td colspan=\"5\" align=\"center\" style=\"font-size: 16; font-weight: bold\">" +
                "                ${encode(company.companyName)}" +
                "              </td>" +
                "            </tr>" +
                "            <tr bgcolor=\"#FFFFFF\">" +
                "              <td colspan=\"5\" align=\"center\">" +
                "                ${encode(company.lineAddress)}, ${encode(company.lineCity)} <br />Tel: ${encode(company.linePhone)}" +
                "              </td>" +
                "            </tr>" +
                "            <tr bgcolor=\"#FFFFFF\" style=\"height: 6px\">" +
                "              <td colspan=\"5\">&nbsp;</td>" +
                "            </tr>"
    }

    /**
     * Produces one row holding two nested tables side by side. Customer and address are
     * left-aligned; invoice number, account, terms, rep, date and time are right-aligned. A blank
     * spacer row follows.
     */
    private fun getHeaderDocument(dvTask: DVTask): String {
        val itemsLeft = ArrayList<Struct_Field>()
        itemsLeft.add(Struct_Field("CUSTOMER: ", dvTask.accountName))
        itemsLeft.add(Struct_Field("ADDRESS:  ", dvTask.shipToAddress))

        val itemsRight = ArrayList<Struct_Field>()
        itemsRight.add(Struct_Field("INVOICE#:", dvTask.cInvoiceNumber))
        itemsRight.add(Struct_Field("ACCOUNT#:", dvTask.cAccountId.toString()))
        itemsRight.add(Struct_Field("TERMS:", dvTask.terms))
        itemsRight.add(Struct_Field("SALES REP:", dvTask.accountRepName))
        // The invoice timestamp is parsed with the ISO-like pattern and rendered month-day-year.
        // The next line reformats the same source string as a 12-hour time with an AM/PM marker.
        itemsRight.add(Struct_Field("DATE:", DateConvert.stringToStringWithFormat(dvTask.cInvoiceDate, "yyyy-MM-dd'T'HH:mm:ss", "MM-dd-yyyy")))
        itemsRight.add(Struct_Field("TIME:", DateConvert.stringToStringWithFormat(dvTask.cInvoiceDate, "yyyy-MM-dd'T'HH:mm:ss", "hh:mm:ss a")))

        var head = "            <tr>" +
                "              <td colspan=\"2\" valign=\"top\">" +
                "                <table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">" +
                "                  <tbody>"

        for (item in itemsLeft) {
            head += "                   <tr>" +
                    "                      <td align=\"left\" valign=\"top\">" +
                    "                        <strong>" + item.label + "</strong>" +
                    "                      </td>" +
                    "                      <td valign=\"top\">" + encode(item.value) + "</td>" +
                    "                    </tr>"
        }

        head += "                  </tbody>" +
                "                </table>" +
                "              </td>" +
                "              <td colspan=\"2\" valign=\"top\">" +
                "                <table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">" +
                "                  <tbody>"

        for (item in itemsRight) {
            head += "                    <tr>" +
                    "                      <td align=\"right\" valign=\"top\">" +
                    "                        <strong>" + item.label + "</strong>" +
                    "                      </td>" +
                    "                      <td align=\"right\" valign=\"top\">" + encode(item.value) + "</td>" +
                    "                    </tr>"
        }

        head += "                  </tbody>" +
                "                </table>" +
                "              </td>" +
                "            </tr>" +
                "            <tr bgcolor=\"#FFFFFF\">" +
                "              <td colspan=\"4\">&nbsp;</td>" +
                "            </tr>"

        return head
    }

    /**
     * Opens a bordered table with seven header columns, then adds one row per qualifying item.
     */
    private fun getItemsDocument(dvTask: DVTask): String {
        var head = "            <tr bgcolor=\"#FFFFFF\">" +
                "              <td colspan=\"4\">" +
                "                <table class=\"m_blackBorder\" width=\"100%\">" +
                "                  <tbody>" +
                "                    <tr>" +
                "                      <th align=\"left\" width=\"90\"><strong>CODE</strong></th>" +
                "                      <th align=\"left\" width=\"50%\"><strong>DESCRIPTION</strong></th>" +
                "                      <th align=\"right\" width=\"75\"><strong>QUANTITY</strong></th>" +
                "                      <th align=\"right\" width=\"75\"><strong>WEIGHT</strong></th>" +
                "                      <th align=\"right\" width=\"75\"><strong>UNITS</strong></th>" +
                "                      <th align=\"right\" width=\"75\"><strong>PRICE</strong></th>" +
                "                      <th align=\"right\" width=\"123\"><strong>TOTAL</strong></th>" +
                "                    </tr>"

        for (item in dvTask.allItemsActive) {
            // Items whose cInvoiceId is 0 are skipped. The header row is always emitted, so a task
            // with no qualifying items yields a header-only table.
            if (item.cInvoiceId != 0) {
                // QUANTITY and UNITS both show quantityDelivered and WEIGHT is left blank. TOTAL
                // is computed here rather than read from the item: a list price of 2.5 with 4
                // delivered gives 10 before formatQtyMoney.
                head += "                    <tr bgcolor=\"#FFFFFF\">" +
                        "                      <td valign=\"top\">" + encode(item.itemCode) + "</td>" +
                        "                      <td valign=\"top\">" + encode(item.itemName) + "</td>" +
                        "                      <td valign=\"top\" align=\"right\">" + FormatConvert.formatQty(item.quantityDelivered) + "</td>" +
                        "                      <td valign=\"top\" align=\"right\"></td>" +
                        "                      <td valign=\"top\" align=\"right\">" + FormatConvert.formatQty(item.quantityDelivered) + "</td>" +
                        "                      <td valign=\"top\" align=\"right\">" + FormatConvert.formatQtyMoney(item.listPrice) + "</td>" +
                        "                      <td valign=\"top\" align=\"right\">" + FormatConvert.formatQtyMoney(item.listPrice * item.quantityDelivered) + "</td>" +
                        "                    </tr>"
            }
        }

        // Closes the item table and adds a blank spacer row before the footer.
        head += "                  </tbody>" +
                "                </table>" +
                "              </td>" +
                "            </tr>" +
                "            <tr bgcolor=\"#FFFFFF\">" +
                "              <td colspan=\"5\">&nbsp;</td>" +
                "            </tr>"

        return head
    }

    /**
     * Builds a two-column footer: unit counts on the left half and money totals on the right half,
     * each in its own nested table.
     */
    private fun getFooterDocument(dvTask: DVTask): String {
        val itemsLeft = ArrayList<Struct_Field>()
        // Counts are converted with toString, not with FormatConvert, so they appear exactly as
        // the numbers' own string form.
        itemsLeft.add(Struct_Field("Total Units: ", dvTask.countUnits.toString()))
        itemsLeft.add(Struct_Field("Credits # Units: ", dvTask.countUnitsCredit.toString()))

        val itemsRight = ArrayList<Struct_Field>()
        itemsRight.add(Struct_Field("Subtotal:", FormatConvert.formatQtyMoney(dvTask.subTotalAmount)))
        itemsRight.add(Struct_Field("Credit:", FormatConvert.formatQtyMoney(dvTask.totalCredit)))
        // The label embeds the tax rate, and %% yields a literal percent sign. If formatQty
        // renders the rate as "8.25", the label reads "SALES Tax 8.25%:".
        itemsRight.add(Struct_Field(String.format("SALES Tax %s%%:", FormatConvert.formatQty(dvTask.taxRate1.toDouble())), FormatConvert.formatQtyMoney(dvTask.taxAmount)))
        itemsRight.add(Struct_Field("Total:", FormatConvert.formatQtyMoney(dvTask.totalAmount)))
        itemsRight.add(Struct_Field("Payment:", FormatConvert.formatQtyMoney(dvTask.totalPayment)))

        var head = "            <tr bgcolor=\"#FFFFFF\">" +
                "              <td colspan=\"4\">" +
                "                <table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">" +
                "                  <tbody>" +
                "                    <tr>" +
                "                      <td width=\"50%\" valign=\"top\">" +
                "                        <table width=\"100%\" cellpadding=\"4\" cellspacing=\"0\">" +
                "                          <tbody>"

        for (item in itemsLeft) {
            head += "                            <tr>" +
                    "                              <td style=\"border-bottom-width: 0px\" align=\"left\">" +
                    "                                <strong>" + item.label + " " + item.value + "</strong>&nbsp;&nbsp;" +
                    "                              </td>" +
                    "                            </tr>"
        }

        head += "                          </tbody>" +
                "                        </table>" +
                "                      </td>" +
                "                      <td width=\"50%\">" +
                "                        <table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">" +
                "                          <tbody>"

        for (item in itemsRight) {
            head += "                            <tr>" +
                    "                              <td align=\"right\">" +
                    "                                <strong>" + item.label + "</strong>&nbsp;&nbsp;" +
                    "                              </td>" +
                    "                              <td align=\"right\"><strong>" + item.value + "</strong></td>" +
                    "                            </tr>"
        }

        head += "                          </tbody>" +
                "                        </table>" +
                "                      </td>" +
                "                    </tr>" +
                "                  </tbody>" +
                "                </table>" +
                "              </td>" +
                "            </tr>"

        return head
    }

    /**
     * Kotlin's toString on a null receiver returns "null", so any null model field appears as that
     * text. htmlEncode then escapes characters that would otherwise be read as markup.
     */
    private fun encode(value: Any?): String = TextUtils.htmlEncode(value.toString())

}
