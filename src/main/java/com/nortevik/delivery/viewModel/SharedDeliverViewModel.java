/*
 * Holds delivery state shared between screens: the stop list published through LiveData, the
 * current route, stop and task, the current location, and a list of items for truck return.
 * Setters store the given references and getters return them, so callers share the same objects.
 * setStopList must run before setStop, because it creates the LiveData and supplies the list that
 * setStop searches and republishes. The two email methods build an HTML or Excel document, compose
 * a subject and body, and pass the file to sendEmail, which wraps it in a URI and opens a chooser.
 */
package com.nortevik.delivery.viewModel;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.nortevik.delivery.R;
import com.nortevik.delivery.main.AppMgr;
import com.nortevik.delivery.models.DVInvoiceItemXref;
import com.nortevik.delivery.models.DVPayment;
import com.nortevik.delivery.models.DVRoute;
import com.nortevik.delivery.models.DVStop;
import com.nortevik.delivery.models.DVTask;
import com.nortevik.delivery.services.print.models.Struct_Company;
import com.nortevik.delivery.services.report.BuildDocumentExcel;
import com.nortevik.delivery.services.report.BuildDocumentHtml;
import com.nortevik.delivery.utils.DateConvert;
import com.nortevik.delivery.utils.FormatConvert;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

public class SharedDeliverViewModel extends ViewModel
{
    /**
     * Created lazily by the getter or by setStopList, so observers and setters reach the same
     * instance whichever call comes first.
     */
    private MutableLiveData<ArrayList<DVStop>> stopsMutableLiveData;
    private ArrayList<DVInvoiceItemXref> itemsTruckReturnList = new ArrayList<>();
    /**
     * Keeps the reference last published, so setStop can edit it in place and publish it again.
     */
    private ArrayList<DVStop> stopList = new ArrayList<>();
    private DVRoute routeCurrent = new DVRoute();
    private DVStop stopCurrent = new DVStop();
    private DVTask taskCurrent = new DVTask();
    /**
     * Public and mutable, so any holder of this view model can set or observe the location
     * directly.
     */
    public MutableLiveData<Location> locationCurrent = new MutableLiveData<>();


    public LiveData<ArrayList<DVStop>> getStopsMutableLiveData()
    {
        if (stopsMutableLiveData == null)
        {
            stopsMutableLiveData = new MutableLiveData<>();
        }
        return stopsMutableLiveData;
    }
    public void setStopList(ArrayList<DVStop> list)
    {
        if (stopsMutableLiveData == null)
        {
            stopsMutableLiveData = new MutableLiveData<>();
        }
        stopList = list;
        // setValue must run on the main thread, and observers receive the very list object also
        // stored in stopList.
        stopsMutableLiveData.setValue(list);
    }

    public void setStop(DVStop st)
    {
        // Every entry whose cAccountId equals the given stop's is replaced, not only the first;
        // with no match the list is left as is but still republished.
        for (int idx=0; idx < stopList.size(); idx++)
        {
            if (stopList.get(idx).cAccountId == st.cAccountId)
            {
                stopList.set(idx,st);
            }
        }
        // Publishing the same list reference again is what tells observers about the in-place
        // change.
        stopsMutableLiveData.setValue(stopList);
    }
    public DVStop getStopCurrent()
    {
        return stopCurrent;
    }

    public void setStopCurrent(DVStop stopCurrent)
    {
        this.stopCurrent = stopCurrent;
    }

    public DVRoute getRouteCurrent()
    {
        return routeCurrent;
    }

    public void setRouteCurrent(DVRoute routeCurrent)
    {
        this.routeCurrent = routeCurrent;
    }

    /**
     * Milliseconds elapsed since arrival at the current stop, or 0 if not arrived.
     */
    public long getTimeStopCurrent()
    {
        Date dateArrived;
        Date dateCurrent;
        long timeDiff = 0;
        // A null current stop, or a missing or empty arrival time, leaves the result at 0.
        if (stopCurrent != null)
        {
            if (stopCurrent.datetimeArrived != null && !stopCurrent.datetimeArrived.isEmpty())
            {
                // The stored arrival string must follow this pattern, with a literal T between the
                // date and the time.
                dateArrived = DateConvert.stringToDateWithFormat(stopCurrent.datetimeArrived, "yyyy-MM-dd'T'HH:mm:ss");
                dateCurrent = new Date();

                // Example: an arrival at 10:00:00 and a current time of 10:05:30 give 330000 ms.
                // The result is negative if the arrival lies ahead of the device clock.
                timeDiff = dateCurrent.getTime() - dateArrived.getTime();
            }
        }
        return timeDiff;
    }

    public DVTask getTaskCurrent()
    {
        return taskCurrent;
    }

    public void setTaskCurrent(DVTask taskCurrent)
    {
        this.taskCurrent = taskCurrent;
    }


