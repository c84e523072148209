package com.dalvivik.project;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalvivik.project.core.framework.config.DalvivikConfig;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMultipartHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs requests through the whole started program (security, controllers, services, MariaDB, Redis),
 * logged in as a seeded user. All test classes share this one Spring context.
 */
@SpringBootTest
@AutoConfigureMockMvc
public abstract class ApiTestBase {

    @Autowired
    protected MockMvc mvc;

    private static final Map<String, String> TOKENS = new HashMap<>();

    /** Logs in through POST /login and returns the token (cached per user). */
    protected String login(String user) throws Exception {
        if (!TOKENS.containsKey(user)) {
            JSONObject r = send(MockMvcRequestBuilders.post("/login").contentType(MediaType.APPLICATION_JSON)
                    .content("{\"username\":\"" + user + "\",\"password\":\"admin123\"}"), null);
            TOKENS.put(user, r.getString("token"));
        }
        return TOKENS.get(user);
    }

    protected JSONObject send(MockHttpServletRequestBuilder request, String user) throws Exception {
        if (user != null) {
            request.header("Authorization", "Bearer " + login(user));
        }
        String body = mvc.perform(request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        return JSON.parseObject(body);
    }

    protected JSONObject get(String url) throws Exception {
        return send(MockMvcRequestBuilders.get(url), "admin");
    }

    protected JSONObject delete(String url) throws Exception {
        return send(MockMvcRequestBuilders.delete(url), "admin");
    }

    protected JSONObject post(String url, Object body) throws Exception {
        return send(MockMvcRequestBuilders.post(url).contentType(MediaType.APPLICATION_JSON).content(JSON.toJSONString(body)), "admin");
    }

    protected JSONObject put(String url, Object body) throws Exception {
        MockHttpServletRequestBuilder request = MockMvcRequestBuilders.put(url);
        if (body != null) {
            request.contentType(MediaType.APPLICATION_JSON).content(JSON.toJSONString(body));
        }
        return send(request, "admin");
    }

    protected JSONObject upload(String url, String param, String fileName, byte[] content, Map<String, String> fields) throws Exception {
        MockMultipartHttpServletRequestBuilder request = MockMvcRequestBuilders.multipart(url).file(new MockMultipartFile(param, fileName, MediaType.APPLICATION_OCTET_STREAM_VALUE, content));
        if (fields != null) {
            fields.forEach(request::param);
        }
        return send(request, "admin");
    }

    /**
     * GETs an export and opens the .xlsx it wrote to the download folder: the first row whose cell under
     * the header column holds value, as header -> cell text (empty when no row does).
     */
    protected Map<String, String> exportRow(String url, String column, String value) throws Exception {
        try (Workbook wb = WorkbookFactory.create(new File(DalvivikConfig.getDownloadPath() + get(url).getString("data")))) {
            DataFormatter f = new DataFormatter();
            Sheet sheet = wb.getSheetAt(0);
            for (Row r : sheet) {
                Map<String, String> row = new HashMap<>();
                sheet.getRow(0).forEach(h -> row.put(f.formatCellValue(h), f.formatCellValue(r.getCell(h.getColumnIndex()))));
                if (value.equals(row.get(column))) {
                    return row;
                }
            }
        }
        return Collections.emptyMap();
    }

    /** A value unique to this run, so tests pass on a database that already holds rows of earlier runs. */
    protected static String unique(String prefix) {
        return prefix + System.nanoTime();
    }
}
