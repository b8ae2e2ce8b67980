/*
 * Robolectric tests of the HTTP helper against a local server and of the two background tasks
 * against ShopServer used as a proxy. The tests check the codes the tasks hand on when the shop is
 * down or there is no network. They also cover the NetCheck toasts, the order-independent range
 * filter and MyApplication's statistics setting. run() bridges the asynchronous tasks to plain
 * return values by polling until a result arrives.
 */
package com.application.pid102549;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.text.InputFilter;
import android.widget.EditText;

import com.application.pid102549.helpers.HttpManager;
import com.application.pid102549.helpers.InputFilterMinMax;
import com.application.pid102549.helpers.MyApplication;
import com.application.pid102549.helpers.MyAsyncTask;
import com.application.pid102549.helpers.NetCheck;
import com.application.pid102549.helpers.cAsyncTask;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import shop.ShopServer;

/** The HTTP helpers, the background tasks, the connection check, the range filter and MyApplication. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    static final String CATEGORIES = "http://shop.example/mobile/m_requests.php?t=categories&f=0&e=1";
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void getDataReadsTheBodyLineByLineAndTellsFailures() throws Exception {
        // Port 0 lets the system pick a free port, which is read back to build the base address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Only "/private" demands the exact Authorization header; every other path is always
            // answered with 200.
            boolean allowed = !exchange.getRequestURI().getPath().equals("/private")
                    || "Basic dXNlcjpwYXNz".equals(exchange.getRequestHeaders().getFirst("Authorization"));
            // CRLF line endings; the expected results show getData rejoining the lines with "\n"
            // and ending the last one with a newline.
            byte[] body = "first\r\nsecond".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(allowed ? 200 : 401, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            assertEquals("first\nsecond\n", HttpManager.getData(base + "/"));
            // Without credentials the 401 comes back as "1"; wrong credentials give null instead.
            assertEquals("1", HttpManager.getData(base + "/private"));
            assertEquals("first\nsecond\n", HttpManager.getData(base + "/private", "user", "pass"));
            assertNull(HttpManager.getData(base + "/private", "user", "wrong"));
        } finally {
            server.stop(0);
        }
        // With the server stopped the connection fails, which is also reported as "1".
        assertEquals("1", HttpManager.getData(base + "/"));
    }

    @Test
    public void theTasksHandOnTheShopsAnswerOrTheirFailureCodes() throws Exception {
        ShopServer shop = new ShopServer();
        shop.useAsProxy();
        // While the shop answers, both tasks hand on the same success text: "1#", the request
        // type, "@", the JSON, and a newline.
        assertTrue(run(true, CATEGORIES).matches("1#categories@\\[\\{.*گوشی موبایل.*}]\n"));
        assertTrue(run(false, CATEGORIES).matches("1#categories@\\[\\{.*گوشی موبایل.*}]\n"));
        shop.stop();
        // With the shop down but a network present, MyAsyncTask reports "2" while cAsyncTask
        // reports "1".
        assertEquals("2", run(true, CATEGORIES));
        assertEquals("1", run(false, CATEGORIES));
        // With no active network both tasks report "2", the code that ProductsListActivity turns
        // into the connection-error message.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals("2", run(true, CATEGORIES));
        assertEquals("2", run(false, CATEGORIES));
    }

    static String run(boolean probing, String uri) throws InterruptedException {
        AtomicReference<String> result = new AtomicReference<>();
        // The method reference serves as the OnTaskCompleted callback and stores the answer for
        // the polling below.
        if (probing)
            new MyAsyncTask(result::set, RuntimeEnvironment.getApplication()).execute(uri);
        else
            new cAsyncTask(result::set, RuntimeEnvironment.getApplication()).execute(uri);
        Wait.until(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void netCheckToastsWhetherTheShopAnswers() throws Exception {
        ShopServer shop = new ShopServer();
        shop.useAsProxy();
        new NetCheck(app).execute();
        Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("اتصال اینترنت برقرار است", ShadowToast.getTextOfLatestToast());
        shop.stop();
        new NetCheck(app).execute();
        // Waiting for a second toast ensures the latest toast is the new one rather than the
        // first.
        Wait.until(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("اتصال اینترنت برقرار نیست", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRangeFilterKeepsEditsWithinItsBoundsInEitherOrder() {
        EditText field = new EditText(app);
        // The bounds are given high-first. "-" is refused, "1" and then "10" fall within 1 to 10,
        // and "100" is refused, leaving "10".
        field.setFilters(new InputFilter[]{new InputFilterMinMax(10, 1)});
        field.getText().append("-");
        field.getText().append("1");
        field.getText().append("0");
        field.getText().append("0");
        assertEquals("10", field.getText().toString());

        field = new EditText(app);
        // Here a lone "-" is kept as a start, "-6" is below -5 and refused, and "-5" is accepted.
        field.setFilters(new InputFilter[]{new InputFilterMinMax("-5", "5")});
        field.getText().append("-");
        field.getText().append("6");
        field.getText().append("5");
        assertEquals("-5", field.getText().toString());
    }

    @Test
    public void statisticsComeFromTheShopSettings() {
        MyApplication application = (MyApplication) app;
        // With no "statistics" preference the value is empty.
        assertEquals("", application.getStatistics());
        app.getSharedPreferences("ShopSettings", 0).edit().putString("statistics", "on").commit();
        assertEquals("on", application.getStatistics());
    }
}
