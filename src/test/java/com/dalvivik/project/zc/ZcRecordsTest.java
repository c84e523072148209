/*
 * Exercises the record endpoints for furniture, materials and services, and the parent/child tree
 * of CWBT code standard entries. Each test creates records under a unique tag, reads them back by
 * SQL and through the list, detail and export endpoints, updates and deletes them, and ends by
 * checking that the user account gets code 403. The sync calls are the one behaviour that spans
 * rows: they copy numbers from one record to the others that share its procurementid.
 */
package com.dalvivik.project.zc;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/** Furniture, materials, service records (zc:* permissions) and the CWBT asset code standard. */
class ZcRecordsTest extends ZcTestBase {

    @Test
    void furnitureCrudExportAndNumberSync() throws Exception {
        String tag = unique("desk");
        // Both furniture rows share the procurementid tag, but only row a carries the finance,
        // scientific and invoice numbers, so a sync from a has something to copy to b.
        ok(post("/zc/furniture", Map.of("name", tag + "a", "procurementid", tag, "financeno", "F-" + tag,
                "scientificno", "S-1", "invoiceno", "I-1", "amount", "2", "department", "100", "recipient", "1")));
        ok(post("/zc/furniture", Map.of("name", tag + "b", "procurementid", tag, "amount", "4")));
        String a = id("select id from zc_furniture where name = ?", tag + "a");
        String b = id("select id from zc_furniture where name = ?", tag + "b");

        JSONArray listed = ok(get("/zc/furniture/list?pageNum=1&pageSize=10&name=" + tag)).getJSONArray("rows");
        assertEquals(2, listed.size());
        JSONObject first = (JSONObject) listed.stream().filter(r -> a.equals(((JSONObject) r).getString("id"))).findFirst().get();
        // The recipient is stored as id "1", and the list replaces it with that user's name.
        assertEquals("管理员", first.getString("recipient"));   // the list shows names for ids
        assertEquals(tag + "b", ok(get("/zc/furniture/" + b)).getJSONObject("data").getString("name"));

        // sync copies the finance, scientific and invoice numbers to every row of the procurement
        assertEquals(2, ok(get("/zc/furniture/sync/" + a)).getIntValue("data"));
        assertEquals("F-" + tag, row("select financeno from zc_furniture where id = ?", b).get("financeno"));

        // A partial update that sends only the amount.
        ok(put("/zc/furniture", Map.of("id", b, "amount", "5")));
        assertEquals("5", row("select amount from zc_furniture where id = ?", b).get("amount"));
        // exportRow finds the exported row whose name column equals tag + "b", and the synced
        // finance number must show up in that row.
        assertEquals("F-" + tag, exportRow("/zc/furniture/export?procurementid=" + tag, "名称", tag + "b").get("财务编号"));
        ok(delete("/zc/furniture/" + b));
        assertTrue(rows("select id from zc_furniture where id = ?", b).isEmpty());

        // The user account lacks the zc permissions, and the refusal comes back as code 403 in the
        // response body.
        assertEquals(403, send(MockMvcRequestBuilders.get("/zc/furniture/list"), "user").getIntValue("code"));
        assertEquals(403, send(MockMvcRequestBuilders.delete("/zc/furniture/" + a), "user").getIntValue("code"));
    }

