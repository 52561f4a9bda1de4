/*
 * Stand-in for the company's server, written from the app's callers (AppMgr, LoginActivity,
 * SyncActivity, SyncFragment, TrucksFragment, StopListFragment, DownloadThread). The real server
 * can't be had; this one answers from the seed data and the request, and keeps what the app uploads
 * so that a later download shows it. Plain JDK HttpServer + Gson, bound to 127.0.0.1 only.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StandInServer {

    /** Format of the server time handed out by app_get_datetime_server and echoed back as lastSync. */
    private static final DateTimeFormatter SYNC_FORMAT = DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm:ss");
    private static final DateTimeFormatter ISO_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final String JSON = "application/json; charset=utf-8";

    private final HttpServer http;
    private final JsonObject db;
    private final long loadedAt = System.currentTimeMillis();
    /** Last change time of rows changed by uploads; other rows count as changed at load. */
    private final Map<JsonObject, Long> changed = new IdentityHashMap<>();
    private int nextId = 700000;
    /** PubNub's stand-in, served on the same HttpServer. */
    public PubNubStandIn pubnub;

    private StandInServer(HttpServer http, JsonObject db) {
        this.http = http;
        this.db = db;
        for (String kept : new String[]{"invoiceUploads", "payments", "logs", "images", "fileRefs", "routeEvents"}) {
            if (!db.has(kept)) db.add(kept, new JsonArray());
        }
        for (JsonObject inv : rows("invoices")) {
            defaults(inv, "cInvoiceTypeId", 1, "cProcessStatusId", 5, "ProcessStatus", "Loaded",
                    "totalPayment", 0, "discountAmount", 0, "void", false);
            if (!inv.has("Detail")) continue;
            JsonArray lines = inv.getAsJsonArray("Detail");
            for (int i = 0; i < lines.size(); i++) fillLine(inv, lines.get(i).getAsJsonObject(), i + 1);
            if (!inv.has("totalAmount")) retotal(inv, "qtyDelivered");
        }
    }

    public static StandInServer start(int port, Path seed) throws IOException {
        Path file = seed != null ? seed : Paths.get("stubs", "server", "seed.json");
        JsonObject db = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        StandInServer server = new StandInServer(http, db);
        http.createContext("/", server::handle);
        server.pubnub = PubNubStandIn.register(http);
        http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StandInServer server = start(port, args.length > 1 ? Paths.get(args[1]) : null);
        System.out.println(server.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    // What the app uploaded, and the live data set (copies).
    public synchronized JsonArray invoiceUploads() { return db.getAsJsonArray("invoiceUploads").deepCopy(); }
    public synchronized JsonArray payments() { return db.getAsJsonArray("payments").deepCopy(); }
    public synchronized JsonArray logs() { return db.getAsJsonArray("logs").deepCopy(); }
    public synchronized JsonArray images() { return db.getAsJsonArray("images").deepCopy(); }
    public synchronized JsonArray fileRefs() { return db.getAsJsonArray("fileRefs").deepCopy(); }
    public synchronized JsonArray routeEvents() { return db.getAsJsonArray("routeEvents").deepCopy(); }
    public synchronized JsonObject data() { return db.deepCopy(); }

    /** A refusal with an HTTP status; the body is {"Message":...}, which SyncFragment shows. */
    private static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    // ---- HTTP

    private synchronized void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JsonElement out;
        try {
            String rawPath = ex.getRequestURI().getPath();
            String path = rawPath.toLowerCase(Locale.ROOT);
            if (ex.getRequestMethod().equals("GET")) {
                if (path.equals("/geturl.aspx")) {
                    JsonObject locator = new JsonObject();
                    locator.addProperty("AppURL", baseUrl());
                    locator.addProperty("WebService", baseUrl() + "/sqrlws/");
                    out = locator;
                } else {
                    String name = rawPath.substring(rawPath.lastIndexOf('/') + 1);
                    if (!isImage(path, name)) throw new Fail(404, "Not found: " + rawPath);
                    String format = name.toLowerCase(Locale.ROOT).endsWith(".png") ? "png" : "jpeg";
                    send(ex, 200, "image/" + format, image(name, format));
                    return;
                }
            } else {
                JsonObject body = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                String source = str(body, "source");
                switch (path) {
                    case "/apimodel/api/login/post":
                        out = login(body);
                        break;
                    case "/apimodel/api/data/post":
                        out = data(auth(body), source, params(body));
                        break;
                    case "/apimodel/api/sync/post":
                        out = sync(auth(body), source, obj(body, "header"), obj(body, "detail"));
                        break;
                    case "/apimodel/api/cloud/save":
                        out = cloudSave(auth(body), obj(body, "header"));
                        break;
                    default:
                        throw new Fail(404, "Not found: " + rawPath);
                }
            }
        } catch (Fail f) {
            status = f.status;
            out = message(f.getMessage());
        } catch (JsonParseException | IllegalStateException e) {
            status = 400;
            out = message("Bad request: " + e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            out = message(e.toString());
        }
        send(ex, status, JSON, out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("Message", text);
        return o;
    }

    /** Catalog images handed out in Files rows, and the tenant's printer logo. */
    private boolean isImage(String path, String name) {
        String tenant = str(obj(db, "tenant"), "tenantId").toLowerCase(Locale.ROOT);
        if (path.equals("/sqrl/site/images/logos/" + tenant + "/printerlogo.jpg")) return true;
        if (!path.startsWith("/sqrl/site/images/items/")) return false;
        for (JsonObject f : rows("files")) if (str(f, "nameFile").equalsIgnoreCase(name)) return true;
        return false;
    }

    /** A small image drawn here, coloured after its name. */
    private static byte[] image(String name, String format) throws IOException {
        BufferedImage img = new BufferedImage(96, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(name.toLowerCase(Locale.ROOT).hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 96, 64);
        g.setColor(Color.WHITE);
        g.fillOval(28, 12, 40, 40);
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(img, format, bytes);
        return bytes.toByteArray();
    }

    // ---- Login and token (the format AppMgr.decodeTokenParts reads: base64url of a JSON array, no dots)

    private JsonArray login(JsonObject body) {
        JsonObject answer = new JsonObject();
        JsonObject user = null;
        for (JsonObject u : rows("users")) {
            if (str(u, "user").equalsIgnoreCase(str(body, "user").trim())) user = u;
        }
        if (user == null || !str(user, "password").equals(str(body, "password"))) {
            answer.addProperty("code", 401);
            answer.addProperty("descripcion", "Invalid user name or password");
            return array(answer);
        }
        LocalDateTime now = LocalDateTime.now();
        JsonObject claims = new JsonObject();
        claims.addProperty("userId", str(user, "userId"));
        claims.addProperty("tenantId", str(user, "tenantId"));
        claims.addProperty("currentTime", now.format(ISO_FORMAT));
        claims.addProperty("expriresOn", now.plusDays(1).format(ISO_FORMAT));
        claims.addProperty("cContactId", str(user, "cContactId"));
        answer.addProperty("code", 200);
        answer.addProperty("token", Base64.getUrlEncoder().withoutPadding()
                .encodeToString(array(claims).toString().getBytes(StandardCharsets.UTF_8)));
        answer.addProperty("api_token", Integer.toHexString(claims.toString().hashCode()));
        answer.addProperty("endpoint", baseUrl());
        return array(answer);
    }

    /** The user whose token this is; 401 otherwise (the app sees that as status 0). */
    private JsonObject auth(JsonObject body) {
        try {
            String json = new String(Base64.getUrlDecoder().decode(str(body, "token")), StandardCharsets.UTF_8);
            JsonObject claims = JsonParser.parseString(json).getAsJsonArray().get(0).getAsJsonObject();
            for (JsonObject u : rows("users")) {
                if (str(u, "userId").equals(str(claims, "userId")) && str(u, "tenantId").equals(str(claims, "tenantId"))) return u;
            }
        } catch (RuntimeException ignored) {
            // falls through to the refusal
        }
        throw new Fail(401, "Invalid token");
    }

    // ---- Data/Post: reads (and app_wms_add_cfile), always a JSON array

    private JsonArray data(JsonObject user, String source, Map<String, String> p) {
        switch (source) {
            case "app_get_datetime_server": {
                JsonObject time = new JsonObject();
                time.addProperty("lDateTime", LocalDateTime.now().format(SYNC_FORMAT));
                return array(time);
            }
            case "get_UserConfig": {
                JsonArray out = new JsonArray();
                if (!str(user, "userId").equals(p.get("UserId"))) return out;
                Map<String, JsonElement> configs = new LinkedHashMap<>(obj(obj(db, "tenant"), "configs").asMap());
                configs.putAll(obj(user, "configs").asMap());
                configs.forEach((name, value) -> {
                    JsonObject row = new JsonObject();
                    row.addProperty("Name", name);
                    row.add("Parameter", value);
                    out.add(row);
                });
                return out;
            }
            case "app_get_mobile_config":
                return str(obj(db, "tenant"), "tenantId").equals(p.get("Id")) ? array(obj(obj(db, "tenant"), "company")) : new JsonArray();
            case "Get_TruckDelivery":
                return trucks(p.get("cContactId"));
            case "Get_DeliveryStatus":
                return db.getAsJsonArray("deliveryStatus");
            case "Get_DeliveryItemStatus":
                return db.getAsJsonArray("itemStatus");
            case "get_DropdownListV2":
                return dropdown(p.get("DropdownTypeId"));
            case "get_DropdownList":
                return dropdown(p.get("DropdownListId"));
            case "app_wms_get_items":
                return page(since(rows("items"), p.get("lastSync")), p);
            case "app_wms_get_stock_item_warehouse":
                return page(since(rows("itemWarehouse"), p.get("startDate")), p);
            case "app_wms_get_itemUM":
                return page(rows(num(p.get("type")) == 2 ? "itemUMXref" : "itemUM"), p);
            case "app_get_tax_rate":
                return page(since(rows(num(p.get("typeId")) == 2 ? "taxRateAccounts" : "taxRates"), p.get("lastSync")), p);
            case "app_wms_get_item_files":
                return itemFiles(p);
            case "app_wms_get_item_multi_upc":
                return page(since(rows("itemUpcs"), p.get("lastSync")), p);
            case "app_delivery_open_invoices":
                return openInvoices(p);
            case "app_del_get_stops":
                return stops(num(p.get("nEmployeeId")), num(p.get("cTruckId")));
            case "app_delivery_truck_return":
                return truckReturn(num(p.get("cTruckId")), p.get("cInvoiceIds"));
            case "app_wms_add_cfile":
                return addFile(p);
            default:
                throw new Fail(400, "Unknown source: " + source);
        }
    }

    /** Active trucks the contact may drive, with their stop count. */
    private JsonArray trucks(String contact) {
        JsonArray out = new JsonArray();
        for (JsonObject truck : rows("trucks")) {
            if (integer(truck, "IsActive") != 1 || !drives(truck, num(contact))) continue;
            JsonObject row = truck.deepCopy();
            row.remove("drivers");
            row.addProperty("countStops", stopsOf(integer(truck, "cTruckId")).size());
            out.add(row);
        }
        return out;
    }

    private static boolean drives(JsonObject truck, int contact) {
        return !truck.has("drivers") || truck.getAsJsonArray("drivers").contains(new JsonPrimitive(contact));
    }

    private List<JsonObject> stopsOf(int truckId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject stop : rows("stops")) if (integer(stop, "cTruckId") == truckId) out.add(stop);
        return out;
    }

    private JsonArray dropdown(String id) {
        JsonObject lists = obj(db, "dropdowns");
        return id != null && lists.has(id) ? lists.getAsJsonArray(id) : new JsonArray();
    }

    /** Type -1: the app has no files yet, so all active ones; otherwise the changes since lastSync. */
    private JsonArray itemFiles(Map<String, String> p) {
        List<JsonObject> files = new ArrayList<>();
        for (JsonObject f : num(p.get("type")) == -1 ? rows("files") : since(rows("files"), p.get("lastSync"))) {
            if (num(p.get("type")) == -1 && !bool(f, "active")) continue;
            JsonObject row = f.deepCopy();
            row.addProperty("UrlImage", baseUrl() + "/SQRL/site/images/items/" + str(f, "nameFile"));
            files.add(row);
        }
        return page(files, p);
    }

    /** Unpaid type-1 invoices of the listed accounts, plus any changed since (e.g. paid off). */
    private JsonArray openInvoices(Map<String, String> p) {
        List<String> accounts = List.of(p.getOrDefault("cAccountIds", "").replace(" ", "").split(","));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject inv : since(rows("invoices"), p.get("lastSync"))) {
            boolean open = dbl(inv, "totalAmount") - dbl(inv, "totalPayment") > 0.005 || changed.containsKey(inv);
            if (integer(inv, "cInvoiceTypeId") != 1 || bool(inv, "void") || !open
                    || !accounts.contains(str(inv, "cAccountId"))) continue;
            JsonObject row = inv.deepCopy();
            row.remove("Detail");
            out.add(row);
        }
        return page(out, p);
    }

    /** The truck's stops, each with its InvoiceData (invoices with Detail lines) and open balance. */
    private JsonArray stops(int employee, int truckId) {
        JsonArray out = new JsonArray();
        JsonObject truck = find("trucks", "cTruckId", truckId);
        if (truck == null || !drives(truck, employee)) return out;
        List<JsonObject> stops = stopsOf(truckId);
        stops.sort((a, b) -> integer(a, "StopId") - integer(b, "StopId"));
        for (JsonObject stop : stops) {
            JsonObject row = stop.deepCopy();
            int account = integer(stop, "cAccountId");
            double balance = 0;
            JsonArray invoices = new JsonArray();
            for (JsonObject inv : rows("invoices")) {
                if (integer(inv, "cAccountId") != account) continue;
                if (integer(inv, "cInvoiceTypeId") == 1 && !bool(inv, "void")) {
                    balance += dbl(inv, "totalAmount") - dbl(inv, "totalPayment");
                }
                if (integer(inv, "cTruckId") != truckId) continue;
                JsonObject task = inv.deepCopy();
                // Lines are kept with qtyDelivered = ordered, quantity = delivered; the wire has them
                // the other way round (quantity = ordered, qtyDelivered = delivered so far).
                for (JsonElement l : task.has("Detail") ? task.getAsJsonArray("Detail") : new JsonArray()) {
                    JsonObject line = l.getAsJsonObject();
                    JsonElement ordered = line.get("qtyDelivered");
                    line.add("qtyDelivered", line.get("quantity"));
                    line.add("quantity", ordered);
                }
                defaults(task, "stopId", integer(stop, "StopId"), "stopNumber", str(stop, "stopNumber"),
                        "accountName", str(stop, "company"), "contactName", str(stop, "contact"),
                        "accountRepName", str(stop, "accountRep"), "terms", str(stop, "terms"),
                        "shipToAddress", str(stop, "addressLine") + ", " + str(stop, "city") + ", " + str(stop, "stateCode") + " " + str(stop, "zipCode"));
                invoices.add(task);
            }
            row.addProperty("balance", round(balance));
            row.add("InvoiceData", invoices);
            out.add(row);
        }
        return out;
    }

    /** What goes back to the warehouse: every quantity of the listed invoices not delivered. */
    private JsonArray truckReturn(int truckId, String invoiceIds) {
        JsonArray out = new JsonArray();
        if (invoiceIds == null) return out;
        List<String> ids = List.of(invoiceIds.replace(" ", "").split(","));
        for (JsonObject inv : rows("invoices")) {
            if (integer(inv, "cTruckId") != truckId || !ids.contains(str(inv, "cInvoiceId")) || !inv.has("Detail")) continue;
            boolean delivered = integer(inv, "cProcessStatusId") == 7;
            for (JsonElement e : inv.getAsJsonArray("Detail")) {
                JsonObject line = e.getAsJsonObject();
                double back = dbl(line, "qtyDelivered") - (delivered ? Math.abs(dbl(line, "quantity")) : 0);
                if (back <= 0) continue;
                int reasonId = integer(line, "itemDeliveryDiffReasonId") > 0 ? integer(line, "itemDeliveryDiffReasonId") : 6;
                JsonObject reason = find("itemStatus", "cDeliveryItemStatusId", reasonId);
                JsonObject row = new JsonObject();
                row.add("cInvoiceId", inv.get("cInvoiceId"));
                row.add("cInvoiceItemXrefId", line.get("cInvoiceItemXrefId"));
                row.add("cItemId", line.get("cItemId"));
                row.add("itemCode", line.get("itemCode"));
                row.add("itemName", line.get("itemName"));
                row.addProperty("quantity", back);
                row.addProperty("cDeliveryItemStatusId", reasonId);
                row.addProperty("DeliveryItemStatus", reason != null ? str(reason, "DeliveryItemStatus") : "");
                row.addProperty("cTruckId", truckId);
                out.add(row);
            }
        }
        return out;
    }

    /** Second step of a photo upload: registers the file sent before through Cloud/Save. */
    private JsonArray addFile(Map<String, String> p) {
        String name = p.getOrDefault("nameFile", "");
        boolean uploaded = false;
        for (JsonObject img : rows("images")) uploaded |= str(img, "filename").endsWith("\\" + name);
        if (name.isEmpty() || !uploaded) throw new Fail(400, "File not uploaded: " + name);
        JsonObject ref = new JsonObject();
        ref.addProperty("cFileId", nextId++);
        p.forEach(ref::addProperty);
        db.getAsJsonArray("fileRefs").add(ref);
        JsonObject answer = new JsonObject();
        answer.add("cFileId", ref.get("cFileId"));
        return array(answer);
    }

    // ---- Sync/Post and Cloud/Save: uploads

    private JsonElement sync(JsonObject user, String source, JsonObject header, JsonObject detail) {
        switch (source) {
            case "app_delivery_invoice_sync":
                return invoiceSync(header, detail.getAsJsonArray("cDeliveryInvoiceItem"));
            case "app_put_payment":
                return payment(header, detail.getAsJsonArray("paymentDetail"));
            case "app_delivery_history_sync":
                for (JsonElement log : detail.getAsJsonArray("cDeliveryHistoryXref")) {
                    if (!db.getAsJsonArray("logs").contains(log)) db.getAsJsonArray("logs").add(log);
                }
                return new JsonArray();
            case "app_delivery_start_sync": {
                JsonObject event = detail.deepCopy();
                event.add("status", header.get("status"));
                event.addProperty("cContactId", str(user, "cContactId"));
                event.addProperty("time", LocalDateTime.now().format(ISO_FORMAT));
                db.getAsJsonArray("routeEvents").add(event);
                return new JsonArray();
            }
            default:
                throw new Fail(400, "Unknown source: " + source);
        }
    }

    /** Stores the delivery of one invoice; answers {"Table":[header ids],"Table1":[one row per line sent]}. */
    private JsonObject invoiceSync(JsonObject header, JsonArray entries) {
        JsonObject inv = find("invoices", "cInvoiceId", integer(header, "cInvoiceId"));
        if (inv == null || !inv.has("Detail")) throw new Fail(400, "Invoice not found: " + str(header, "cInvoiceId"));
        int status = integer(header, "cDeliveryStatusId");
        if (integer(inv, "cDeliveryInvoiceId") <= 0) inv.addProperty("cDeliveryInvoiceId", nextId++);
        inv.addProperty("cProcessStatusId", status);
        inv.addProperty("ProcessStatus", str(header, "deliveryStatus"));
        inv.addProperty("deliveryStatusId", integer(header, "cReasonCancelId"));
        for (String key : new String[]{"startDateTime", "endDateTime", "memo", "signedBy", "signature"}) {
            if (header.has(key)) inv.add(key, header.get(key));
        }
        if (header.has("cReasonCancel")) inv.add("deliveryStatus", header.get("cReasonCancel"));
        JsonArray lines = inv.getAsJsonArray("Detail");
        Map<String, JsonObject> sent = new LinkedHashMap<>();
        for (JsonElement e : entries) {
            JsonObject entry = e.getAsJsonObject();
            int xref = integer(entry, "cInvoiceItemXrefId");
            JsonObject line = sent.computeIfAbsent(xref + "/" + integer(entry, "cItemId"), k -> {
                for (JsonElement l : lines) {
                    if (xref > 0 && integer(l.getAsJsonObject(), "cInvoiceItemXrefId") == xref) return l.getAsJsonObject();
                }
                JsonObject added = new JsonObject();
                added.addProperty("cInvoiceItemXrefId", nextId++);
                added.add("cItemId", entry.get("cItemId"));
                added.addProperty("qtyDelivered", entry.has("newQuantity") ? dbl(entry, "quantity") : 0);
                fillLine(inv, added, lines.size() + 1);
                lines.add(added);
                return added;
            });
            if (entry.has("newQuantity")) {
                line.add("quantity", entry.get("newQuantity"));
                line.addProperty("cItemStatusId", integer(entry, "cDeliveryItemStatusId"));
                line.addProperty("DeliveryItemStatus", str(entry, "cDeliveryItemStatus"));
                if (entry.has("listPrice")) line.add("listPrice", entry.get("listPrice"));
                if (entry.has("memo")) line.add("note", entry.get("memo"));
            } else {
                line.addProperty("itemDeliveryDiffReasonId", integer(entry, "cDeliveryItemStatusId"));
                line.addProperty("itemDeliveryDiffReason", str(entry, "cDeliveryItemStatus"));
                line.addProperty("itemDeliveryDiffReasonNote", str(entry, "itemDeliveryDiffReasonNote"));
            }
        }
        if (status == 13) {
            inv.addProperty("taxAmount", 0);
            inv.addProperty("totalAmount", 0);
        } else {
            retotal(inv, "quantity");
        }
        changed.put(inv, System.currentTimeMillis());

        JsonObject upload = new JsonObject();
        upload.add("header", header);
        upload.add("cDeliveryInvoiceItem", entries);
        db.getAsJsonArray("invoiceUploads").add(upload);

        JsonObject head = new JsonObject();
        head.add("cDeliveryInvoiceId", inv.get("cDeliveryInvoiceId"));
        head.addProperty("cDeliveryStatusId", integer(header, "cReasonCancelId"));
        head.add("cInvoiceId", inv.get("cInvoiceId"));
        head.addProperty("cProcessStatusId", status);
        JsonArray table1 = new JsonArray();
        sent.forEach((key, line) -> {
            if (integer(line, "cDeliveryInvoiceItemId") <= 0) line.addProperty("cDeliveryInvoiceItemId", nextId++);
            JsonObject row = new JsonObject();
            row.add("cDeliveryInvoiceItemId", line.get("cDeliveryInvoiceItemId"));
            row.add("cInvoiceItemXrefId", line.get("cInvoiceItemXrefId"));
            row.add("cItemId", line.get("cItemId"));
            row.add("cInvoiceId", inv.get("cInvoiceId"));
            row.addProperty("cImpInvoiceItemXrefId", Integer.parseInt(key.substring(0, key.indexOf('/'))));
            table1.add(row);
        });
        JsonObject answer = new JsonObject();
        answer.add("Table", array(head));
        answer.add("Table1", table1);
        return answer;
    }

    /** Stores a payment (a new id for cPaymentId 0, else replaces that payment) and applies it to the invoices. */
    private JsonArray payment(JsonObject header, JsonArray details) {
        if (!dropdownHas("23", integer(header, "cPaymentTypeId"))) throw new Fail(400, "Unknown payment type: " + str(header, "cPaymentTypeId"));
        for (JsonElement d : details) {
            String id = str(d.getAsJsonObject(), "cInvoiceId");
            if (find("invoices", "cInvoiceId", num(id)) == null) throw new Fail(400, "Invoice not found: " + id);
        }
        JsonObject old = find("payments", "cPaymentId", integer(header, "cPaymentId"));
        if (old != null) {
            applyPayment(old.getAsJsonArray("paymentDetail"), -1);
            db.getAsJsonArray("payments").remove(old);
        }
        JsonObject pay = header.deepCopy();
        pay.addProperty("cPaymentId", old != null ? integer(old, "cPaymentId") : nextId++);
        pay.add("paymentDetail", details);
        db.getAsJsonArray("payments").add(pay);
        applyPayment(details, 1);
        JsonObject answer = new JsonObject();
        answer.add("cPaymentId", pay.get("cPaymentId"));
        return array(answer);
    }

    private boolean dropdownHas(String list, int value) {
        for (JsonElement e : dropdown(list)) if (integer(e.getAsJsonObject(), "ValueID") == value) return true;
        return false;
    }

    private void applyPayment(JsonArray details, int sign) {
        for (JsonElement e : details) {
            JsonObject d = e.getAsJsonObject();
            JsonObject inv = find("invoices", "cInvoiceId", integer(d, "cInvoiceId"));
            if (inv == null) continue;
            inv.addProperty("totalPayment", round(dbl(inv, "totalPayment") + sign * dbl(d, "AmountReceived")));
            changed.put(inv, System.currentTimeMillis());
        }
    }

    /** First step of a photo upload: keeps the image (base64) under its file name. */
    private JsonArray cloudSave(JsonObject user, JsonObject header) {
        if (!str(header, "dbName").equals("SQRL_" + str(user, "tenantId"))) throw new Fail(400, "Unknown dbName: " + str(header, "dbName"));
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(str(header, "image"));
            if (ImageIO.read(new ByteArrayInputStream(bytes)) == null) throw new IOException("not an image");
        } catch (IllegalArgumentException | IOException e) {
            throw new Fail(400, "Invalid image: " + e.getMessage());
        }
        JsonObject img = header.deepCopy();
        img.addProperty("bytes", bytes.length);
        db.getAsJsonArray("images").add(img);
        JsonObject answer = new JsonObject();
        answer.add("filename", header.get("filename"));
        return array(answer);
    }

    // ---- Data helpers

    /** Fills an invoice line's item fields from the catalog (wire form of DVInvoiceItemXref). */
    private void fillLine(JsonObject inv, JsonObject line, int number) {
        JsonObject item = find("items", "cItemId", integer(line, "cItemId"));
        defaults(line, "cInvoiceId", integer(inv, "cInvoiceId"), "cTruckId", integer(inv, "cTruckId"),
                "itemlinenumber", number, "quantity", 0, "cItemStatusId", 1, "DeliveryItemStatus", "Delivered");
        if (item == null) return;
        defaults(line, "itemCode", str(item, "ItemCode"), "itemName", str(item, "ItemName"), "upcCode", str(item, "upcCode"),
                "unitTypeCode", str(item, "ItemTypeCode"), "packSize", integer(item, "packSize"),
                "grossWeight", dbl(item, "grossWeight"), "unitPrice", dbl(item, "listPrice"), "listPrice", dbl(item, "listPrice"),
                "minPrice", dbl(item, "minPrice"), "imageName", str(item, "imageName"),
                "tax1Exempt", bool(item, "tax1Exempt"), "tax2Exempt", bool(item, "tax2Exempt"));
    }

    /** Tax and total from the lines' prices times the given quantity key, with the account's tax rate. */
    private void retotal(JsonObject inv, String qtyKey) {
        float rate1 = 0, rate2 = 0;
        for (JsonObject x : rows("taxRateAccounts")) {
            JsonObject rate = find("taxRates", "cTaxRateId", integer(x, "cTaxRateId"));
            if (integer(x, "cAccountId") == integer(inv, "cAccountId") && integer(x, "active") == 1 && rate != null) {
                rate1 = (float) dbl(rate, "taxRate1");
                rate2 = (float) dbl(rate, "taxRate2");
            }
        }
        double sub = 0, tax = 0;
        for (JsonElement e : inv.getAsJsonArray("Detail")) {
            JsonObject line = e.getAsJsonObject();
            double amount = dbl(line, "listPrice") * Math.abs(dbl(line, qtyKey));
            sub += amount;
            if (!bool(line, "tax1Exempt")) tax += amount * rate1 / 100;
            if (!bool(line, "tax2Exempt")) tax += amount * rate2 / 100;
        }
        inv.addProperty("taxAmount", round(tax));
        inv.addProperty("totalAmount", round(sub - dbl(inv, "discountAmount") + tax));
    }

    /** Rows changed at or after lastSync (server time as handed out); an unreadable date gives all. */
    private List<JsonObject> since(List<JsonObject> rows, String lastSync) {
        long from;
        try {
            from = LocalDateTime.parse(lastSync, SYNC_FORMAT).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        } catch (RuntimeException e) {
            from = Long.MIN_VALUE;
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) if (changed.getOrDefault(row, loadedAt) >= from) out.add(row);
        return out;
    }

    /** Page currentPage (1-based) of pageSize rows; without a page size, all rows. */
    private static JsonArray page(List<JsonObject> rows, Map<String, String> p) {
        int size = num(p.get("pageSize"));
        int from = size > 0 ? Math.max(num(p.get("currentPage")) - 1, 0) * size : 0;
        int to = size > 0 ? Math.min(from + size, rows.size()) : rows.size();
        JsonArray out = new JsonArray();
        for (int i = from; i < to; i++) out.add(rows.get(i));
        return out;
    }

    private List<JsonObject> rows(String list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(list)) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject find(String list, String key, int id) {
        for (JsonObject row : rows(list)) if (integer(row, key) == id) return row;
        return null;
    }

    /** The element list as name → value (values the app left null are absent). */
    private static Map<String, String> params(JsonObject body) {
        Map<String, String> p = new HashMap<>();
        if (body.has("element")) {
            for (JsonElement e : body.getAsJsonArray("element")) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("parameterValue") && !o.get("parameterValue").isJsonNull()) {
                    p.put(str(o, "parameterName"), o.get("parameterValue").getAsString());
                }
            }
        }
        return p;
    }

    /** Adds each key/value pair the object lacks. */
    private static void defaults(JsonObject o, Object... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            String key = (String) pairs[i];
            if (o.has(key) && !o.get(key).isJsonNull()) continue;
            Object v = pairs[i + 1];
            if (v instanceof Number) o.addProperty(key, (Number) v);
            else if (v instanceof Boolean) o.addProperty(key, (Boolean) v);
            else o.addProperty(key, (String) v);
        }
    }

    private static JsonArray array(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private static JsonObject obj(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : new JsonObject();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static double dbl(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonPrimitive() ? number(o.get(key).getAsString()) : 0;
    }

    private static boolean bool(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonPrimitive() && o.get(key).getAsBoolean();
    }

    private static int integer(JsonObject o, String key) {
        return (int) dbl(o, key);
    }

    private static int num(String s) {
        return (int) number(s);
    }

    /** Numbers may come as JSON numbers or strings; anything else counts as 0. */
    private static double number(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