    /**
     * Builds the transaction document (0 = HTML, 1 = Excel) and opens an email chooser with it attached.
     */
    public void generateEmail(Activity activity, int type, DVTask task)
    {

        // Both storage checks must pass before anything is built; otherwise the method only logs
        // and returns.
        if (!AppMgr.isExternalStorageAvailable() || AppMgr.isExternalStorageReadOnly())
        {
            Log.w("FileUtils", "Storage not available or read only");
            return;
        }

        String to[] = {""};
        Struct_Company struct_company = AppMgr.getCompanyHeader(activity);
        // Overwrites the caller's task.items with the invoice lines fetched by invoice id, so the
        // document reflects the stored items.
        task.items = AppMgr.MainDBHelper.getInvoiceItemsXrefWithInvoiceId(task.cInvoiceId,true);
        File file = null;
        try {
            // A file is built only for type 0 (HTML) or type 1 (Excel).
            switch (type)
            {
                case 0:
                    BuildDocumentHtml buildDocumentHtml = new BuildDocumentHtml();
                    file = buildDocumentHtml.generateDocumentHtml(activity, task, struct_company);
                    break;
                case 1:
                    BuildDocumentExcel buildDocumentExcel = new BuildDocumentExcel();
                    file = buildDocumentExcel.generateDocumentExcel(activity,task,struct_company);
                    break;
            }
        } catch (IOException e) {
            Log.w("FileUtils", "Document not written", e);
            return;
        }

        String typeOfTransaction = AppMgr.getNameTransaction(task.cInvoiceTypeId, activity);
        // The subject template receives the transaction type name first and the invoice number
        // second.
        String subject = String.format(activity.getString(R.string.thanksForYourTransaction), typeOfTransaction, task.cInvoiceNumber);
        // The body has one line each for the company, customer, sales rep and the total formatted
        // as US currency.
        String body = String.format("%s\nCustomer: %s\nSales Rep: %s\nTotal: %s", struct_company.companyName, task.accountName, task.accountRepName, FormatConvert.formatQtyMoney(task.totalAmount));
        sendEmail(activity, file, to, subject, body);
    }


    /**
     * Builds the payment document (0 = HTML, 1 = Excel) and opens an email chooser with it attached.
     */
    public void generatePaymentEmail(Activity activity, int type, DVPayment payment)
    {

        if (!AppMgr.isExternalStorageAvailable() || AppMgr.isExternalStorageReadOnly())
        {
            Log.w("FileUtils", "Storage not available or read only");
            return;
        }

        String to[] = {""};
        Struct_Company struct_company = AppMgr.getCompanyHeader(activity);
        File file = null;
        try {
            switch (type)
            {
                case 0:
                    BuildDocumentHtml buildDocumentHtml = new BuildDocumentHtml();
                    file = buildDocumentHtml.generatePaymentHtml(activity, payment, struct_company);
                    break;
                case 1:
                    BuildDocumentExcel buildDocumentExcel = new BuildDocumentExcel();
                    file = buildDocumentExcel.generatePaymentExcel(activity,payment,struct_company);
                    break;
            }
        } catch (IOException e) {
            Log.w("FileUtils", "Document not written", e);
            return;
        }

        // The subject template is filled with the localized word for payment.
        String subject = String.format(activity.getString(R.string.thanksForYourX),activity.getString(R.string.paymentStr));
        // Same layout as the transaction body, with an extra line that lists the invoices this
        // payment covers.
        String body = String.format("%s\nCustomer: %s\nSales Rep: %s\nInvoices: %s\nTotal: %s", struct_company.companyName, payment.accountName, payment.accountRepName,payment.invoicesList, FormatConvert.formatQtyMoney(payment.amount));
        sendEmail(activity, file, to, subject, body);
    }

    public void sendEmail(Activity activity, File file, String[] to, String subject, String body)
    {
        ArrayList<Uri> uris = new ArrayList<Uri>();
        Uri u1 = null;
        // From API 24, handing a file URI to another app throws, so a content URI is issued
        // through FileProvider. Its authority is the package name plus ".provider" and must match
        // the provider declared for the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            u1 = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
        } else
        {
            u1 = Uri.fromFile(file);
        }

        uris.add(u1);


        // SEND_MULTIPLE is used with a one-element list, which is why the attachment goes in as a
        // parcelable list under EXTRA_STREAM.
        Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        emailIntent.setType("vnd.android.cursor.dir/email");

        emailIntent.putExtra(Intent.EXTRA_EMAIL, to);

        emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, body);
        // The chooser lets the user pick a mail app; startActivity returns at once without waiting
        // for the mail to be sent.
        activity.startActivity(Intent.createChooser(emailIntent, "Send email..."));
    }

    public ArrayList<DVInvoiceItemXref> getItemsTruckReturnList()
    {
        return itemsTruckReturnList;
    }

    public void setItemsTruckReturnList(ArrayList<DVInvoiceItemXref> itemsTruckReturnList)
    {
        // Only the reference is stored, so later changes the caller makes to the list are visible
        // through the getter.
        this.itemsTruckReturnList = itemsTruckReturnList;
    }


}