    @Test
    void materialsAndServiceRecords() throws Exception {
        String tag = unique("rope");
        // Materials follow the same flow, with finance and invoice numbers set only on row a.
        ok(post("/zc/materials", Map.of("name", tag + "a", "procurementid", tag, "financeno", "F2", "invoiceno", "I2", "amount", "3")));
        ok(post("/zc/materials", Map.of("name", tag + "b", "procurementid", tag, "amount", "5")));
        String a = id("select id from zc_materials where name = ?", tag + "a");
        String b = id("select id from zc_materials where name = ?", tag + "b");
        assertEquals(2, ok(get("/zc/materials/list?pageNum=1&pageSize=10&name=" + tag)).getJSONArray("rows").size());
        assertEquals(2, ok(get("/zc/materials/sync/" + a)).getIntValue("data"));
        assertEquals("I2", row("select invoiceno from zc_materials where id = ?", b).get("invoiceno"));
        ok(put("/zc/materials", Map.of("id", b, "amount", "6")));
        assertEquals("6", ok(get("/zc/materials/" + b)).getJSONObject("data").getString("amount"));
        // This export has no filter, so the row is found by its unique name.
        assertEquals("6", exportRow("/zc/materials/export", "名称", tag + "b").get("数量"));
        ok(delete("/zc/materials/" + b));
        assertTrue(rows("select id from zc_materials where id = ?", b).isEmpty());

        String job = unique("calibration");
        // The service is stored with department id "100", and the list shows the department's name
        // in its place.
        ok(post("/zc/service", Map.of("name", job, "department", "100")));
        String s = id("select id from zc_service where name = ?", job);
        JSONObject listed = ok(get("/zc/service/list?pageNum=1&pageSize=10&name=" + job)).getJSONArray("rows").getJSONObject(0);
        assertEquals("中心", listed.getString("department"));
        ok(put("/zc/service", Map.of("id", s, "sum", "99")));
        assertEquals("99", ok(get("/zc/service/" + s)).getJSONObject("data").getString("sum"));
        assertEquals("99", exportRow("/zc/service/export", "名称", job).get("金额"));
        ok(delete("/zc/service/" + s));
        assertTrue(rows("select id from zc_service where id = ?", s).isEmpty());
        assertEquals(403, send(MockMvcRequestBuilders.get("/zc/service/list"), "user").getIntValue("code"));
        assertEquals(403, send(MockMvcRequestBuilders.get("/zc/materials/export"), "user").getIntValue("code"));
    }

    @Test
    void cwbtStandardWithLevels() throws Exception {
        String code = unique("C");
        // The top entry has no parentId. Its two children get sortId 10 and 9.
        ok(post("/zc/instrument/cwbtstandard", Map.of("code", code, "name", "top", "sortId", "1")));
        String top = id("select id from zc_cwbtstandard where code = ?", code);
        ok(post("/zc/instrument/cwbtstandard", Map.of("code", code + "-10", "name", "ten", "parentId", top, "sortId", "10")));
        ok(post("/zc/instrument/cwbtstandard", Map.of("code", code + "-9", "name", "nine", "parentId", top, "sortId", "9")));

        assertTrue(ok(get("/zc/instrument/cwbtstandard/onelevel/list")).getJSONArray("rows").stream()
                .anyMatch(r -> code.equals(((JSONObject) r).getString("code"))));
        JSONArray children = ok(get("/zc/instrument/cwbtstandard/childlevel/list/" + top)).getJSONArray("rows");
        assertEquals(2, children.size());
        // "-9" coming before "-10" shows numeric ordering, since text ordering would put "10"
        // first.
        assertEquals(code + "-9", children.getJSONObject(0).getString("code"));   // sort_id ordered as a number

        ok(put("/zc/instrument/cwbtstandard", Map.of("id", top, "name", "renamed")));
        assertEquals("renamed", ok(get("/zc/instrument/cwbtstandard/" + top)).getJSONObject("data").getString("name"));
        // The total counts every row regardless of the page size of 1, so it is at least the three
        // entries made here.
        assertTrue(ok(get("/zc/instrument/cwbtstandard/list?pageNum=1&pageSize=1")).getLongValue("total") >= 3);
        assertEquals("renamed", exportRow("/zc/instrument/cwbtstandard/export", "编码", code).get("名称"));
        // By the ordering checked above, index 1 is the "-10" child. Deleting it leaves one child.
        ok(delete("/zc/instrument/cwbtstandard/" + children.getJSONObject(1).getString("id")));
        assertEquals(1, ok(get("/zc/instrument/cwbtstandard/childlevel/list/" + top)).getJSONArray("rows").size());
        assertEquals(403, send(MockMvcRequestBuilders.get("/zc/instrument/cwbtstandard/list"), "user").getIntValue("code"));
    }
}
