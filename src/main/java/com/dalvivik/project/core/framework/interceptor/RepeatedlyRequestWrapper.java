/*
 * Copies the whole request body into a byte array when constructed, then serves each
 * getInputStream or getReader call from a fresh stream over that array, so every reader starts at
 * the first byte. The constructor consumes the underlying stream, so it must run before anything
 * else reads the body.
 */
package com.dalvivik.project.core.framework.interceptor;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import org.springframework.util.StreamUtils;

/**
 * Request whose body is read once up front, so it can be read again (by the repeat-submit check and the controller).
 */
public class RepeatedlyRequestWrapper extends HttpServletRequestWrapper {
    /**
     * The whole body is held in memory for the life of the request.
     */
    private final byte[] body;

    public RepeatedlyRequestWrapper(HttpServletRequest request) throws IOException {
        super(request);
        body = StreamUtils.copyToByteArray(request.getInputStream());
    }

    public String getBodyString() {
        // Decodes as UTF-8 whatever charset the request declares; getReader does the same.
        return new String(body, StandardCharsets.UTF_8);
    }

    @Override
    public BufferedReader getReader() {
        return new BufferedReader(new InputStreamReader(getInputStream(), StandardCharsets.UTF_8));
    }

    @Override
    public ServletInputStream getInputStream() {
        // A new stream on each call is what lets the body be read again from the start.
        ByteArrayInputStream in = new ByteArrayInputStream(body);
        return new ServletInputStream() {
            @Override
            public int read() {
                return in.read();
            }

            @Override
            public int available() {
                return in.available();
            }

            @Override
            public boolean isFinished() {
                // Reports finished once every buffered byte has been read.
                return in.available() == 0;
            }

            @Override
            public boolean isReady() {
                return true;
            }

            @Override
            public void setReadListener(ReadListener readListener) {
            }
        };
    }
}
