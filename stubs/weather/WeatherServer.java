/*
 * Stand-in for the weather service (HeWeather v5), which can't be reached here: a small working
 * replacement. Run it from the project's root: java stubs/weather/WeatherServer.java
 * GET /weather?city=NAME answers the folder's NAME.json (a city's entry without its status) in the
 * service's envelope with status "ok", or with status "unknown city" when there is no such file.
 */
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class WeatherServer {
    public static void main(String[] args) throws Exception {
        Path folder = Path.of("stubs/weather");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8089), 0);
        server.createContext("/weather", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            // Ignores every other parameter, the key too, which the real service requires.
            String city = query != null && query.startsWith("city=") ? URLDecoder.decode(query.substring(5), StandardCharsets.UTF_8) : "";
            Path file = folder.resolve(city + ".json");
            String entry = city.matches("[\\w-]+") && Files.isRegularFile(file)
                    ? "{\"status\":\"ok\"," + Files.readString(file).trim().substring(1)
                    : "{\"status\":\"unknown city\"}";
            byte[] body = ("{\"HeWeather5\":[" + entry + "]}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println("weather stand-in: http://localhost:8089/weather?city=NAME from " + folder.toAbsolutePath());
    }
}
