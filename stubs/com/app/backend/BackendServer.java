// Stands in for the app's backend server, which can't be had: a small HTTP server on loopback that
// answers the app's calls (JSON over POST, images, media) from in-memory state seeded from catalogue.json.
package com.app.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The HTTP side of the stand-in: POST calls with JSON bodies go to {@link Backend}, GET
 * {@code image/<name>.png} answers a solid-colour PNG and GET {@code media/<key>.mp4} a few bytes of video.
 */
public final class BackendServer {
    private static final int IMAGE_SIZE = 48;

    /** An mp4 "ftyp" box: enough bytes to be a video file by its content type, nothing to decode. */
    private static final byte[] MEDIA = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
        'i', 's', 'o', 'm', 'm', 'p', '4', '1'};

    private final HttpServer server;
    private final Backend backend;

    private BackendServer(final HttpServer server) {
        this.server = server;
        this.backend = new Backend(getBaseUrl());
    }

    /** Starts a server on 127.0.0.1 at the given port (0 picks a free one). */
    public static BackendServer start(final int port) {
        try {
            final HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            final BackendServer server = new BackendServer(http);
            http.createContext("/", server::handle);
            http.start();
            return server;
        } catch (final IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    private void handle(final HttpExchange exchange) throws IOException {
        try {
            final String path = exchange.getRequestURI().getPath().substring(1);
            final String method = exchange.getRequestMethod();
            if (method.equals("GET") && path.startsWith("image/") && path.endsWith(".png")) {
                final String name = path.substring(6, path.length() - 4);
                final byte[] photo = backend.photo(name);
                send(exchange, 200, "image/png", photo != null ? photo : png(backend.colour(name)));
            } else if (method.equals("GET") && path.startsWith("media/") && path.endsWith(".mp4")
                && backend.hasVideo(path.substring(6, path.length() - 4))) {
                send(exchange, 200, "video/mp4", MEDIA);
            } else if (method.equals("POST")) {
                final String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JSONObject body;
                try {
                    body = new JSONObject(text);
                } catch (final JSONException e) {
                    sendText(exchange, 400, "Malformed JSON");
                    return;
                }
                final JSONObject answer = backend.call(path, body);
                if (answer == null) {
                    sendText(exchange, 404, "Unknown path");
                } else {
                    send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
                }
            } else {
                sendText(exchange, 404, "Not found");
            }
        } finally {
            exchange.close();
        }
    }

    private static void sendText(final HttpExchange exchange, final int status, final String text) throws IOException {
        send(exchange, status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(final HttpExchange exchange, final int status, final String type, final byte[] bytes)
        throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A square PNG of one colour (0xRRGGBB): 8-bit RGB, unfiltered rows, one IDAT chunk. */
    static byte[] png(final int rgb) {
        try {
            final ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream zip = new DeflaterOutputStream(pixels)) {
                for (int y = 0; y < IMAGE_SIZE; y++) {
                    zip.write(0);
                    for (int x = 0; x < IMAGE_SIZE; x++) {
                        zip.write(rgb >> 16);
                        zip.write(rgb >> 8);
                        zip.write(rgb);
                    }
                }
            }
            final ByteArrayOutputStream header = new ByteArrayOutputStream();
            writeInt(header, IMAGE_SIZE);
            writeInt(header, IMAGE_SIZE);
            header.write(new byte[] {8, 2, 0, 0, 0});
            final ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(png, "IHDR", header.toByteArray());
            chunk(png, "IDAT", pixels.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (final IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(final ByteArrayOutputStream png, final String type, final byte[] data) throws IOException {
        final byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        final CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        writeInt(png, data.length);
        png.write(name);
        png.write(data);
        writeInt(png, (int) crc.getValue());
    }

    private static void writeInt(final ByteArrayOutputStream out, final int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }
}
