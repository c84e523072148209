/*
 * Provides helpers shared by the instrument and material tests. These are string look-ups through
 * JdbcTemplate, a varargs map builder for request bodies, creators for an instrument and a spare
 * that return the new id, and multipart uploaders that send as admin. Each creator posts through
 * the API and then reads the id back, from the table by code or from the reply.
 */
package com.dalvivik.project.jw;

import com.alibaba.fastjson.JSONObject;
import com.dalvivik.project.ApiTestBase;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockMultipartHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Shared setup for the machine-affairs (part 1) tests: row look-ups and records the jobs build on. */
abstract class JwTestBase extends ApiTestBase {

    @Autowired
    protected JdbcTemplate jdbc;

    protected String one(String sql, Object... args) {
        // queryForObject throws when no row or more than one row matches. A numeric column such as
        // count(*) comes back as text, for example "0".
        return jdbc.queryForObject(sql, String.class, args);
    }

    protected List<String> col(String sql, Object... args) {
        // queryForList gives an empty list when nothing matches.
        return jdbc.queryForList(sql, String.class, args);
    }

    /**
     * Takes alternating keys and values: map("a", 1, "b", 2) gives {a=1, b=2}. An odd count throws
     * ArrayIndexOutOfBoundsException on the last key, and a non-String key throws
     * ClassCastException. A repeated key keeps its last value, and HashMap keeps no order.
     */
    protected static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** An instrument of type 1006 (seeded dictionary row), found again by its unique code. */
    protected String newInstrument(String code) throws Exception {
        // The POST reply is ignored; if the create failed, the look-up below throws.
        post("/jwmanage/instrument", map("code", code, "name", code, "type", "1006"));
        return one("select id from jw_instrument where code=?", code);
    }

    protected String newSpare(String name, String... instrumentIds) throws Exception {
        // instrumentIds is sent as an array, linking the spare to every instrument given. The
        // reply's data carries spareId.
        JSONObject r = post("/jwmanage/spare", map("spareCname", name, "instrumentIds", instrumentIds));
        return r.getJSONObject("data").getString("spareId");
    }

    protected static byte[] png() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Encodes a blank 40 by 30 RGB image as PNG in memory.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /** Uploads a PNG image (the image services accept image content types only). */
    protected JSONObject uploadPng(String url, String param, String value) throws Exception {
        return send(MockMvcRequestBuilders.multipart(url).file(new MockMultipartFile("file", "p.png", MediaType.IMAGE_PNG_VALUE, png()))
                .param(param, value), "admin");
    }

    /** Multipart request with several files under the parameter "file". */
    protected JSONObject uploadFiles(String url, Map<String, String> fields, String... names) throws Exception {
        MockMultipartHttpServletRequestBuilder request = MockMvcRequestBuilders.multipart(url);
        for (String name : names) {
            // Every file goes under the same part name "file" and gets distinct text content built
            // from its name.
            request.file(new MockMultipartFile("file", name, MediaType.TEXT_PLAIN_VALUE, ("content of " + name).getBytes()));
        }
        // Form fields are added as plain parameters after the files.
        fields.forEach(request::param);
        return send(request, "admin");
    }
}
