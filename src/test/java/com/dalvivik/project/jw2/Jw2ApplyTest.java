/*
 * Takes supply applications through creation with detail lines, listing, export, editing,
 * submission into the workflow, approval and conversion into procurement records. Each state
 * change is checked in jw_apply and cg_procurement. iswfend is traced from 9001001 on creation to
 * 9001002 after submit and 9001003 after approval. newApply posts as a named user and finds the
 * row again by its remark, so remarks must not repeat. lubeOil creates a lube oil linked to one
 * instrument for the detail-list tests.
 */
package com.dalvivik.project.jw2;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/** Supply applications (/apply): CRUD, approval (callback BJ) and turning them into procurement. */
class Jw2ApplyTest extends Jw2Support {

    private String newApply(String user, String target, String remark, List<Map<String, Object>> details) throws Exception {
        // Map.of rejects null keys and values, so remark, target and details must all be non-null.
        ok(as(user, "POST", "/apply", Map.of("applyTarget", target, "remark", remark, "applyDetails", details)));
        return one("select id from jw_apply where remark=?", remark);
    }

    private String lubeOil(String instrumentId) throws Exception {
        return ok(post("/jwmanage/lubeoil", Map.of("lubeoilCname", unique("w8oil"), "instrumentIds", List.of(instrumentId))))
                .getJSONObject("data").getString("id");
    }

    @Test
    void spareApplicationIsApprovedAndConfirmedIntoProcurement() throws Exception {
        String remark = unique("w8apply");
        String ins = unique("w8ins");
        // Only the first detail names an instrument; the second has none.
        String id = newApply("engineer", "bj", remark, List.of(
                Map.of("spareId", unique("s"), "spareCname", "Bolt", "applyCount", "3", "instrumentId", ins, "instrumentName", "Pump"),
                Map.of("spareId", unique("s"), "spareCname", "Nut", "applyCount", "2")));
        Map<String, Object> apply = row("select * from jw_apply where id=?", id);
        String code = (String) apply.get("apply_code");
        // A new application starts at status 1000000 and iswfend 9001001, and records applicant id
        // 11 for the engineer account.
        assertEquals("1000000", apply.get("status"));
        assertEquals("9001001", apply.get("iswfend"));
        assertEquals("11", apply.get("apply_user_id"));
        // apply_code is eight digits, then 102, then further digits.
        assertTrue(code.matches("\\d{8}102\\d+"), code);
        // apply_name is built from the first detail's instrument name and spare name.
        assertEquals("关于\"Pump\"设备,\"Bolt\"等备件申请", apply.get("apply_name"));

        // lists: by code, and by the instrument of a detail (its child instruments are looked up as well)
        JSONObject list = ok(get("/apply/list?applyCode=" + code));
        assertEquals(id, list.getJSONArray("rows").getJSONObject(0).getString("id"));
        // Only the detail's instrument id was saved, yet filtering by it still finds exactly this
        // application.
        JSONArray byIns = ok(get("/apply/list?instrumentId=" + ins)).getJSONArray("rows");
        assertEquals(1, byIns.size());
        assertEquals(code, byIns.getJSONObject(0).getString("applyCode"));
        assertEquals(code, ok(get("/apply/" + id)).getJSONObject("data").getString("applyCode"));
        // The export answers with a file name ending in the code plus .xlsx.
        assertTrue(ok(get("/apply/export/" + id)).getString("data").endsWith(code + ".xlsx"));

        // edit replaces the details
        ok(as("engineer", "PUT", "/apply", Map.of("id", id, "applyTarget", "bj", "applyCode", code, "applyDetails",
                List.of(Map.of("spareId", unique("s"), "spareCname", "Washer", "applyCount", "4", "instrumentId", ins, "instrumentName", "Pump")))));
        // group_concat over every detail gives only Washer, so Bolt and Nut were replaced rather
        // than kept.
        assertEquals("Washer", one("select group_concat(spare_cname) from jw_apply_detail where apply_id=?", id));

        // submit; a second submit and an edit by the applicant are refused
        ok(as("engineer", "PUT", "/apply/report/" + id, null));
        // Submitting moves iswfend from 9001001 to 9001002.
        assertEquals("9001002", one("select iswfend from jw_apply where id=?", id));
        fails(as("engineer", "PUT", "/apply/report/" + id, null), "已上报过");
        fails(as("engineer", "PUT", "/apply", Map.of("id", id, "applyTarget", "bj", "applyCode", code)), "禁止修改");
        // The chief engineer's workflow list now shows the code.
        assertTrue(ok(as("chiefengineer", "GET", "/workFlow/getWFList", null)).getJSONArray("rows").toJSONString().contains(code));

        approve(id, "chiefengineer");
        assertEquals("9001003", one("select iswfend from jw_apply where id=?", id));
        // After approval, iswfend is 9001003 and is_wfpass is 1, and the application appears on
        // the confirm list.
        assertEquals("1", one("select is_wfpass from jw_apply where id=?", id));
        assertTrue(ok(get("/apply/confirmList?applyCode=" + code)).getJSONArray("rows").toJSONString().contains(id));

        // confirm: unknown codes are skipped, the approved one becomes a procurement with its lines
        ok(post("/apply/confirmApply", List.of(code, unique("nocode"))));
        // The procurement row takes the application's id and stores its code in batchcontent.
        Map<String, Object> pr = row("select * from cg_procurement where batchcontent=? and id=?", code, id);
        assertEquals("4004013", pr.get("assetstype"));
        assertEquals("9001001", pr.get("iswfend"));
        assertEquals("Washer", one("select group_concat(content) from cg_procurement_info where procurementid=?", pr.get("id")));
        // The new procurement starts at iswfend 9001001 with assetstype 4004013, and its lines
        // copy the detail names. The application is marked is_copied -1.
        assertEquals("-1", one("select is_copied from jw_apply where id=?", id));
    }

