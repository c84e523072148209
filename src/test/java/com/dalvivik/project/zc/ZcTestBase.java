/*
 * Shared base of the asset tests. ok and fails check the code carried in a response body. id, row
 * and rows run SQL through JdbcTemplate against the same database the endpoints write to. spare
 * creates spare items that stock lines can point at. uploadAs and png build multipart image
 * uploads.
 */
package com.dalvivik.project.zc;

import com.alibaba.fastjson.JSONObject;
import com.dalvivik.project.ApiTestBase;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockMultipartHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Shared helpers of the asset (zc) tests: row look-ups, spare items, image uploads. */
abstract class ZcTestBase extends ApiTestBase {

    @Autowired
    protected JdbcTemplate jdbc;

    protected static JSONObject ok(JSONObject r) {
        // Checks the body's code, not the HTTP status, and puts the whole body in the failure
        // message. Returns the response so calls can be chained.
        assertEquals(200, r.getIntValue("code"), r.toJSONString());
        return r;
    }

    protected static void fails(JSONObject r, String msgPart) {
        // When msgPart is null, only the code is checked.
        assertEquals(500, r.getIntValue("code"), r.toJSONString());
        if (msgPart != null) {
            org.junit.jupiter.api.Assertions.assertTrue(r.getString("msg").contains(msgPart), r.toJSONString());
        }
    }

    protected String id(String sql, Object... args) {
        // queryForObject throws when no row or more than one row matches, so every caller's query
        // must match exactly one row.
        return jdbc.queryForObject(sql, String.class, args);
    }

    protected Map<String, Object> row(String sql, Object... args) {
        // queryForMap also needs exactly one row. Its keys are the column labels, aliases
        // included.
        return jdbc.queryForMap(sql, args);
    }

    protected List<Map<String, Object>> rows(String sql, Object... args) {
        // Returns an empty list when nothing matches, which lets tests assert that rows are gone.
        return jdbc.queryForList(sql, args);
    }

    /** A machine-affairs spare (jw_spare, POST /jwmanage/spare) that stock lines can name as item. */
    protected String spare(String name) throws Exception {
        // A unique spare code makes each call a new spare. The name also feeds the model and spec
        // as M-name and S-name, which tests compare against.
        return ok(post("/jwmanage/spare", Map.of("spareCode", unique("C-"), "spareCname", name, "spareModel", "M-" + name, "spareSpec", "S-" + name)))
                .getJSONObject("data").getString("spareId");
    }

    /** Multipart upload as admin with the given content type (the asset uploads take images only). */
    protected JSONObject uploadAs(String url, String contentType, String fileName, byte[] content, Map<String, String> fields) throws Exception {
        // The file goes in under part name "file", each field becomes a request parameter, and the
        // request is sent as admin.
        MockMultipartHttpServletRequestBuilder request = MockMvcRequestBuilders.multipart(url)
                .file(new MockMultipartFile("file", fileName, contentType, content));
        fields.forEach(request::param);
        return send(request, "admin");
    }

    /** A small valid PNG picture. */
    protected static byte[] png() throws Exception {
        // Encodes an all-black 40×30 RGB image as PNG in memory.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }
}
