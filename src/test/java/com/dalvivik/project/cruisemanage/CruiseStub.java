package com.dalvivik.project.cruisemanage;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The cruise-management / OA stand-in (stubs/cruise_manage.py) on 127.0.0.1:8090, where
 * cruiseManage.* points. Started here (and stopped when the JVM ends) only when nothing listens yet.
 */
public final class CruiseStub {

    public static final String URL = "http://127.0.0.1:8090";

    /**
     * Set only when this class started the process; it stays null if something was already
     * listening on the port.
     */
    private static Process process;

    private CruiseStub() {
    }

    public static synchronized void ensureRunning() throws Exception {
        if (open()) {
            return;
        }
        process = new ProcessBuilder("/usr/bin/python3", new File("stubs/cruise_manage.py").getAbsolutePath(), "--port", "8090")
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // The shutdown hook captures this local copy, so it destroys the process started here when
        // the JVM exits.
        Process started = process;
        Runtime.getRuntime().addShutdownHook(new Thread(started::destroy));
        // Polls every 100 ms up to 50 times, about five seconds, and returns once the loop ends
        // whether or not the port has opened.
        for (int i = 0; i < 50 && !open(); i++) {
            Thread.sleep(100);
        }
    }

    private static boolean open() {
        // A completed TCP connect counts as running; try-with-resources closes the socket straight
        // away.
        try (Socket ignored = new Socket("127.0.0.1", 8090)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** POSTs a record (cruise: "/cruise", annual plan: "/cruisemanage/cruiseannualplan") and returns it. */
    public static JSONObject add(String path, Map<String, Object> record) throws Exception {
        return JSON.parseObject(call("POST", path, JSON.toJSONString(record)));
    }

    public static String call(String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(URL + path).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Responses of 400 or above are read from the error stream, so error bodies come back as
        // text instead of the call throwing.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
