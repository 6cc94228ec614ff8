/*
 * Runs MainActivity and its pages under Robolectric against a local HTTP server, checking each
 * page's texts for an ok answer, a non-ok status and no server at all. It then checks Tab_pager1
 * and Tab_pager2 directly, with values set before their views exist and as temperatures change.
 */
package com.elravio.thermohygrometer;

import static com.elravio.thermohygrometer.ShowPages.show;
import static com.elravio.thermohygrometer.ShowPages.start;
import static com.elravio.thermohygrometer.ShowPages.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThermohygrometerTest {
    private HttpServer server;

    /** Answers on the port of R.string.weather_url with the given entry in the service's envelope. */
    private void serve(String entry) throws Exception {
        byte[] body = ("{\"HeWeather5\":[" + entry + "]}").getBytes(StandardCharsets.UTF_8);
        // Binds loopback port 8089; a test that never calls serve leaves nothing listening there,
        // so the activity's read fails.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8089), 0);
        server.createContext("/weather", exchange -> {
            // The length is the UTF-8 byte count, which differs from the character count for the
            // Chinese text.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        if (server != null) {
            // Stopping with no delay frees the port for the next test's serve.
            server.stop(0);
        }
    }

    @Test
    public void weatherReachesAllFourPages() throws Exception {
        String city = new String(Files.readAllBytes(Paths.get("stubs/weather/beijing.json")), StandardCharsets.UTF_8);
        // Drops the file's opening brace and prepends one carrying the status, so {"basic":...}
        // becomes {"status":"ok","basic":...}.
        serve("{\"status\":\"ok\"," + city.substring(1));
        ViewPager pager = start();
        assertEquals("北京 26 19℃-31℃", texts(show(pager, 0)));
        assertEquals("北京 41%", texts(show(pager, 1)));
        assertEquals("北京 1005 hPa", texts(show(pager, 2)));
        // The expected page 3 text contains the current date as yyyy-MM-dd, so it is built at run
        // time.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals("北京 " + today + " 晴 炎热 少发 较适宜 较舒适 适宜 较适宜 强", texts(show(pager, 3)));
        // recreate runs onCreate again, which creates a new adapter and fetches anew; page 0 must
        // show the same values afterwards.
        pager = start(Robolectric.buildActivity(MainActivity.class).setup().recreate());
        assertEquals("北京 26 19℃-31℃", texts(show(pager, 0)));
    }

    @Test
    public void unknownCityShowsToastAndLeavesPages() throws Exception {
        serve("{\"status\":\"unknown city\"}");
        ViewPager pager = start();
        assertTrue(ShadowToast.showedToast("无法读取天气"));
        // An empty string means no TextView on the page received any text.
        assertEquals("", texts(show(pager, 0)));
    }

    @Test
    public void unreachableServiceShowsToastAndLeavesPages() throws Exception {
        ViewPager pager = start();
        assertTrue(ShadowToast.showedToast("无法读取天气"));
        assertEquals("", texts(show(pager, 1)));
    }

    /**
     * Hosts a page in a plain FragmentActivity and idles the main looper so the commit runs and
     * onCreateView inflates the view.
     */
    private static <T extends Fragment> T attach(T page) {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static int bandTop(Tab_pager1 page) {
        shadowOf(Looper.getMainLooper()).idle();
        // The band view's top margin; a smaller margin means the band sits higher.
        return ((LinearLayout.LayoutParams) page.getView().findViewById(R.id.bgView).getLayoutParams()).topMargin;
    }

    @Test
    public void warmerTemperatureRaisesMercuryAndBandToTheScaleEnd() {
        Tab_pager1 page = attach(new Tab_pager1());
        page.setTmp(10);
        int cool = bandTop(page);
        page.setTmp(30);
        int warm = bandTop(page);
        assertTrue(warm < cool);
        // 50 is the scale's top, so 90 must leave the band exactly where 50 put it.
        page.setTmp(50);
        int top = bandTop(page);
        assertTrue(top < warm);
        page.setTmp(90);
        assertEquals(top, bandTop(page));
    }

    @Test
    public void pagesShowValuesSetBeforeTheirViews() {
        // Values are set while the page has no view; the asserted texts show they are replayed
        // when attach creates it.
        Tab_pager1 first = new Tab_pager1();
        first.setTmp(-5);
        first.setMaxAndMin(2, -8);
        first.setCity("哈尔滨");
        assertEquals("哈尔滨 -5 -8℃-2℃", texts(attach(first).getView()));
        Tab_pager2 second = new Tab_pager2();
        second.setValue(73);
        second.setCity("哈尔滨");
        assertEquals("哈尔滨 73%", texts(attach(second).getView()));
    }
}
