package com.nortevik.delivery.main;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;
import com.nortevik.delivery.models.DVDeliveryItemStatus;
import com.nortevik.delivery.models.DVDeliveryStatus;
import com.nortevik.delivery.models.DVReason;
import com.nortevik.delivery.models.DVRoute;
import com.nortevik.delivery.models.DVStop;
import com.nortevik.delivery.utils.Common;

import java.util.ArrayList;
import java.util.Locale;

public class DBHelper extends SQLiteOpenHelper implements Common {

    /**
     * Every method uses this one static handle, so it is shared by all instances and must be open
     * before any method is called.
     */
    private static SQLiteDatabase DBObject;

    //region Routes
    public void insertOrReplaceRoute(DVRoute newRoute)
    {
        DBObject.beginTransactionNonExclusive();

        // INSERT OR REPLACE keyed on the route's id overwrites the whole row, so all five columns
        // must be supplied on every call.
        SQLiteStatement s = DBObject.compileStatement("INSERT OR REPLACE INTO ldRoutes(cRouteId, truckId, trxStatus, startDateTime, endDateTime) VALUES (?, ?, ?, ?, ?)");
        try {

            s.bindLong(1, newRoute.cRouteId);
            s.bindLong(2, newRoute.truckId);
            s.bindLong(3, newRoute.trxStatus);
            s.bindString(4, newRoute.startDateTime);
            s.bindString(5, newRoute.endDateTime);
            s.execute();
            s.clearBindings();
        }
        catch(Exception e){

            Log.d("DatabaseHelper", "ERROR INSERT ROUTES. ERROR: "+ e);
        }
        // This runs after the catch, so the transaction commits even when execute threw; a failed
        // route write is only logged.
        DBObject.setTransactionSuccessful();
        DBObject.endTransaction();

    }

    /**
     * Returns the truck's open route (trxStatus 1 or 0). If there is none, it creates one with
     * status 0 and empty start and end times, so the caller always gets a route.
     */
    public DVRoute getRouteByTruckId(int truckid)
    {
        DVRoute route = new DVRoute();
        String sql = String.format(Locale.getDefault(),"SELECT cRouteId, truckId, trxStatus, startDateTime, endDateTime FROM ldRoutes WHERE truckId = %d AND trxStatus IN (%d, %d);", truckid,1,0);

       // The exclusive transaction keeps the lookup and the create as one step on this connection.
       DBObject.beginTransaction();
       Cursor cursor = DBObject.rawQuery(sql,null);

        if(cursor.moveToFirst())
        {
            route.cRouteId = cursor.getInt(0);
            route.truckId = cursor.getInt(1);
            route.trxStatus = cursor.getInt(2);
            route.startDateTime = cursor.getString(3);
            route.endDateTime = cursor.getString(4);
        }
        else
        {
            // No open route for this truck yet: create one
            route.truckId = truckid;
            route.trxStatus = 0;
            ContentValues valores = new ContentValues();
            valores.put("truckId", route.truckId);
            valores.put("trxStatus", route.trxStatus);
            valores.put("startDateTime", "");
            valores.put("endDateTime", "");

            long routeId = DBObject.insert("ldRoutes",null,valores);

            // The new row's id comes from the rowid returned by insert. If the insert failed, that
            // value is -1.
            route.cRouteId = (int)routeId;
        }
        cursor.close();

        DBObject.setTransactionSuccessful();
        DBObject.endTransaction();
        return route;
    }

    /**
     * Returns the truck's route with the highest cRouteId, whatever its status. When the truck has
     * no route, the DVRoute comes back with its defaults untouched and nothing is inserted.
     */
    public DVRoute getLastRouteByTruckId(int truckid)
    {
        DVRoute route = new DVRoute();
        String sql = String.format(Locale.getDefault(),"SELECT cRouteId, truckId, trxStatus, startDateTime, endDateTime FROM ldRoutes WHERE truckId = %d ORDER BY cRouteId DESC LIMIT 1;", truckid);

        DBObject.beginTransaction();
        Cursor cursor = DBObject.rawQuery(sql,null);

        if(cursor.moveToFirst())
        {
            route.cRouteId = cursor.getInt(0);
            route.truckId = cursor.getInt(1);
            route.trxStatus = cursor.getInt(2);
            route.startDateTime = cursor.getString(3);
            route.endDateTime = cursor.getString(4);
        }

        cursor.close();

        DBObject.setTransactionSuccessful();
        DBObject.endTransaction();
        return route;
    }
    //endregion

