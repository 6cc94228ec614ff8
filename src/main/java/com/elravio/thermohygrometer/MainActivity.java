/*
 * Fetches one weather answer on a background thread, then parses it on the UI thread and pushes
 * city, current temperature, humidity, pressure, the first forecast day's max and min, suggestions
 * and condition text into the Adapter behind the ViewPager. The adapter is attached before the
 * fetch starts, so the pages exist even when the fetch fails. Every onCreate, including after a
 * recreate, starts a new fetch.
 */
package com.elravio.thermohygrometer;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URL;
import java.util.Scanner;

/**
 * 四个可以左右滑动的页面：温度、湿度、气压、天气预报。
 * 启动时在后台读出设置里那个城市的天气 (R.string.weather_url)，再交给 Adapter 分给各页。
 */
public class MainActivity extends FragmentActivity {

    private Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        adapter = new Adapter(getSupportFragmentManager());
        ((ViewPager) findViewById(R.id.pager)).setAdapter(adapter);
        String url = getString(R.string.weather_url);
        // Android forbids network reads on the main thread, so the whole download runs here.
        new Thread(() -> {
            String answer = "";
            try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
                // The \\A delimiter matches only the start of input, so next() returns the whole
                // body as one string.
                answer = in.useDelimiter("\\A").next();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // On IOException the answer stays empty, which fails to parse in showWeather and ends
            // in the Toast; the copy exists because the lambda needs an effectively final
            // variable.
            String weather = answer;
            runOnUiThread(() -> showWeather(weather));
        }).start();
    }

    /**
     * The answer is in the weather service's form (HeWeather v5); when it can't be read or its
     * status isn't "ok" a Toast says so and the pages stay as they are.
     */
    private void showWeather(String answer) {
        try {
            JSONObject weather = new JSONObject(answer).getJSONArray("HeWeather5").getJSONObject(0);
            if ("ok".equals(weather.getString("status"))) {
                JSONObject now = weather.getJSONObject("now");
                JSONObject today = weather.getJSONArray("daily_forecast").getJSONObject(0).getJSONObject("tmp");
                adapter.setCity(weather.getJSONObject("basic").getString("city"));
                adapter.setTmp(now.getInt("tmp"));
                adapter.setHum(now.getInt("hum"));
                adapter.setPres(now.getInt("pres"));
                adapter.setMaxAndMin(today.getInt("max"), today.getInt("min"));
                adapter.setSuggestionAndWeather(weather.getJSONObject("suggestion"), now.getJSONObject("cond").getString("txt"));
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached on a JSONException or on any status other than "ok".
        Toast.makeText(this, "无法读取天气", Toast.LENGTH_LONG).show();
    }
}
