/*
 * Drives the instrument endpoints through HTTP and checks the results both in the JSON replies and
 * directly in the tables. Each test first creates instruments with newInstrument and finds them
 * again by the code it posted. Those ids are then reused for child instruments, images, digital
 * documents, positions, drawings, spare links and meter readings. The CWBT test stands apart and
 * builds only its own standard levels.
 */
package com.dalvivik.project.jw;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalvivik.project.core.framework.config.DalvivikConfig;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import javax.imageio.ImageIO;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/** Instrument register, pictures, digital documents, positions, CWBT standard, drawings, meter readings (J22, J23, J31-J35, J37). */
class InstrumentJobsTest extends JwTestBase {

    @Test
    void registerListsTreesAndChildInheritsType() throws Exception {
        // The parent is created with type 1006. The child below is posted with type 1001, but the
        // assertion expects it to be stored with 1006 and shipid 102.
        String parent = newInstrument(unique("INS"));
        String childCode = unique("INS");
        post("/jwmanage/instrument", map("code", childCode, "name", childCode, "type", "1001", "parentid", parent));
        // The POST reply is not read, so the new id is looked up in the table by the code that was
        // posted.
        String child = one("select id from jw_instrument where code=?", childCode);
        assertEquals("1006|102", one("select concat(type,'|',shipid) from jw_instrument where id=?", child));

        // type 1003 takes in its child type 1006
        JSONObject list = get("/jwmanage/instrument/list?type=1003&parentid=" + parent + "&pageNum=1&pageSize=10");
        // Only the first row of the page is checked, so the child must come first among the rows
        // for this parent.
        assertEquals(child, list.getJSONArray("rows").getJSONObject(0).getString("id"));
        // Each row carries a nested typeOrIns object whose label holds the dictionary text for the
        // type.
        assertEquals("主机", list.getJSONArray("rows").getJSONObject(0).getJSONObject("typeOrIns").getString("label"));
        // byids takes a comma-joined id list in the path, so the parent plus the child give
        // exactly two rows.
        assertEquals(2, get("/jwmanage/instrument/list/byids/" + parent + "," + child).getJSONArray("data").size());
        // Both tree endpoints are checked only as serialized text containing the child id, so the
        // child's place in the tree is not asserted.
        String tree = get("/jwmanage/instrument/typeOrInsTreeselect").getJSONArray("data").toJSONString();
        assertTrue(tree.contains(child));
        assertTrue(get("/jwmanage/instrument/edittableTypeOrInsTreeselect").getJSONArray("data").toJSONString().contains(child));

        // The PUT sends only id and manufacturers. The follow-up GET shows that field was written.
        assertEquals(200, put("/jwmanage/instrument", map("id", child, "manufacturers", "M")).getIntValue("code"));
        assertEquals("M", get("/jwmanage/instrument/" + child).getJSONObject("data").getString("manufacturers"));
        // Two uploads to the same instrument fill two different columns. img and
        // position_image_src each store the returned name prefixed with /jw/instrument/, and one
        // concat query checks both at once.
        JSONObject img = uploadPng("/jwmanage/instrument/image", "id", parent);
        JSONObject pos = uploadPng("/jwmanage/instrument/positionImage", "id", parent);
        assertEquals("/jw/instrument/" + img.getString("data") + "|/jw/instrument/" + pos.getString("data"),
                one("select concat(img,'|',position_image_src) from jw_instrument where id=?", parent));
        // repair history: one report however many of its details name the instrument
        String report = unique("rr");
        // The rows are inserted straight through JdbcTemplate with del_flag '0', giving one report
        // with two detail rows that both name the parent.
        jdbc.update("insert into jw_repair_report(id,del_flag) values (?,'0')", report);
        jdbc.update("insert into jw_repair_report_detail(id,repair_report_id,instrument_id,del_flag) values (?,?,?,'0'),(?,?,?,'0')",
                unique("rd"), report, parent, unique("rd"), report, parent);
        JSONArray history = get("/jwmanage/instrument/repairhistory/list?instrumentId=" + parent).getJSONArray("rows");
        // A plain join over the two details would give two rows, so the expected size of 1
        // requires the history to return each report once.
        assertEquals(1, history.size());
        assertEquals(report, history.getJSONObject(0).getString("id"));

        assertEquals(200, delete("/jwmanage/instrument/" + child).getIntValue("code"));
        // Deleting an instrument removes the row outright (count 0). Drawings later in this file
        // instead keep the row with del_flag -1.
        assertEquals("0", one("select count(*) from jw_instrument where id=?", child));
    }

