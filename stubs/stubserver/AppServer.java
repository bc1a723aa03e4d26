/*
 * Stand-in for the app's own server (the one at "Http://<settings ip>:<settings port>", not
 * served). Every request is a POST to "/" whose body is a JSON array [method, args...]
 * (JsonUtil.changeData/changeData2, ContactsTask, VisitorTask). It keeps what it is sent and
 * answers from that:
 *   Witness_Add                 [record JSON text]      -> stores the record
 *   Visit_Commit                [visit JSON text, ""]   -> stores the visit; it is open until signed out
 *   Visit_AndoridCardNoLeave    [ID number, ""]         -> ResultEntity; true when an open visit was closed
 *   User_GetContacts            [unit]                  -> the contacts tree of contacts.json
 *   Visit_GetPrintStyleDataOne  [visit code]            -> that visit's print fields
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Serves on the loopback address and loads contacts.json from its own resources when constructed.
 * Each POST body goes to one synchronized dispatcher, so the request log, the witness records and
 * the visit list change under one lock, and the getters return copies. A body that is not a JSON
 * array, or that lacks an element the method reads, gets status 400. An unknown method or visit
 * code gets 404. Visit_Commit numbers each visit from the day as yyyyMMdd plus a running count
 * padded to four digits, so the third commit yields a code ending in 0003. Signing out closes
 * every open visit for that ID number, and each fetch of print fields raises that visit's print
 * count.
 */
public class AppServer {

    /** One committed visit: the record as the app sent it plus what the server added. */
    public static final class Visit {
        private final JsonObject record;
        private final String code;
        private final String idCardNumber;
        private final String dimensionalCode;
        private final String createDate;
        private volatile String leaveDate = "";
        private volatile int printCount;

        Visit(JsonObject record, String dimensionalCode, String createDate) {
            this.record = record;
            this.code = text(record, "code");
            this.idCardNumber = text(record, "iDCardNumber");
            this.dimensionalCode = dimensionalCode;
            this.createDate = createDate;
        }

        public JsonObject getRecord() {
            return record;
        }

        public String getCode() {
            return code;
        }

        public String getIdCardNumber() {
            return idCardNumber;
        }

        public String getDimensionalCode() {
            return dimensionalCode;
        }

        public String getCreateDate() {
            return createDate;
        }

        /** "" while the visit is open. */
        public String getLeaveDate() {
            return leaveDate;
        }

        public boolean isOpen() {
            return leaveDate.isEmpty();
        }

        /** How many times the print fields were fetched. */
        public int getPrintCount() {
            return printCount;
        }
    }

    private static final String DIMENSIONAL_CODE_PREFIX = "VISITNO:"; // the app prints what follows 8 characters

    private final HttpServer server;
    private final JsonArray contacts;
    private final List<JsonArray> requests = new ArrayList<JsonArray>();
    private final List<JsonObject> witnessRecords = new ArrayList<JsonObject>();
    private final List<Visit> visits = new ArrayList<Visit>();
    private int registrationCount;

