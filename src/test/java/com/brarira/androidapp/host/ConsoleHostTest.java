/*
 * Feeds ConsoleHost a command script on System.in and checks what it prints to System.out. The
 * script chooses a city, visits the wash, rescue and violation screens, then opens a nearby shop.
 * Each expected string is a screen header or a view's text that the host prints along the way.
 */
package com.brarira.androidapp.host;

import com.brarira.androidapp.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConsoleHostTest {

    @Test
    public void theStartOpensTheMainScreenAndReachesItsParts() throws Exception {
        // Resetting first means the screens see the backend's starting data, such as the city 杭州
        // chosen at index 0.
        Backend.start().reset();
        String script = "click tv_city\nitem city_flowlayout 0\nclick tv_wash\nback\nclick tv_rescue\nback\n"
                + "click tv_violation\nback\nitem rv_nearby 0\nquit\n";
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream screen = new ByteArrayOutputStream();
        System.setIn(new ByteArrayInputStream(script.getBytes(StandardCharsets.UTF_8)));
        // Autoflush and UTF-8 make the Chinese text arrive whole in the buffer that is read below.
        System.setOut(new PrintStream(screen, true, "UTF-8"));
        try {
            new ConsoleHost().run();
        } finally {
            // Restored in finally, so a failed run leaves later tests with the real console
            // streams.
            System.setIn(in);
            System.setOut(out);
        }
        String printed = screen.toString("UTF-8");
        for (String expected : new String[]{"== MainActivity", "== ChooseCityActivity", "tv_city: 杭州",
                "== ShopListActivity", "== RescueActivity", "tv_title: 违章查询", "== ShopDetailActivity"}) {
            assertTrue(expected + " in\n" + printed, printed.contains(expected));
        }
    }
}