    @Test
    void digitalDocumentsOfSeveralFilesAndPositions() throws Exception {
        String ins = newInstrument(unique("INS"));
        // A mutable map is used because the id entry is replaced later for the unknown-instrument
        // case.
        Map<String, String> fields = new HashMap<>();
        fields.put("id", ins);
        // two files in one upload: each gets its own row (the second used to hit a duplicate key)
        assertEquals(200, uploadFiles("/jwmanage/instrument/digitalData", fields, "a.txt", "b.txt").getIntValue("code"));
        JSONArray docs = get("/jwmanage/instrument/digitalData/" + ins).getJSONArray("data");
        assertEquals(2, docs.size());
        String doc = docs.getJSONObject(0).getString("id");
        // download answers with a file name in data. The name is resolved against
        // DalvivikConfig.getDownloadPath() to check that the file really exists on disk.
        String name = get("/jwmanage/instrument/digitalData/download/" + doc).getString("data");
        assertTrue(new File(DalvivikConfig.getDownloadPath() + name).isFile());
        assertEquals(200, delete("/jwmanage/instrument/digitalData/" + doc).getIntValue("code"));
        // Deleting one of the two documents leaves exactly one listed.
        assertEquals(1, get("/jwmanage/instrument/digitalData/" + ins).getJSONArray("data").size());
        // This fresh id belongs to no instrument, so the upload answers with the error message
        // instead of code 200.
        fields.put("id", unique("none"));
        assertEquals("未找到对应的设备，请联系管理员！", uploadFiles("/jwmanage/instrument/digitalData", fields, "c.txt").getString("msg"));

        // Positions are posted as a list. The p2 entry omits xAxis, so coordinates are optional.
        post("/jwmanage/instrument/position", Arrays.asList(map("instrumentid", ins, "title", "p1", "xAxis", 1.5), map("instrumentid", ins, "title", "p2")));
        post("/jwmanage/instrument/position", Collections.singletonList(map("instrumentid", ins, "title", "p3")));
        // The second post, holding only p3, replaces the earlier set for the instrument, leaving
        // p3 as the sole row in the table.
        assertEquals(Collections.singletonList("p3"), col("select title from jw_instrument_position where instrumentid=?", ins));
        // The read endpoint wraps the positions in a jwPositions array inside data.
        assertEquals(1, get("/jwmanage/instrument/position/" + ins).getJSONObject("data").getJSONArray("jwPositions").size());
    }

    @Test
    void cwbtStandardLevels() throws Exception {
        String top = unique("top");
        // A top level is posted without parentId.
        assertEquals(200, post("/instrument/cwbtstandard", map("sortId", "1", "code", top, "name", "Hull")).getIntValue("code"));
        String topId = one("select id from jw_cwbtstandard where code=?", top);
        // Children are posted with sortId 10 before 9. The list must still return c9 first, which
        // fits an ascending numeric sort; an ascending text sort would put "10" first.
        post("/instrument/cwbtstandard", map("parentId", topId, "sortId", "10", "code", "c10", "name", "Deck"));
        post("/instrument/cwbtstandard", map("parentId", topId, "sortId", "9", "code", "c9", "name", "Keel"));
        JSONArray children = get("/instrument/cwbtstandard/childlevel/list/" + topId).getJSONArray("rows");
        assertEquals("c9 Keel", children.getJSONObject(0).getString("code") + " " + children.getJSONObject(0).getString("name"));
        assertEquals(2, children.size());
        // onelevel returns every top level, so the new one is picked out by id rather than by
        // position. orElseThrow fails the test if it is absent.
        JSONObject topRow = (JSONObject) get("/instrument/cwbtstandard/onelevel/list").getJSONArray("rows").stream()
                .filter(r -> topId.equals(((JSONObject) r).getString("id"))).findFirst().orElseThrow();
        assertEquals(top + " Hull", topRow.getString("code") + " " + topRow.getString("name"));
        // Searching for the quoted "c9" makes sure child levels are not listed among the top
        // levels.
        assertFalse(get("/instrument/cwbtstandard/onelevel/list").getJSONArray("rows").toJSONString().contains("\"c9\""));
    }

