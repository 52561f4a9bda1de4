package com.nortevik.delivery.main;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;
import com.nortevik.delivery.models.DVConfig;
import com.nortevik.delivery.models.DVEmployeeTime;
import com.nortevik.delivery.models.DVEmployeeTimeType;
import com.nortevik.delivery.models.DVInvoiceItemXref;
import com.nortevik.delivery.utils.Common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Local SQLite access for invoice items, their detail transactions, and employee time records.
 */
public class DBHelper extends SQLiteOpenHelper implements Common {

    /**
     * One database handle shared by every instance. It must be open before any method here runs.
     */
    private static SQLiteDatabase DBObject;

    /**
     * This method getInvoiceItemsXrefWithInvoiceId
     * @param cInvoiceId invoice id
     * @param category whether to sort by the configured InvoiceSortField
     * @return List<DVInvoiceItemXref>
     */
    public ArrayList<DVInvoiceItemXref> getInvoiceItemsXrefWithInvoiceId(int cInvoiceId, boolean category) {

        ArrayList<DVInvoiceItemXref> invoiceItems = new ArrayList<>();

        // Values saved in ldDetailTransaction take precedence through ifnull, and the xref columns
        // are only the fallback when no detail row joins. The cursor reads below go by column
        // position, so adding or moving a column here means renumbering every read. The UPC
        // subquery joins all distinct active alternate codes of an item into one comma-separated
        // string.
        String query = String.format(Locale.getDefault(),
                "SELECT ix.cinvoiceitemxrefid," +
                        "       ix.cinvoiceid," +
                        "       ifnull(dt.cItemStatusId, ix.cItemStatusId) as itemStatusId," +
                        "       ix.itemlinenumber," +
                        "       ix.itemcode," +
                        "       ix.upccode," +
                        "       ix.unittypecode," +
                        "       ix.itemname," +
                        "       ix.citemid," +
                        "       ix.quantity," +
                        "       Ifnull(dt.qtydelivered, ix.qtydelivered) as newQtyDelivered," +
                        "       ix.miscid," +
                        "       ix.unitprice," +
                        "       ix.discount," +
                        "       ix.miscamount," +
                        "       ix.packsize," +
                        "       ix.grossweight," +
                        "       ix.upccodealt," +
                        "       ix.type," +
                        "       Ifnull(dt.checked, ix.checked) as checked," +
                        "       Ifnull(dt.note, ix.note) as note," +
                        "       Ifnull(dt.cinvoiceitemxrefidheader, ix.cinvoiceitemxrefidheader) as cinvoiceitemxrefidheader," +
                        "       Ifnull((SELECT deliveryitemstatus " +
                        "               FROM   lddeliveryitemstatus " +
                        "               WHERE  cdeliveryitemstatusid = ifnull(dt.cItemStatusId, ix.cItemStatusId)), '') AS itemStatus," +
                        "       ci.imagename, " +
                        "        Ifnull(dt.detailId, 0) as detailId," +
                        "       Ifnull(dt.itemDeliveryDiffReasonId, ix.itemDeliveryDiffReasonId) as itemDeliveryDiffReasonId," +
                        "       Ifnull(dt.itemDeliveryDiffReason, ix.itemDeliveryDiffReason) as itemDeliveryDiffReason," +
                        "       Ifnull(dt.itemDeliveryDiffReasonNote, ix.itemDeliveryDiffReasonNote) as itemDeliveryDiffReasonNote," +
                        "       Ifnull(ci.tax1Exempt, 0) AS tax1Exempt," +
                        "       Ifnull(ci.tax2Exempt, 0) AS tax2Exempt," +
                        "       dt.listPrice," +
                        "       ci.minPrice," +
                        "       a1.mupccode FROM   ldinvoiceitemxref ix" +
                        "       LEFT OUTER JOIN citem ci ON ( ix.citemid = ci.citemid )" +
                        "       LEFT OUTER JOIN ldDetailTransaction dt ON (ix.cInvoiceItemXrefId = dt.cInvoiceItemXrefId AND ix.cInvoiceId = dt.cInvoiceId AND ix.cItemId = dt.cItemId)" +
                        "       /*************************** UPC ALT ***********************************/" +
                        "      LEFT OUTER JOIN (SELECT a.citemid," +
                        "                               Group_concat(a.upccode) AS mUPCCode" +
                        "                        FROM   (SELECT DISTINCT mu.citemid," +
                        "                                                Ifnull(mu.upccode, '') AS" +
                        "                                                upccode" +
                        "                                FROM   citemupc mu" +
                        "                                WHERE  mu.active = 1) AS a" +
                        "                        GROUP  BY a.citemid) a1 ON a1.citemid = ix.citemid " +
                        " WHERE ix.cinvoiceid = %d  %s ", cInvoiceId, getInvoiceSortField(category));

        // Each read runs inside a transaction that is committed only after the cursor is closed.
        DBObject.beginTransaction();

        Cursor cursor = DBObject.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                DVInvoiceItemXref invoiceItem = new DVInvoiceItemXref();
                invoiceItem.cInvoiceItemXrefId = cursor.getInt(0);
                invoiceItem.cInvoiceId = cursor.getInt(1);
                invoiceItem.cItemStatusId = cursor.getInt(2);
                invoiceItem.itemLineNumber = cursor.getInt(3);
                invoiceItem.itemCode = cursor.getString(4);
                invoiceItem.upcCode = cursor.getString(5);
                invoiceItem.unitTypeCode = cursor.getString(6);
                invoiceItem.itemName = cursor.getString(7);
                invoiceItem.cItemId = cursor.getInt(8);
                invoiceItem.quantity = cursor.getDouble(9);
                invoiceItem.quantityDelivered = cursor.getDouble(10);
                invoiceItem.miscId = cursor.getInt(11);
                invoiceItem.unitPrice = cursor.getDouble(12);
                invoiceItem.discount = cursor.getDouble(13);
                invoiceItem.miscAmount = cursor.getDouble(14);
                invoiceItem.packSize = cursor.getInt(15);
                invoiceItem.grossWeight = cursor.getInt(16);
                invoiceItem.UPCCodeAlt = cursor.getString(17);
                invoiceItem.type = cursor.getInt(18);
                invoiceItem.checked = cursor.getInt(19) == 1;
                invoiceItem.note = cursor.getString(20);
                invoiceItem.cInvoiceItemXrefIdHeader = cursor.getInt(21);
                invoiceItem.itemStatus = cursor.getString(22);
                invoiceItem.imageName = cursor.getString(23);
                // A NULL read from the cursor comes back as 0, so detailId is 0 when the item has
                // no detail transaction.
                invoiceItem.detailId = cursor.getInt(24);
                invoiceItem.itemDeliveryDiffReasonId = cursor.getInt(25);
                invoiceItem.itemDeliveryDiffReason = cursor.getString(26);
                invoiceItem.itemDeliveryDiffReasonNote = cursor.getString(27);
                System.out.println(cursor.getInt(28));
                System.out.println(cursor.getInt(29));
                invoiceItem.tax1Exempt = cursor.getInt(28) == 1;
                invoiceItem.tax2Exempt = cursor.getInt(29) == 1;
                invoiceItem.listPrice = cursor.getDouble(30);
                // A missing list price, NULL read as 0, or a zero list price falls back to the
                // unit price.
                if (invoiceItem.listPrice == 0)
                    invoiceItem.listPrice = invoiceItem.unitPrice;
                invoiceItem.minPrice = cursor.getDouble(31);

                String upccodes = cursor.getString(32);

                // The left join yields NULL when the item has no active alternate UPC. In that
                // case, and for an empty string, upcCodes keeps the model's own value.
                if (null != upccodes && !upccodes.isEmpty()) {

                    // Group_concat separates values with a comma by default, which is what this
                    // split relies on.
                    invoiceItem.upcCodes = new ArrayList<>(Arrays.asList(upccodes.split(",")));

                }

                invoiceItems.add(invoiceItem);
            } while (cursor.moveToNext());
        }

        cursor.close();

        DBObject.setTransactionSuccessful();

        DBObject.endTransaction();

        return invoiceItems;
    }

    /**
     * Builds the ORDER BY clause for invoice items, from the InvoiceSortField config when requested
     * @param category whether to use the configured sort field
     * @return ORDER BY clause
     */
    private String getInvoiceSortField(boolean category) {

        // newQtyDelivered == 0 evaluates to 0 or 1, so lines with a delivered quantity come before
        // lines with none. The field appended below only orders lines within each of those groups.
        // A NULL quantity compares as NULL, which SQLite sorts first.
        StringBuilder orderBy = new StringBuilder("ORDER BY newQtyDelivered == 0, ");

        String sortField = "";
        // Without category, or with no config row or value, sortField stays empty and the default
        // line-number order is used.
        if (category) {
            DVConfig config = getSpecificConfig("InvoiceSortField");
            if (config != null && config.value != null)
                sortField = config.value;
        }

        // The config value is matched as an exact string, so any other text falls through to
        // line-number order.
        switch (sortField) {
            case "3":
                orderBy.append("ix.itemname ASC ");
                break;
            case "2":
                orderBy.append("ix.itemcode ASC ");
                break;
            case "4":
                orderBy.append("ix.upccode ASC ");
                break;
            case "9":
                orderBy.append("newQtyDelivered ASC ");
                break;
            case "10":
                orderBy.append("newQtyDelivered DESC ");
                break;
            default:
                orderBy.append("ix.itemlinenumber ASC ");
                break;
        }

        return orderBy.toString();
    }
	
	/**
     * This method getItemsLoadedTruck
     * @return List<DVInvoiceItemXref>
     */
    public ArrayList<DVInvoiceItemXref> getItemsLoadedTruck() {

        ArrayList<DVInvoiceItemXref> invoiceItems = new ArrayList<>();

        // Totals each item across all invoices, counting only header lines
        // (cInvoiceItemXrefIdHeader = 0). Delivered quantity is summed only for invoices whose
        // cProcessStatusId is 7. An xref without an invoice row has a NULL status and adds 0.
        // Columns that are not aggregated come from whichever row of the group SQLite picks.
        String query = "SELECT ix.itemcode," +
                "       ix.upccode," +
                "       ix.unittypecode," +
                "       ix.itemname," +
                "       ix.citemid," +
                "       ix.packsize," +
                "       ix.UPCCodeAlt," +
                "       SUM(ix.quantity) as quantityTotal," +
                "       SUM(CASE WHEN li.cProcessStatusId IN (7) THEN ix.qtyDelivered ELSE 0 END) as quantityDeliveredTotal" +
        " FROM   ldinvoiceitemxref ix" +
        " LEFT OUTER JOIN ldinvoice li ON (ix.cInvoiceId = li.cInvoiceId)" +
        " WHERE ix.cInvoiceItemXrefIdHeader = 0" +
        " GROUP BY ix.cItemId ";

        DBObject.beginTransaction();

        Cursor cursor = DBObject.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                DVInvoiceItemXref invoiceItem = new DVInvoiceItemXref();
                invoiceItem.itemCode = cursor.getString(0);
                invoiceItem.upcCode = cursor.getString(1);
                invoiceItem.unitTypeCode = cursor.getString(2);
                invoiceItem.itemName = cursor.getString(3);
                invoiceItem.cItemId = cursor.getInt(4);
                invoiceItem.packSize = cursor.getInt(5);
                invoiceItem.UPCCodeAlt = cursor.getString(6);
                // A negative or NULL sum, which reads as 0, is reported as 0.
                invoiceItem.quantity = cursor.getDouble(7) > 0 ? cursor.getDouble(7) : 0;
                invoiceItem.quantityDelivered = cursor.getDouble(8) > 0 ? cursor.getDouble(8) : 0;
                invoiceItems.add(invoiceItem);
            } while (cursor.moveToNext());
        }

        cursor.close();

        DBObject.setTransactionSuccessful();

        DBObject.endTransaction();

        return invoiceItems;
    }

    /**
     * This method updateInvoiceItems
     * @param invoiceItems items whose local ids are replaced by the server ids
     */
    public void updateInvoiceItems(ArrayList<DVInvoiceItemXref> invoiceItems) {

        int oldCInvoiceId = 0, newCInvoiceId = 0;

        DBObject.beginTransaction();

        for (DVInvoiceItemXref itemXref : invoiceItems) {

            // Replaces the local xref id and the local invoice id with the server ids. The row is
            // matched only by the old xref id.
            String sql = String.format(Locale.getDefault(), "UPDATE ldInvoiceItemXref SET cInvoiceItemXrefId = %d, cInvoiceId = %d WHERE cInvoiceItemXrefId = %d;",
                    itemXref.cInvoiceItemXrefIdServer,
                    itemXref.cInvoiceIdServer,
                    itemXref.cInvoiceItemXrefId);

            // Detail rows are matched by the old xref id, which this method never changes for
            // them, so this update does not depend on the statement above.
            String sql1 = String.format(Locale.getDefault(), "UPDATE ldDetailTransaction SET cInvoiceItemXrefId = %d WHERE cInvoiceItemXrefId = %d;",
                    itemXref.cInvoiceItemXrefIdServer,
                    itemXref.cInvoiceItemXrefId);

            // cTempPic keeps the xref id in its cItemId column and the invoice id in
            // transactionId. Both are rewritten so pictures taken for the local item follow it to
            // its server ids.
            String sql2 = String.format(Locale.getDefault(), "UPDATE cTempPic SET transactionId = %d, cItemId = %d WHERE cItemId = %d;",
                    itemXref.cInvoiceIdServer,
                    itemXref.cInvoiceItemXrefIdServer,
                    itemXref.cInvoiceItemXrefId);

            DBObject.execSQL(sql);

            DBObject.execSQL(sql1);

            DBObject.execSQL(sql2);

            // Keeps the first pair in which both ids are non-zero. Only this one pair is applied
            // to cPaymentXref below, so every item passed in should belong to the same invoice.
            if (oldCInvoiceId == 0 || newCInvoiceId == 0) {
                oldCInvoiceId = itemXref.cInvoiceId;
                newCInvoiceId = itemXref.cInvoiceIdServer;
            }

        }

        // With an empty list both ids stay 0, and this update sets pkId 0 to 0, leaving it
        // unchanged.
        String sql = String.format(Locale.getDefault(), "UPDATE cPaymentXref SET pkId = %d WHERE pkId = %d;",
                newCInvoiceId,
                oldCInvoiceId);

        DBObject.execSQL(sql);

        DBObject.setTransactionSuccessful();

        DBObject.endTransaction();
    }

    /**
     * This method deleteInvoiceItem
     * @param invoiceId invoiceId
     */
    public void deleteInvoiceItem(int invoiceId) {
        String where = "";
        // An invoiceId of 0 leaves the WHERE clause empty, so every row of both tables is deleted.
        if (invoiceId != 0)
            where = String.format(Locale.getDefault(), "WHERE cInvoiceId = %d", invoiceId);
        String sql = "DELETE FROM ldInvoiceItemXref " + where;
        String sql1 = "DELETE FROM ldDetailTransaction " + where;


        DBObject.beginTransaction();

        SQLiteStatement statementLdInvoiceItemXref = DBObject.compileStatement(sql);
        SQLiteStatement statementLdDetailTransaction = DBObject.compileStatement(sql1);
        statementLdInvoiceItemXref.execute();
        statementLdDetailTransaction.execute();

        DBObject.setTransactionSuccessful();

        DBObject.endTransaction();
    }

    public void deleteInvoiceItemById(DVInvoiceItemXref invoiceItem){

        String sql = String.format(Locale.getDefault(), "DELETE FROM ldInvoiceItemXref WHERE cInvoiceItemXrefId = %d", invoiceItem.cInvoiceItemXrefId);

        // The detail row is removed by its own detailId, not by the xref id. The item list reports
        // detailId 0 when no detail row joined, and then only detail rows whose detailId is 0
        // match.
        String sql1 = String.format(Locale.getDefault(), "DELETE FROM ldDetailTransaction WHERE detailId = %d", invoiceItem.detailId);

        DBObject.beginTransaction();

        DBObject.execSQL(sql);

        DBObject.execSQL(sql1);

        DBObject.setTransactionSuccessful();

        DBObject.endTransaction();

    }

    /**
     * This method getNextIdLdInvoiceItemXref it is used to find the next Id available
     * @return id
     */
    public int getNextIdLdInvoiceItemXref() {

        // Rows created on the device get negative ids so they cannot collide with the positive ids
        // from the server. MIN returns a single row. If the smallest id is already negative, the
        // next id is one lower, e.g. -5 gives -6. On an empty table MIN is NULL, getLong reads 0
        // and the result stays -1. The same happens when every id is positive.
        String query = "SELECT MIN(cInvoiceItemXrefId) FROM ldInvoiceItemXref";
        int icInvoiceItemXref = -1;
        Cursor cursor = DBObject.rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    int cInvoiceItemXrefId = (int) cursor.getLong(0);
                    if (cInvoiceItemXrefId < 0)
                        icInvoiceItemXref = cInvoiceItemXrefId - 1;
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Log.d("ContentValues", "Error while trying to id from database");
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return icInvoiceItemXref;
    }

    /**
     * This method insertOrReplaceEmployeeTimeTypes
     * @param _EmployeeTimeTypes ArrayList<DVEmployeeTimeType>
     */
    public void insertOrReplaceEmployeeTimeTypes(ArrayList<DVEmployeeTimeType> _EmployeeTimeTypes) {

        try {

            AppMgr.DBObject.beginTransaction();

            for (int i = 0; i < _EmployeeTimeTypes.size(); i++) {

                DVEmployeeTimeType _EmployeeType = _EmployeeTimeTypes.get(i);

                ContentValues contentValues = new ContentValues();
                contentValues.put("cEmployeeTimeTypeId", _EmployeeType.cEmployeeTimeTypeId);
                contentValues.put("cEmployeeTimeTypeGroupId", _EmployeeType.cEmployeeTimeTypeGroupId);
                contentValues.put("active", _EmployeeType.active);
                contentValues.put("name", _EmployeeType.name);

                String clausingPart = "cEmployeeTimeTypeId = ?";
                String[] parameters = {contentValues.getAsString("cEmployeeTimeTypeId")};
                // Upsert: update by id first, and insert a new row only when no row matched. Any
                // exception skips setTransactionSuccessful, so endTransaction in finally rolls
                // back the whole batch and the error is only printed.
                if (AppMgr.DBObject.updateWithOnConflict("cEmployeeTimeType", contentValues, clausingPart, parameters, SQLiteDatabase.CONFLICT_REPLACE) == 0) {
                    AppMgr.DBObject.insertWithOnConflict("cEmployeeTimeType", "cEmployeeTimeTypeId", contentValues, SQLiteDatabase.CONFLICT_REPLACE);
                }
            }
            AppMgr.DBObject.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            AppMgr.DBObject.endTransaction();
        }
    }

    /**
     * Single-record version of the upsert above, with the same rollback-on-error behaviour.
     */
    public void insertOrReplaceEmployeeTimeType(DVEmployeeTimeType _EmployeeType) {

        try {

            AppMgr.DBObject.beginTransaction();

                ContentValues contentValues = new ContentValues();
                contentValues.put("cEmployeeTimeTypeId", _EmployeeType.cEmployeeTimeTypeId);
                contentValues.put("cEmployeeTimeTypeGroupId", _EmployeeType.cEmployeeTimeTypeGroupId);
                contentValues.put("name", _EmployeeType.name);
                contentValues.put("active", _EmployeeType.active);


                String clausingPart = "cEmployeeTimeTypeId = ?";
                String[] parameters = {contentValues.getAsString("cEmployeeTimeTypeId")};
                if (AppMgr.DBObject.updateWithOnConflict("cEmployeeTimeType", contentValues, clausingPart, parameters, SQLiteDatabase.CONFLICT_REPLACE) == 0) {
                    AppMgr.DBObject.insertWithOnConflict("cEmployeeTimeType", "cEmployeeTimeTypeId", contentValues, SQLiteDatabase.CONFLICT_REPLACE);
                }

            AppMgr.DBObject.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            AppMgr.DBObject.endTransaction();
        }
    }
    //endregion

    //region cEmployeeTimeType Functions

    /**
     * This method getAllEmployeeTimeTypes
     * @return ArrayList<DVEmployeeTimeType>
     */
    public ArrayList<DVEmployeeTimeType> getAllEmployeeTimeTypes() {

        // Only active time types are returned, and an empty table gives an empty list.
        ArrayList<DVEmployeeTimeType> employeeTimeType = new ArrayList<>();

        String query = "SELECT      c.cEmployeeTimeTypeId," +
                "     c.cEmployeeTimeTypeGroupId," +
                "     c.name," +
                "     c.active " +
                " FROM cemployeetimetype c " +
                " WHERE c.active = 1";

        DBObject.beginTransaction();

        Cursor cursor = DBObject.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                DVEmployeeTimeType EmployeeType = new DVEmployeeTimeType();
                EmployeeType.cEmployeeTimeTypeId = cursor.getInt(0);
                EmployeeType.cEmployeeTimeTypeGroupId = cursor.getInt(1);
                EmployeeType.name = cursor.getString(2);
                EmployeeType.active = cursor.getInt(3);

                employeeTimeType.add(EmployeeType);
            } while (cursor.moveToNext());
        }

        cursor.close();

        DBObject.setTransactionSuccessful();

        DBObject.endTransaction();

        return employeeTimeType;
    }

    /**
     * Returns null when no active row has this id. If several rows match, the last one read wins.
     */
    public DVEmployeeTimeType getEmployeeTimeTypeById(int _EmployeeTimeTypeId) {

        DVEmployeeTimeType  employeeTimeType = null;

        String query = String.format(Locale.getDefault(),"SELECT      c.cEmployeeTimeTypeId," +
                "     c.cEmployeeTimeTypeGroupId," +
                "     c.name," +
                "     c.active " +
                " FROM cemployeetimetype c " +
                " WHERE c.cEmployeeTimeTypeId = %d AND c.active = 1",_EmployeeTimeTypeId);

        DBObject.beginTransaction();

        Cursor cursor = DBObject.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                employeeTimeType = new DVEmployeeTimeType();
                employeeTimeType.cEmployeeTimeTypeId = cursor.getInt(0);
                employeeTimeType.cEmployeeTimeTypeGroupId = cursor.getInt(1);
                employeeTimeType.name = cursor.getString(2);
                employeeTimeType.active = cursor.getInt(3);
            } while (cursor.moveToNext());
        }

        cursor.close();

        DBObject.setTransactionSuccessful();

        DBObject.endTransaction();

        return employeeTimeType;
    }

    //endregion

    //region cEmployeeTime Functions

    /**
     * This method insertOrReplaceEmployeeTimes
     * @param _employeeTimes ArrayList<DVEmployeeTime>
     */
    public void insertOrReplaceEmployeeTimes(ArrayList<DVEmployeeTime> _employeeTimes) {

        // Same update-then-insert per record inside one transaction. There is no catch here, so
        // exceptions propagate to the caller.
        AppMgr.DBObject.beginTransaction();

        for (int i = 0; i < _employeeTimes.size(); i++) {

            DVEmployeeTime _EmployeeTime = _employeeTimes.get(i);

            ContentValues contentValues = new ContentValues();
            contentValues.put("cEmployeeTimeId", _EmployeeTime.cEmployeeTimeId);
            contentValues.put("cEmployeeTimeTypeId", _EmployeeTime.cEmployeeTimeTypeId);
            contentValues.put("cAccountId", _EmployeeTime.cAccountId);
            contentValues.put("checkInDate", _EmployeeTime.checkInDate);
            contentValues.put("checkOutDate", _EmployeeTime.checkOutDate);
            contentValues.put("syncFlag", _EmployeeTime.syncFlag);

            String clausingPart = "cEmployeeTimeId = ?";
            String[] parameters = {contentValues.getAsString("cEmployeeTimeId")};
            if (AppMgr.DBObject.updateWithOnConflict("cEmployeeTime", contentValues, clausingPart, parameters, SQLiteDatabase.CONFLICT_REPLACE) == 0) {
                AppMgr.DBObject.insertWithOnConflict("cEmployeeTime", "cEmployeeTimeId", contentValues, SQLiteDatabase.CONFLICT_REPLACE);
            }

        }

        AppMgr.DBObject.setTransactionSuccessful();

        AppMgr.DBObject.endTransaction();
    }

    /**
     * Writes one employee time. A record with id 0 is inserted as new, and any other record is
     * upserted by its id.
     */
    public void insertOrReplaceEmployeeTime(DVEmployeeTime _employeeTime) {

            ContentValues contentValues = new ContentValues();
            contentValues.put("cEmployeeTimeTypeId", _employeeTime.cEmployeeTimeTypeId);
            contentValues.put("cAccountId", _employeeTime.cAccountId);
            contentValues.put("checkInDate", _employeeTime.checkInDate);
            contentValues.put("checkOutDate", _employeeTime.checkOutDate);
            contentValues.put("syncFlag", _employeeTime.syncFlag);

            AppMgr.DBObject.beginTransaction();
            // Id 0 marks a record that is not yet stored, and the row id SQLite assigns is written
            // back into the object. insert returns -1 on failure, and that value is then stored as
            // the id.
            if (_employeeTime.cEmployeeTimeId == 0) {
                _employeeTime.cEmployeeTimeId = (int) DBObject.insert("cEmployeeTime", null, contentValues);
            } else {
                // The id is added only on this branch so that a new row gets its id from SQLite
                // instead of 0.
                contentValues.put("cEmployeeTimeId", _employeeTime.cEmployeeTimeId);
                String clausingPart = "cEmployeeTimeId = ?";
                String[] parameters = {contentValues.getAsString("cEmployeeTimeId")};
                if (AppMgr.DBObject.updateWithOnConflict("cEmployeeTime", contentValues, clausingPart, parameters, SQLiteDatabase.CONFLICT_REPLACE) == 0) {
                    AppMgr.DBObject.insertWithOnConflict("cEmployeeTime", "cEmployeeTimeId", contentValues, SQLiteDatabase.CONFLICT_REPLACE);
                }
            }

            AppMgr.DBObject.setTransactionSuccessful();

            AppMgr.DBObject.endTransaction();
        }

}