    @Test
    void materialApplicationIsSavedAsProcurementOnce() throws Exception {
        String remark = unique("w8wl");
        // A wl application made by shipstaff is approved by captain rather than chiefengineer.
        String id = newApply("shipstaff", "wl", remark, List.of(Map.of("spareId", unique("m"), "spareCname", "Paint", "applyCount", "5")));
        String code = one("select apply_code from jw_apply where id=?", id);
        ok(as("shipstaff", "PUT", "/apply/report/" + id, null));
        approve(id, "captain");
        assertEquals("9001003", one("select iswfend from jw_apply where id=?", id));

        // saveProcurement takes the procurement body directly, with batchcontent naming the
        // application by code.
        Map<String, Object> body = Map.of("batchcontent", code, "content", "paint", "assetstype", "4004012",
                "details", List.of(Map.of("content", "Paint", "number", "5")));
        JSONObject saved = ok(post("/apply/saveProcurement", body)).getJSONObject("data");
        assertEquals("2901001", one("select isrk from cg_procurement where id=?", saved.getString("id")));
        assertEquals("0", one("select rknumber from cg_procurement_info where procurementid=?", saved.getString("id")));
        // The saved procurement gets isrk 2901001, its line starts with rknumber 0, and the
        // application becomes is_copied -1.
        assertEquals("-1", one("select is_copied from jw_apply where id=?", id));
        // Saving again for the same code is refused, as is a code that matches no application.
        fails(post("/apply/saveProcurement", body), "不能重复确认");
        fails(post("/apply/saveProcurement", Map.of("batchcontent", unique("nocode"))), "找不到对应的申请记录");

        String draft = newApply("shipstaff", "ry", unique("w8ry"), List.of(Map.of("spareId", unique("f"), "spareCname", "Diesel", "applyCount", "9")));
        ok(as("shipstaff", "DELETE", "/apply/" + draft, null));
        // A draft that was never submitted is deleted by its creator, after which the look-up is
        // expected to give null.
        assertNull(one("select id from jw_apply where id=?", draft));
    }

    @Test
    void lubeOilListOfAnInstrumentDescribesItsInstruments() throws Exception {
        // One declaration creates a name, then an instrument with that name, then a lube oil
        // linked to it, in that order.
        String name = unique("w8pump"), ins = instrument(name), oil = lubeOil(ins);
        JSONObject row = ok(get("/apply/lubeoil/list/byInstrumentId?instrumentId=" + ins)).getJSONArray("rows").getJSONObject(0);
        assertEquals(oil, row.getString("id"));
        // instrumentInfo is a text summary that must contain the instrument's name between the 设备:
        // prefix and a semicolon. The text is passed as the assertion message.
        assertTrue(row.getString("instrumentInfo").contains("设备:" + name + ";"), row.getString("instrumentInfo"));
    }

    @Test
    void lubeOilApplicationDetailListsTheOilsInstrument() throws Exception {
        String ins = instrument(unique("w8eng"));
        // For an hy application, the detail's spareId holds the lube oil id.
        String id = newApply("engineer", "hy", unique("w8hy"), List.of(Map.of("spareId", lubeOil(ins), "spareCname", "Oil", "applyCount", "2")));
        // The detail view resolves that oil to its one linked instrument.
        JSONArray instruments = ok(get("/apply/" + id)).getJSONObject("data").getJSONArray("applyDetailVos").getJSONObject(0).getJSONArray("instrumentList");
        assertEquals(1, instruments.size());
        assertEquals(ins, instruments.getJSONObject(0).getString("id"));
    }
}