    @Test
    void drawingsWithSpareListsAndSpareDrawingLinks() throws Exception {
        String ins = newInstrument(unique("INS"));
        String spare = newSpare(unique("S"), ins);
        // The drawing and its spare list are saved in one request, and each spare entry carries
        // its position number.
        JSONObject d1 = post("/instrument/drawing", map("instrumentId", ins, "drawingName", "d1",
                "spareList", Collections.singletonList(map("spareId", spare, "sparePositionNo", "P1"))));
        String drawing = d1.getJSONObject("data").getString("id");
        // The reply returns the generated drawingNumber: TZ102 followed by seven digits.
        assertTrue(d1.getJSONObject("data").getString("drawingNumber").matches("TZ102\\d{7}"));
        assertEquals("P1", get("/instrument/drawing/" + drawing).getJSONObject("data").getJSONArray("spareList").getJSONObject(0).getString("sparePositionNo"));
        // an edit without spares succeeds (used to answer failure after writing the row)
        JSONObject edit = put("/instrument/drawing", map("id", drawing, "instrumentId", ins, "drawingName", "d1b"));
        // The reply JSON is passed as the assertion message, so a failing code shows the server's
        // whole answer.
        assertEquals(200, edit.getIntValue("code"), edit.toJSONString());
        assertEquals("d1b", one("select drawing_name from jw_drawing where id=?", drawing));
        JSONObject img = uploadPng("/instrument/drawing/image", "id", drawing);
        assertEquals("/jw/drawing/" + img.getString("data"), one("select image_src from jw_drawing where id=?", drawing));

        // A separate spare-drawing link with position Q is added, so it can be told apart from the
        // P1 link created with the drawing.
        assertEquals(200, post("/spare/drawing", map("spareId", spare, "drawingId", drawing, "sparePositionNo", "Q")).getIntValue("code"));
        // The Q filter keeps get(0) from picking the P1 link.
        List<String> links = col("select id from jw_spare_drawing where drawing_id=? and spare_position_no='Q'", drawing);
        assertEquals(200, delete("/spare/drawing/" + links.get(0)).getIntValue("code"));
        // Both deletes here are soft: the row stays, with del_flag -1.
        assertEquals("-1", one("select del_flag from jw_spare_drawing where id=?", links.get(0)));
        assertEquals(200, delete("/instrument/drawing/" + drawing).getIntValue("code"));
        assertEquals("-1", one("select del_flag from jw_drawing where id=?", drawing));
    }

    @Test
    void meterReadingsKeepOneRowPerInstrumentWithHistory() throws Exception {
        String code = unique("INS");
        String ins = newInstrument(code);
        // Two readings for one instrument update the same jw_check_meter row to 120 instead of
        // adding a row. Both readings still count in the history total of 2.
        post("/checkMeter/meter", map("instrumentId", ins, "runtime", "100", "runtimeUnit", "h"));
        post("/checkMeter/meter", map("instrumentId", ins, "runtime", "120", "runtimeUnit", "h"));
        List<String> meters = col("select id from jw_check_meter where instrument_id=?", ins);
        assertEquals(1, meters.size());
        assertEquals("120", one("select runtime from jw_check_meter where id=?", meters.get(0)));
        assertEquals(2, get("/checkMeter/meter/getHistory?checkMeterId=" + meters.get(0)).getIntValue("total"));
        // newInstrument sets name equal to code, so the meter detail must show the instrument's
        // code under name.
        assertEquals(code, get("/checkMeter/meter/" + meters.get(0)).getJSONObject("data").getString("name"));
        assertTrue(get("/checkMeter/meter/list?name=" + code + "&pageNum=1&pageSize=10").getJSONArray("rows").toJSONString().contains(meters.get(0)));
        // Without checkMeterId, the history endpoint answers with an error message instead of
        // rows.
        assertEquals("采样编号为空，请联系管理员！", get("/checkMeter/meter/getHistory").getString("msg"));
    }

    @Test
    void pictureIsReadFromFtpAtTheStoredPath() throws Exception {
        String ins = newInstrument(unique("INS"));
        uploadPng("/jwmanage/instrument/image", "id", ins);
        // The raw bytes are fetched through MockMvc directly because send returns parsed JSON. The
        // bearer token comes from login for admin.
        byte[] pic = mvc.perform(MockMvcRequestBuilders.get("/jwmanage/instrument/pic/" + ins).header("Authorization", "Bearer " + login("admin")))
                .andReturn().getResponse().getContentAsByteArray();
        // png() makes a 40 by 30 image, so a width of 350 shows the picture was enlarged.
        // ImageIO.read also has to succeed, which confirms the bytes decode as an image.
        assertEquals(350, ImageIO.read(new ByteArrayInputStream(pic)).getWidth());   // the upload is scaled to 350 wide
    }
}
