/*
 * Runs the network tasks against the stub servers started before each test, with AppState pointing
 * them at the local app server. Results records each task's code and data, and await idles the
 * main looper until the posted answers arrive. Visitor flows are checked through what the app
 * server stored. Login and token flows are checked through the public-security server's records
 * and the active code saved in preferences, including a second round after the code goes stale.
 * Other tests bind bare sockets that refuse every record, or stop the servers to get the
 * connection-failure code.
 */
package com.quanovex.idauthentication.task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import cn.com.aratek.idcard.IDCard;
import cn.com.aratek.idcard.IDCardReader;
import com.google.gson.JsonObject;
import com.quanovex.idauthentication.AppState;
import com.quanovex.idauthentication.Scene;
import com.quanovex.idauthentication.bean.ContactsEntity;
import com.quanovex.idauthentication.bean.ResultEntity;
import com.quanovex.idauthentication.contract.callback.ResultCallback;
import com.quanovex.idauthentication.utils.EncodeUtils;
import com.quanovex.idauthentication.utils.XmlAnalyticUtil;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubserver.AppServer;
import stubserver.PublicSecurityServers;
import stubserver.StubServers;

/** The network tasks against the running server stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTasksTest {
    /** Collects what a task reports. */
    static class Results implements ResultCallback {
        final List<Integer> codes = new ArrayList<>();
        /**
         * Error answers add null here, so data and codes always share indexes.
         */
        final List<Object> data = new ArrayList<>();

        @Override
        public void requestSuccess(int code, Object d) {
            codes.add(code);
            data.add(d);
        }

        @Override
        public void errorIndex(int code) {
            codes.add(code);
            data.add(null);
        }
    }

    private final Results results = new Results();
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // Starts the servers fresh before each test, because some tests stop them partway through.
        StubServers.start(0);
        server = StubServers.getAppServer();
        // AppState fields are static and shared by the tasks, so every test resets them. The empty
        // active code means no earlier login carries over.
        AppState.serverIp = "127.0.0.1";
        AppState.serverPort = String.valueOf(server.getPort());
        AppState.activeCode = "";
        AppState.userName = "kiosk";
        AppState.userPwd = "secret";
    }

    @After
    public void tearDown() {
        StubServers.stop();
    }

    static void await(BooleanSupplier done) throws Exception {
        // Waits up to about 10 s, 500 tries at 20 ms, idling the main looper so callbacks posted
        // there run.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Writes a card through Scene and reads it with the reader singleton directly.
     */
    static IDCard card(String name, String number) throws Exception {
        Scene.card(name, number, "2035-01-01", null);
        IDCardReader reader = IDCardReader.getInstance();
        reader.powerOn();
        reader.open();
        return (IDCard) reader.read().data;
    }

    private void awaitCodes(int n) throws Exception {
        await(() -> results.codes.size() >= n);
    }

    @Test
    public void uploadPostsRecordWithCardAndFace() throws Exception {
        IdCardUploadTask task = new IdCardUploadTask(results);
        byte[] face = Scene.png(0xFF00FF00);
        // The face comes before the card, and the record posted after the card carries that face.
        task.onFaceRead(face);
        task.onCardRead("Witness_Add", card("张三", "110101199001011234"));
        await(() -> server.getWitnessRecords().size() == 1);
        JsonObject record = server.getWitnessRecords().get(0);
        assertEquals("110101199001011234", record.get("identityNo").getAsString());
        assertEquals("张三", record.get("name").getAsString());
        // The server stores the photo as the Base64 text of the face bytes.
        assertEquals(EncodeUtils.base64Encode2String(face), record.get("photoImage").getAsString());
    }

    @Test
    public void contactsSignOutAndList() throws Exception {
        ContactsTask task = new ContactsTask();
        // The parameters are the method name, then the card number, then an empty string. The
        // request code comes back unchanged as the answer code.
        task.setParams(new String[]{"Visit_AndoridCardNoLeave", "110101199001011234", ""}).setRequestCode(204)
                .setRequestMethod(1).setCallback(results).execute();
        awaitCodes(1);
        assertEquals(204, (int) results.codes.get(0));
        // Before any visit is committed, the leave check answers false.
        assertFalse(((ResultEntity) results.data.get(0)).isResult());

        VisitorTask visit = new VisitorTask();
        Map<String, Object> params = new HashMap<>();
        params.put("Cases", "送货");
        params.put("FindUser", "U1001");
        params.put("Phone", "13900000000");
        params.put("VisitorNumber", 2);
        visit.setCallback(results).setRequestMethod(1).setRequestCode(206).setFaceBytes(Scene.png(0xFF00FF00))
                .setIDCard(card("张三", "110101199001011234")).setParams(params).execute();
        awaitCodes(2);
        assertEquals(206, (int) results.codes.get(1));
        AppServer.Visit committed = server.getVisits().get(0);
        // The task keeps the code the server gave the visit in AppState.visitorCode.
        assertEquals(AppState.visitorCode, committed.getCode());
        assertEquals("110101199001011234", committed.getIdCardNumber());
        JsonObject record = committed.getRecord();
        assertEquals("U1001", record.get("findUser").getAsString());
        assertEquals("送货", record.get("cases").getAsString());
        // The integer 2 arrives at the server as the string "2".
        assertEquals("2", record.get("visitorNumber").getAsString());
        assertFalse(record.get("picture3").getAsString().isEmpty());

        // Reuses the same task with code 207 and no new parameters, and gets back the ticket JSON
        // for the committed visit. That JSON includes the host name the server has on file for
        // U1001.
        visit.setCallback(results).setRequestMethod(1).setRequestCode(207).execute();
        awaitCodes(3);
        assertEquals(207, (int) results.codes.get(2));
        JSONObject print = new JSONObject((String) results.data.get(2));
        assertEquals("张三", print.getString("Name"));
        assertEquals("张伟", print.getString("UserName"));
        assertEquals("13900000000", print.getString("Phone"));

        task.setParams(new String[]{"Visit_AndoridCardNoLeave", "110101199001011234", ""}).setRequestCode(204)
                .setRequestMethod(1).setCallback(results).execute();
        awaitCodes(4);
        // The same check now answers true, after the committed visit.
        assertTrue(((ResultEntity) results.data.get(3)).isResult());

        task.setParams(new String[]{"User_GetContacts", "10000"}).setRequestCode(205).setRequestMethod(1)
                .setCallback(results).execute();
        awaitCodes(5);
        @SuppressWarnings("unchecked")
        List<ContactsEntity> contacts = (List<ContactsEntity>) results.data.get(4);
        // Contacts form a tree: a department holds rooms, and a room holds users.
        assertEquals("综合管理部", contacts.get(0).getName());
        assertEquals("张伟", contacts.get(0).getRoomList().get(0).getUserList().get(0).getName());
        // Feeding an answer that is not a list straight into requestSuccess makes the task report
        // an empty list.
        task.requestSuccess(205, "{\"result\":false}"); // an answer that is no list
        assertTrue(((List<?>) results.data.get(5)).isEmpty());
    }

    @Test
    public void sharedSenderAnswersEachTaskItsOwn() throws Exception {
        Results other = new Results();
        // Two tasks are in flight at once with different callbacks. Each callback must get only
        // its own code.
        new ContactsTask().setParams(new String[]{"Visit_AndoridCardNoLeave", "110101199001011234", ""}).setRequestCode(204)
                .setRequestMethod(1).setCallback(other).execute();
        new ContactsTask().setParams(new String[]{"User_GetContacts", "10000"}).setRequestCode(205).setRequestMethod(1)
                .setCallback(results).execute();
        await(() -> other.codes.size() + results.codes.size() >= 2);
        assertEquals(Arrays.asList(204), other.codes);
        assertEquals(Arrays.asList(205), results.codes);
    }

    @Test
    public void loginTaskLogsInStoresCodeAndLogsInAgainWhenRejected() throws Exception {
        // The preferences file where the tasks save the active code under "activecode".
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("InitSettings", Context.MODE_PRIVATE);
        PublicSecurityServers ps = StubServers.getPublicSecurityServers();
        LoginTask task = new LoginTask(results);
        task.setPrefs(prefs);
        // The in/out value comes back unchanged as the answer data.
        task.setInOut("-1");
        task.resultIDCardInformation(card("张三", "110101199001011234"));
        awaitCodes(1);
        assertEquals(106, (int) results.codes.get(0));
        assertEquals("-1", results.data.get(0));
        String code = prefs.getString("activecode", "");
        assertTrue(ps.getActiveCodes().contains(code));
        // The first person recorded carries the card's number under sfz and its name under xm.
        assertEquals("110101199001011234", ps.getPeople().get(0).get("sfz"));
        assertEquals("张三", ps.getPeople().get(0).get("xm"));

        // The server rejects a stale code. The task then logs in again, so two codes have been
        // issued and the preferences hold the newer one.
        AppState.activeCode = "stale";
        task.resultIDCardInformation(card("李四", "110101199001015678"));
        awaitCodes(2);
        assertEquals(106, (int) results.codes.get(1));
        assertEquals(2, ps.getActiveCodes().size());
        assertTrue(ps.getActiveCodes().contains(prefs.getString("activecode", "")));
        assertEquals("李四", ps.getPeople().get(1).get("xm"));
    }

    /** Serves the port as a records or gather server that refuses everything (errcode 1). */
    private static ServerSocket refusing(int port, List<String> requests) throws Exception {
        // Reuse-address lets the socket bind the fixed port right after the stub servers have
        // released it.
        ServerSocket socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress("127.0.0.1", port));
        new Thread(() -> {
            while (true) {
                // Each connection records its request line, skips header lines up to the blank
                // one, then gets a fixed reply. Content-Length 31 is the length of the body,
                // "<res>" (5) + "<errcode>" (9) + "1" (1) + "</errcode>" (10) + "</res>" (6).
                try (Socket s = socket.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
                    requests.add(in.readLine());
                    while (!in.readLine().isEmpty()) {
                    }
                    s.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: 31\r\nConnection: close\r\n\r\n"
                            + "<res><errcode>1</errcode></res>").getBytes());
                } catch (Exception e) {
                    // Accept throws once the socket is closed, which ends the thread.
                    return;
                }
            }
        }).start();
        return socket;
    }

    @Test
    public void refusedRecordAfterFreshLoginOrTokenIsReported() throws Exception {
        // Frees the fixed ports for the refusing servers.
        StubServers.stop();
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("InitSettings", Context.MODE_PRIVATE);
        List<String> requests = new CopyOnWriteArrayList<>();
        // Both sockets close when the block ends, so their accept threads stop.
        try (ServerSocket records = refusing(PublicSecurityServers.RECORDS_PORT, requests);
             ServerSocket gather = refusing(PublicSecurityServers.GATHER_PORT, requests)) {
            LoginTask login = new LoginTask(results);
            login.setPrefs(prefs);
            login.resultIDCardInformation(card("张三", "110101199001011234"));
            awaitCodes(1);
            TokenTask token = new TokenTask(results);
            token.setPrefs(prefs);
            token.resultIDCardInformation(card("张三", "110101199001011234"));
            awaitCodes(2);
        }
        // The refused record is reported as -106 after both a fresh login and a fresh token.
        assertEquals(Arrays.asList(-106, -106), results.codes);
        assertEquals(4, requests.size()); // each: log in or get a token, then the refused record
    }

    @Test
    public void tokenTaskGetsTokenAndGetsNewOneWhenRejected() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("InitSettings", Context.MODE_PRIVATE);
        PublicSecurityServers ps = StubServers.getPublicSecurityServers();
        TokenTask task = new TokenTask(results);
        task.setPrefs(prefs);
        task.resultIDCardInformation(card("张三", "110101199001011234"));
        awaitCodes(1);
        assertEquals(106, (int) results.codes.get(0));
        // The token flow answers 106 with data "1". The gathered JSON holds the card number.
        assertEquals("1", results.data.get(0));
        assertTrue(ps.getTokens().contains(prefs.getString("activecode", "")));
        assertTrue(ps.getGathered().get(0).get("json").contains("110101199001011234"));

        // A stale code brings a second token and a second gathered record.
        AppState.activeCode = "stale";
        task.resultIDCardInformation(card("张三", "110101199001011234"));
        awaitCodes(2);
        assertEquals(106, (int) results.codes.get(1));
        assertEquals(2, ps.getTokens().size());
        assertEquals(2, ps.getGathered().size());
    }

    @Test
    public void bdxxReadsAnErrorWithoutRowsAndRowsWithoutAnError() throws Throwable {
        List<String[]> refused = XmlAnalyticUtil.getBDXX(new ByteArrayInputStream(
                "<Result><Error><Flag>0</Flag><Type>5</Type><Msg>bad</Msg></Error></Result>".getBytes()));
        // The message at index 1 of the first entry depends on the error's Type rather than its
        // Msg text, and the second entry is empty.
        assertEquals("请求传入数据有误", refused.get(0)[1]);
        assertEquals(0, refused.get(1).length);
        List<String[]> rows = XmlAnalyticUtil.getBDXX(new ByteArrayInputStream(
                "<Result><Row><Data>a</Data><Data>b</Data></Row></Result>".getBytes()));
        // Without an error, the second entry holds the Data values of the row in order.
        assertArrayEquals(new String[]{"a", "b"}, rows.get(1));
    }

    @Test
    public void serverDownGivesMinus104() throws Exception {
        // With no server listening, the request cannot connect and the task answers -104.
        StubServers.stop();
        ContactsTask task = new ContactsTask();
        task.setParams(new String[]{"User_GetContacts", "10000"}).setRequestCode(205).setRequestMethod(1)
                .setCallback(results).execute();
        awaitCodes(1);
        assertEquals(-104, (int) results.codes.get(0));
    }
}