    //region Delivery Status
    public void insertDeliveryStatus(ArrayList<DVDeliveryStatus> deliveryStatus)
    {
        // A row that fails is logged and skipped while the rest still commit. A failure outside
        // the loop (for example, compiling the statement) rolls back the whole batch because
        // setTransactionSuccessful is never reached.
        try {
            DBObject.beginTransactionNonExclusive();

            SQLiteStatement s = DBObject.compileStatement("INSERT OR REPLACE INTO ldDeliveryStatus (cDeliveryStatusId, DeliveryStatus, cDeliveryStatusTypeId) VALUES (?, ?, ?)");

            for (int i=0; i < deliveryStatus.size(); i++)
            {
                DVDeliveryStatus ds = deliveryStatus.get(i);
                try {
                    s.bindLong(1, ds.cDeliveryStatusId);
                    // A null name is stored as an empty string, because bindString does not accept
                    // null.
                    s.bindString(2, (ds.deliveryStatus != null) ? ds.deliveryStatus : "");
                    s.bindLong(3, ds.cDeliveryStatusTypeId);
                    s.execute();
                    s.clearBindings();
                }
                catch (Exception e)
                {
                    Log.d("DatabaseHelper", "ERROR INSERT DELIVERY STATUS. ERROR: "+ e);
                }
            }
            DBObject.setTransactionSuccessful();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally {

            DBObject.endTransaction();
        }
    }

    /**
     * Lists every delivery status except id 1, sorted by name, for use as reasons.
     */
    public ArrayList<DVReason> getReasonDeliveryStatus()
    {
        ArrayList<DVReason> reasons = new ArrayList<>();

        DBObject.beginTransaction();

        Cursor cursor = DBObject.rawQuery("SELECT        ds.cDeliveryStatusId,        ds.DeliveryStatus FROM   ldDeliveryStatus ds WHERE  ds.cDeliveryStatusId != 1 ORDER BY ds.DeliveryStatus ASC;",null);

        if(cursor.moveToFirst())
        {
            do{
                DVReason r = new DVReason();
                r.cReasonId = cursor.getInt(0);
                r.cReason = cursor.getString(1);
                reasons.add(r);
            }while (cursor.moveToNext());
        }
        cursor.close();
        DBObject.setTransactionSuccessful();
        DBObject.endTransaction();

        return  reasons;
    }
    //endregion

    //region Delivery Item  Status

    public void insertDeliveryItemStatus(ArrayList<DVDeliveryItemStatus>deliveryItemStatuses)
    {
        // Works the same way as insertDeliveryStatus: rows that fail are skipped and the others
        // commit.
        try {
            DBObject.beginTransactionNonExclusive();

            SQLiteStatement s = DBObject.compileStatement("INSERT OR REPLACE INTO ldDeliveryItemStatus(cDeliveryItemStatusId, DeliveryItemStatus) VALUES (?, ?)");

            for (int i=0; i < deliveryItemStatuses.size(); i++)
            {
                DVDeliveryItemStatus ds = deliveryItemStatuses.get(i);
                try {
                    s.bindLong(1, ds.cDeliveryItemStatusId);
                    s.bindString(2, (ds.DeliveryStatus != null) ? ds.DeliveryStatus : "");
                    s.execute();
                    s.clearBindings();
                }
                catch (Exception e)
                {
                    Log.d("DatabaseHelper", "ERROR INSERT DELIVERY ITEM STATUS. ERROR: "+ e);
                }
            }
            DBObject.setTransactionSuccessful();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally {

            DBObject.endTransaction();
        }
    }

    /**
     * Id 1 is left out here as well, and the rows are sorted by status text.
     */
    public ArrayList<DVDeliveryItemStatus> getDeliveryItemStatus()
    {
        ArrayList<DVDeliveryItemStatus> deliveryItemStatuses = new ArrayList<>();

        DBObject.beginTransaction();

        Cursor cursor = DBObject.rawQuery("SELECT ds.cDeliveryItemStatusId, ds.DeliveryItemStatus FROM ldDeliveryItemStatus ds WHERE ds.cDeliveryItemStatusId != 1 ORDER BY ds.DeliveryItemStatus ASC;",null);

        if(cursor.moveToFirst())
        {
            do{
                DVDeliveryItemStatus r = new DVDeliveryItemStatus();
                r.cDeliveryItemStatusId = cursor.getInt(0);
                r.DeliveryStatus = cursor.getString(1);
                deliveryItemStatuses.add(r);
            }while (cursor.moveToNext());
        }
        cursor.close();
        DBObject.setTransactionSuccessful();
        DBObject.endTransaction();
        return deliveryItemStatuses;
    }
    //endregion


    // region Stops

    public void insertOrReplaceStops(ArrayList<DVStop> stops)
    {
        // There is no per-row catch, so one row that throws rolls back the whole list.
        try {

            DBObject.beginTransaction();

            SQLiteStatement s = DBObject.compileStatement("INSERT OR REPLACE INTO "+
                    "ldStops(StopId, cAccountId, cContactId, AccountNumber, company, contact, accountRep, " +
                    "addressLine, addressLine2, city, stateCode, zipCode, creditLine, balance, eMail, terms, " +
                    "phone, fax, stopNumber, longitude, latitude, trxStatus, truckId,planDescription)"+
                    "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");

            for (int i=0; i < stops.size(); i++)
            {
                DVStop stop = stops.get(i);
                s.bindLong(1, stop.stopId);
                s.bindLong(2, stop.cAccountId);
                s.bindLong(3, stop.cContactId);
                s.bindString(4, validateNotNull(stop.accountNumber));
                s.bindString(5, validateNotNull(stop.company));
                s.bindString(6, validateNotNull(stop.contact));
                s.bindString(7, validateNotNull(stop.accountRep));
                s.bindString(8, validateNotNull(stop.addressLine));
                s.bindString(9, validateNotNull(stop.addressLine2));
                s.bindString(10, validateNotNull(stop.city));
                s.bindString(11, validateNotNull(stop.stateCode));
                s.bindString(12,validateNotNull(stop.zipCode));
                s.bindDouble(13,stop.creditLine);
                s.bindDouble(14, stop.balance);
                s.bindString(15, validateNotNull(stop.email));
                s.bindString(16, validateNotNull(stop.terms));
                s.bindString(17, validateNotNull(stop.phone));
                s.bindString(18, validateNotNull(stop.fax));
                // stopNumber and planDescription are not passed through validateNotNull. A null in
                // either makes bindString throw, and the batch rolls back.
                s.bindString(19, stop.stopNumber);
                s.bindDouble(20,stop.longitude);
                s.bindDouble(21,stop.latitude);
                s.bindLong(22,stop.trxStatus);
                s.bindLong(23,stop.truckId);
                s.bindString(24,stop.planDescription);
                s.execute();
                s.clearBindings();

            }

            DBObject.setTransactionSuccessful();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally {
            DBObject.endTransaction();
        }

    }

    /**
     * Loads a truck's stops. Where a history row exists for routeId, its status and times replace
     * the stop's own trxStatus. Without one, the times default to '', the delivery status id to 0
     * and the delivery status text to ''.
     */
    public ArrayList<DVStop> getStopsByTruckId(int truckId, int routeId)
    {
        ArrayList<DVStop> stops = new ArrayList<>();

        String query = String.format(Locale.getDefault(),
                "SELECT s.stopid,        s.caccountid,        s.ccontactid,        s.accountnumber,        s.company,        "+
                "s.contact,        s.accountrep,        s.addressline,        s.addressline2,        s.city,        s.statecode,        s.zipcode,        " +
                "s.creditline,        s.balance,        s.terms,        s.fax,        s.stopnumber,        s.longitude,        s.latitude,        s.phone,        s.email,        "+
                "IfNull(rsh.trxstatus, s.trxstatus) AS trxstatus,        s.truckid,        "+
                "Ifnull((SELECT Count(*)                FROM   ldinvoice i                WHERE  i.caccountid = s.caccountid), 0) AS countInvoice,        "+
                "IfNull(rsh.datetimestartdriving, '') AS datetimestartdriving,        IfNull(rsh.datetimearrived, '') AS datetimearrived,        "+
                "IfNull(rsh.datetimeend, '') AS datetimeend,        IfNull(rsh.deliverystatusid, 0) AS deliverystatusid,        IfNull(rsh.deliverystatusnote, '') AS deliverystatusnote,        "+
                "Ifnull((SELECT deliverystatus                FROM   lddeliverystatus ds                WHERE  ds.cdeliverystatusid = IfNull(rsh.deliverystatusid, 0)), '') AS deliveryStatus," +
                "        ifnull(tr.taxRate1, 0) AS taxRate1,        ifnull(tr.taxRate2, 0) AS taxRate2,       ifnull(s.planDescription, '') AS planDescription FROM   ldstops s " +
                "LEFT OUTER JOIN ldRouteStopHistory rsh ON (s.cAccountId = rsh.cAccountId AND rsh.cRouteId = %d) " +
                "LEFT OUTER JOIN (Select * from ctaxrateaccountxref where active = 1 LIMIT 1) trax ON (s.cAccountId = trax.cAccountId) " +
                "LEFT OUTER JOIN cTaxRate tr ON (trax.cTaxRateId = tr.cTaxRateId) " +
                "WHERE s.truckId = %d " +
                "ORDER BY stopnumber ASC ",routeId, truckId);

        System.out.println(query);

        DBObject.beginTransaction();

        Cursor cursor = DBObject.rawQuery(query,null);
        if(cursor.moveToFirst())
        {
            do{
                DVStop s = new DVStop();

                // The getX indexes follow the SELECT list, not the insert order: terms, fax and
                // stopnumber come before longitude, latitude, phone and email. Any change to the
                // column list must move these indexes with it.
                s.stopId = cursor.getInt(0);
                s.cAccountId = cursor.getInt(1);
                s.cContactId = cursor.getInt(2);
                s.accountNumber = cursor.getString(3);
                s.company = cursor.getString(4);
                s.contact = cursor.getString(5);
                s.accountRep = cursor.getString(6);
                s.addressLine = cursor.getString(7);
                s.addressLine2 = cursor.getString(8);
                s.city = cursor.getString(9);
                s.stateCode = cursor.getString(10);
                s.zipCode = cursor.getString(11);
                s.creditLine = cursor.getDouble(12);
                s.balance = cursor.getDouble(13);
                s.terms = cursor.getString(14);
                s.fax = cursor.getString(15);
                s.stopNumber = cursor.getString(16);
                s.longitude = cursor.getDouble(17);
                s.latitude = cursor.getDouble(18);
                s.phone = cursor.getString(19);
                s.email = cursor.getString(20);
                s.trxStatus = cursor.getInt(21);
                s.truckId = cursor.getInt(22);
                s.countInvoices = cursor.getInt(23);
                s.datetimeStartDriving = cursor.getString(24);
                s.datetimeArrived = cursor.getString(25);
                s.datetimeEnd = cursor.getString(26);
                s.deliveryStatusId = cursor.getInt(27);
                s.deliveryStatusNote = cursor.getString(28);
                s.deliveryStatus = cursor.getString(29);
                // With no matching tax rate row, IfNull yields 0, so both rates read as 0.
                s.taxRate1 = cursor.getFloat(30);
                s.taxRate2 = cursor.getFloat(31);
                s.planDescription = cursor.getString(32);

                // The address prefers addressLine, then falls back to addressLine2, and is
                // otherwise empty. For example, "12 Main St", "Austin", "TX" and "78701" give "12
                // Main St\nAustin, TX 78701". A null city, state or zip is printed as "null".
                if(s.addressLine!= null && !s.addressLine.isEmpty())
                {
                    s.address = String.format(Locale.getDefault(),"%s\n%s, %s %s", s.addressLine,s.city,s.stateCode,s.zipCode);
                }
                else if(s.addressLine2!= null && !s.addressLine2.isEmpty())
                {
                    s.address = String.format(Locale.getDefault(),"%s\n%s, %s %s", s.addressLine2,s.city,s.stateCode,s.zipCode);
                }
                else{
                    s.address = "";
                }
                stops.add(s);
            }while (cursor.moveToNext());
        }
        cursor.close();

        DBObject.setTransactionSuccessful();
        DBObject.endTransaction();

        return stops;
    }

    /**
     * This query has no truck filter. It returns the stops of every truck whose effective status,
     * from history for routeId or else from the stop, is neither 5 nor 6. Tax rates and
     * planDescription are not selected, so those DVStop fields keep their defaults.
     */
    public ArrayList<DVStop> getStopsPending(int routeId)
    {
        ArrayList<DVStop> stops = new ArrayList<>();

        String query = String.format(Locale.getDefault(),
                "SELECT s.stopid,        s.caccountid,        s.ccontactid,        s.accountnumber,        s.company,        "+
                        "s.contact,        s.accountrep,        s.addressline,        s.addressline2,        s.city,        s.statecode,        s.zipcode,        " +
                        "s.creditline,        s.balance,        s.terms,        s.fax,        s.stopnumber,        s.longitude,        s.latitude,        s.phone,        s.email,        "+
                        "IfNull(rsh.trxstatus, s.trxstatus) AS status,        s.truckid,        "+
                        "Ifnull((SELECT Count(*)                FROM   ldinvoice i                WHERE  i.caccountid = s.caccountid), 0) AS countInvoice,        "+
                        "IfNull(rsh.datetimestartdriving, '') AS datetimestartdriving,        IfNull(rsh.datetimearrived, '') AS datetimearrived,        "+
                        "IfNull(rsh.datetimeend, '') AS datetimeend,        IfNull(rsh.deliverystatusid, 0) AS deliverystatusid,        IfNull(rsh.deliverystatusnote, '') AS deliverystatusnote,        "+
                        "Ifnull((SELECT deliverystatus                FROM   lddeliverystatus ds                WHERE  ds.cdeliverystatusid = IfNull(rsh.deliverystatusid, 0)), '') AS        deliveryStatus "+
                        "FROM   ldstops s LEFT OUTER JOIN ldRouteStopHistory rsh ON (s.cAccountId = rsh.cAccountId AND rsh.cRouteId = %d) " +
                        "WHERE  status NOT IN (%d, %d) ORDER  BY stopnumber ASC ",routeId, 5, 6);

        DBObject.beginTransaction();

        Cursor cursor = DBObject.rawQuery(query,null);
        if(cursor.moveToFirst())
        {
            do{
                DVStop s = new DVStop();

                s.stopId = cursor.getInt(0);
                s.cAccountId = cursor.getInt(1);
                s.cContactId = cursor.getInt(2);
                s.accountNumber = cursor.getString(3);
                s.company = cursor.getString(4);
                s.contact = cursor.getString(5);
                s.accountRep = cursor.getString(6);
                s.addressLine = cursor.getString(7);
                s.addressLine2 = cursor.getString(8);
                s.city = cursor.getString(9);
                s.stateCode = cursor.getString(10);
                s.zipCode = cursor.getString(11);
                s.creditLine = cursor.getDouble(12);
                s.balance = cursor.getDouble(13);
                s.terms = cursor.getString(14);
                s.fax = cursor.getString(15);
                s.stopNumber = cursor.getString(16);
                s.longitude = cursor.getDouble(17);
                s.latitude = cursor.getDouble(18);
                s.phone = cursor.getString(19);
                s.email = cursor.getString(20);
                s.trxStatus = cursor.getInt(21);
                s.truckId = cursor.getInt(22);
                s.countInvoices = cursor.getInt(23);
                s.datetimeStartDriving = cursor.getString(24);
                s.datetimeArrived = cursor.getString(25);
                s.datetimeEnd = cursor.getString(26);
                s.deliveryStatusId = cursor.getInt(27);
                s.deliveryStatusNote = cursor.getString(28);
                s.deliveryStatus = cursor.getString(29);

                if(s.addressLine!= null && !s.addressLine.isEmpty())
                {
                    s.address = String.format(Locale.getDefault(),"%s\n%s, %s %s", s.addressLine,s.city,s.stateCode,s.zipCode);
                }
                else if(s.addressLine2!= null && !s.addressLine2.isEmpty())
                {
                    s.address = String.format(Locale.getDefault(),"%s\n%s, %s %s", s.addressLine2,s.city,s.stateCode,s.zipCode);
                }
                else{
                    s.address = "";
                }
                stops.add(s);
            }while (cursor.moveToNext());
        }
        cursor.close();

        DBObject.setTransactionSuccessful();
        DBObject.endTransaction();

        return stops;
    }

    /**
     * Counts the same pending rule as getStopsPending, but only for truckid. The result matches
     * getStopsPending only when every stop belongs to this truck.
     */
    public int getCountStopsPending(int routeId, int truckid)
    {
        String query = String.format(Locale.getDefault(),
                "SELECT COUNT (*) " +
                        "FROM ldstops s LEFT OUTER JOIN ldRouteStopHistory rsh ON (s.cAccountId = rsh.cAccountId AND rsh.cRouteId = %d) " +
                        "WHERE s.truckId = %d AND IfNull(rsh.trxstatus, s.trxstatus) NOT IN (%d, %d) "

                ,routeId, truckid, 5, 6);

        int cont = 0;

        DBObject.beginTransaction();

        Cursor cursor = DBObject.rawQuery(query,null);

        if(cursor.moveToFirst())
        {
            // COUNT always returns exactly one row, so the loop reads that single value. An empty
            // match gives 0.
            do {
                cont = cursor.getInt(0);
            }while (cursor.moveToNext());
        }
        cursor.close();

        DBObject.setTransactionSuccessful();
        DBObject.endTransaction();

        return cont;
    }

    /**
     * Removes the stops of every truck. ldRouteStopHistory is left as it is, so stops inserted
     * later with the same cAccountId pick up their earlier history for a route.
     */
    public void deleteStopsData()
    {
        DBObject.beginTransactionNonExclusive();
        SQLiteStatement s = DBObject.compileStatement("DELETE from ldStops");
        s.execute();
        DBObject.setTransactionSuccessful();
        DBObject.endTransaction();
    }

    /**
     * Upsert keyed by (cRouteId, cAccountId): update first, and insert only when no row matched.
     * This keeps one history row per account per route.
     */
    public void insertOrReplaceHistoryRouteStop(DVStop stop, DVRoute route)
    {
        try {

            // The transaction is opened, committed and ended on AppMgr.DBObject, while the update
            // and insert below go through this class's DBObject.
            AppMgr.DBObject.beginTransaction();

            ContentValues values = new ContentValues();
            values.put("cRouteId", route.cRouteId);
            values.put("cAccountId", stop.cAccountId);
            values.put("trxStatus", stop.trxStatus);
            values.put("deliveryStatusId", stop.deliveryStatusId);
            // Null strings become SQL NULL. The stop queries turn them back into '' through
            // IfNull.
            values.put("deliveryStatusNote", stop.deliveryStatusNote);
            values.put("datetimeStartDriving", stop.datetimeStartDriving);
            values.put("datetimeArrived", stop.datetimeArrived);
            values.put("datetimeEnd", stop.datetimeEnd);
            values.put("datetimeCanceled", stop.dateTimeCanceled);

            // Insert only when no existing history row was updated
            int update = DBObject.update("ldRouteStopHistory", values,"cRouteId = ? AND cAccountId = ?",new String[]{String.valueOf(route.cRouteId),String.valueOf(stop.cAccountId)} );
            if(update == 0)
            {
                DBObject.insert("ldRouteStopHistory",null,values);
            }
            AppMgr.DBObject.setTransactionSuccessful();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally {
            AppMgr.DBObject.endTransaction();
        }
    }

    //endregion


}