    /** Binds 127.0.0.1:port (0 = any free port); call start() to serve. */
    public AppServer(int port) throws IOException {
        try (Reader reader = new InputStreamReader(getClass().getResourceAsStream("contacts.json"),
                StandardCharsets.UTF_8)) {
            contacts = JsonParser.parseReader(reader).getAsJsonArray();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Every request body received, in order. */
    public synchronized List<JsonArray> getRequests() {
        return new ArrayList<JsonArray>(requests);
    }

    /** Records received with Witness_Add. */
    public synchronized List<JsonObject> getWitnessRecords() {
        return new ArrayList<JsonObject>(witnessRecords);
    }

    /** Visits received with Visit_Commit. */
    public synchronized List<Visit> getVisits() {
        return new ArrayList<Visit>(visits);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        int status = 200;
        String answer;
        try {
            JsonArray request = JsonParser.parseString(body).getAsJsonArray();
            answer = answer(request);
            if (answer == null) {
                status = 404;
                answer = "unknown method or key: " + body;
            }
        } catch (RuntimeException e) {
            status = 400;
            answer = "bad request: " + e;
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The answer body, or null when there is nothing to answer (unknown method or code). */
    private synchronized String answer(JsonArray request) {
        requests.add(request);
        String method = request.get(0).getAsString();
        if ("Witness_Add".equals(method)) {
            witnessRecords.add(JsonParser.parseString(request.get(1).getAsString()).getAsJsonObject());
            return result(true).toString();
        } else if ("Visit_Commit".equals(method)) {
            JsonObject record = JsonParser.parseString(request.get(1).getAsString()).getAsJsonObject();
            Date now = new Date();
            registrationCount++;
            String number = new SimpleDateFormat("yyyyMMdd").format(now)
                    + String.format("%04d", registrationCount);
            Visit visit = new Visit(record, DIMENSIONAL_CODE_PREFIX + number,
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
            visits.add(visit);
            JsonObject answer = result(true);
            answer.addProperty("Code", visit.getCode());
            return answer.toString();
        } else if ("Visit_AndoridCardNoLeave".equals(method)) {
            String idCardNumber = request.get(1).getAsString();
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            boolean closed = false;
            for (Visit visit : visits) {
                if (visit.isOpen() && idCardNumber.equals(visit.getIdCardNumber())) {
                    visit.leaveDate = now;
                    closed = true;
                }
            }
            return result(closed).toString();
        } else if ("User_GetContacts".equals(method)) {
            return contacts.toString();
        } else if ("Visit_GetPrintStyleDataOne".equals(method)) {
            String code = request.get(1).getAsString();
            for (Visit visit : visits) {
                if (visit.getCode().equals(code)) {
                    visit.printCount++;
                    return printFields(visit).toString();
                }
            }
            return null;
        }
        return null;
    }

    private JsonObject printFields(Visit visit) {
        JsonObject record = visit.getRecord();
        String findUser = text(record, "findUser");
        JsonObject user = findUser(findUser);
        JsonObject fields = new JsonObject();
        fields.addProperty("Name", text(record, "visitorName"));
        fields.addProperty("Sex", text(record, "sex"));
        fields.addProperty("Phone", text(record, "phone"));
        fields.addProperty("CarNumber", text(record, "visitorCar"));
        fields.addProperty("Cases", text(record, "cases"));
        fields.addProperty("Items", text(record, "items"));
        fields.addProperty("VisitNumber", text(record, "visitorNumber"));
        fields.addProperty("IdCardNumber", visit.getIdCardNumber());
        fields.addProperty("Address", text(record, "address"));
        fields.addProperty("UserName", user == null ? findUser : text(user, "Name"));
        fields.addProperty("UserPhone", user == null ? "" : text(user, "Phone"));
        fields.addProperty("UserDepartmnet", user == null ? "" : text(user, "RoomName"));
        fields.addProperty("DimensionalCode", visit.getDimensionalCode());
        fields.addProperty("Photo", text(record, "picture3"));
        fields.addProperty("Create", visit.getCreateDate());
        fields.addProperty("ResultDate", visit.getLeaveDate());
        fields.addProperty("ExLeaveDate", text(record, "expectedLeave"));
        fields.addProperty("PrintNumber", String.valueOf(visit.getPrintCount()));
        fields.addProperty("UserResult", text(record, "userResult"));
        return fields;
    }

    /** The person of the contacts tree whose Code (or else Name) is the given value. */
    private JsonObject findUser(String codeOrName) {
        for (JsonElement department : contacts) {
            for (JsonElement room : department.getAsJsonObject().getAsJsonArray("RoomList")) {
                for (JsonElement user : room.getAsJsonObject().getAsJsonArray("UserList")) {
                    JsonObject person = user.getAsJsonObject();
                    if (codeOrName.equals(text(person, "Code")) || codeOrName.equals(text(person, "Name"))) {
                        return person;
                    }
                }
            }
        }
        return null;
    }

    private static JsonObject result(boolean result) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Result", result);
        answer.addProperty("Success", true);
        return answer;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
