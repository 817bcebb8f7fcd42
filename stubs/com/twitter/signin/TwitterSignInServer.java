// Stands in for Twitter's web sign-in server, which can't be had: a small HTTP server on loopback
// whose sign-in page sends the browser on to the app's callback address with the user's answer.
package com.twitter.signin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * GET {@code oauth/authorize?oauth_callback=<address>} answers the sign-in page: a user-name field
 * with "Authorize app", and "Cancel". Authorizing with a name redirects to
 * {@code <address>?oauth_token=…&oauth_verifier=…&screen_name=<name>}; cancelling redirects to
 * {@code <address>?denied=…}.
 */
public final class TwitterSignInServer
{
    private final HttpServer server;

    private TwitterSignInServer(final HttpServer server)
    {
        this.server = server;
    }

    /** Starts a server on 127.0.0.1 at the given port (0 picks a free one). */
    public static TwitterSignInServer start(final int port)
    {
        try {
            final HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            final TwitterSignInServer server = new TwitterSignInServer(http);
            http.createContext("/", server::handle);
            http.start();
            return server;
        }
        catch (final IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The address of the sign-in page. */
    public String getSignInUrl()
    {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/oauth/authorize";
    }

    private void handle(final HttpExchange exchange) throws IOException
    {
        final String path = exchange.getRequestURI().getPath();
        final Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        final String callback = query.get("oauth_callback");
        // Unlike Twitter, whose authorize page takes the oauth_token from the request-token step,
        // every path here needs the app's callback address in oauth_callback itself, and answers
        // 400 without it.
        if (!exchange.getRequestMethod().equals("GET") || callback == null || callback.isEmpty()) {
            send(exchange, 400, "<p>Bad request</p>");
        }
        else if (path.equals("/oauth/authorize")) {
            send(exchange, 200, page(callback, ""));
        }
        else if (path.equals("/oauth/allow")) {
            // Twitter asks for a password and checks it; here any non-blank user name signs in,
            // and the token and verifier are fresh random UUIDs that nothing checks later.
            final String name = query.getOrDefault("screen_name", "").trim();
            if (name.isEmpty()) {
                send(exchange, 200, page(callback, "<p>Enter your user name.</p>"));
            }
            else {
                redirect(exchange, callback + "?oauth_token=" + UUID.randomUUID() + "&oauth_verifier=" + UUID.randomUUID()
                    + "&screen_name=" + encode(name));
            }
        }
        else if (path.equals("/oauth/deny")) {
            // Twitter's denied value is the request token; here it is a random UUID.
            redirect(exchange, callback + "?denied=" + UUID.randomUUID());
        }
        else {
            send(exchange, 404, "<p>Not found</p>");
        }
    }

    private static String page(final String callback, final String note)
    {
        final String back = encode(callback);
        return "<h1>Sign in to Twitter</h1>" + note + "<form action=\"/oauth/allow\" method=\"get\">"
            + "<input type=\"hidden\" name=\"oauth_callback\" value=\"" + callback.replace("&", "&amp;").replace("\"", "&quot;") + "\">"
            + "<p>User name <input type=\"text\" name=\"screen_name\"></p>"
            + "<p><input type=\"submit\" value=\"Authorize app\"></p></form>"
            + "<p><a href=\"/oauth/deny?oauth_callback=" + back + "\">Cancel</a></p>";
    }

    private static Map<String, String> query(final String raw)
    {
        final Map<String, String> values = new HashMap<>();
        if (raw != null) {
            for (final String pair : raw.split("&")) {
                final int equals = pair.indexOf('=');
                if (equals > 0) {
                    values.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return values;
    }

    private static String encode(final String value)
    {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    private static void redirect(final HttpExchange exchange, final String location) throws IOException
    {
        exchange.getResponseHeaders().set("Location", location);
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    private static void send(final HttpExchange exchange, final int status, final String body) throws IOException
    {
        final byte[] bytes = ("<!DOCTYPE html><html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
