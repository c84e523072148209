/*
 * Exercises the equipment ledger API through the ZcTestBase request and SQL helpers, checking
 * stored rows after each call. Instruments are created by POST and found again by unique name. The
 * tests cover parent and child records and their tree views, and attachment upload and download
 * for instruments and procurements. They also cover replacing position lists and storing a
 * position picture, a one-time push into jw_instrument, and reading the instrument picture back.
 * Each test builds its own instruments, so none depends on another's order or leftovers.
 */
package com.dalvivik.project.zc;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalvivik.project.core.framework.config.DalvivikConfig;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import javax.imageio.ImageIO;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/** The equipment ledger: records, trees, picture, attachments on FTP, positions, push to machine affairs. */
class ZcInstrumentTest extends ZcTestBase {

    /**
     * The create response carries no id that is used here. The new row is looked up by name, so
     * every caller passes a unique name.
     */
    private String addInstrument(Map<String, Object> body) throws Exception {
        ok(post("/zc/instrument", body));
        return id("select id from zc_instrument where name = ?", body.get("name"));
    }

    @Test
    void ledgerRecordsAndTrees() throws Exception {
        String tag = unique("ctd");
        // The parent sends type 1004 and an img value. The child sends only a name and parentid.
        String parent = addInstrument(Map.of("name", tag, "type", "1004", "img", "picture-bytes"));
        String child = addInstrument(Map.of("name", tag + "-sensor", "parentid", parent));

        Map<String, Object> p = row("select type, shipid, imagetextname3, del_flag from zc_instrument where id = ?", parent);
        Map<String, Object> c = row("select type, imagetextname3 from zc_instrument where id = ?", child);
        assertEquals("1004", c.get("type"));   // type taken from the parent
        // shipid is not in the request body, yet the stored row holds 102.
        assertEquals("102", p.get("shipid"));
        String pc = (String) p.get("imagetextname3"), cc = (String) c.get("imagetextname3");
        // Both internal codes are TKZC followed by seven digits. The child, created second, must
        // get the larger code; a string comparison works because the digits have a fixed width.
        assertTrue(pc.matches("TKZC\\d{7}") && cc.matches("TKZC\\d{7}"), pc + " " + cc);
        assertTrue(cc.compareTo(pc) > 0);

        // The name filter returns both records, since the child's name begins with the parent's
        // tag.
        assertEquals(2, ok(get("/zc/instrument/list?name=" + tag)).getJSONArray("rows").size());
        JSONObject all = ok(get("/zc/instrument/alllist?pageNum=1&pageSize=5&name=" + tag + "-sensor")).getJSONArray("rows").getJSONObject(0);
        assertEquals("水文气象仪器", all.getJSONObject("typeOrIns").getString("label"));
        assertEquals(2, ok(get("/zc/instrument/list/byids/" + parent + "," + child)).getJSONArray("data").size());
        assertEquals("1", ok(get("/zc/instrument/" + parent)).getJSONObject("data").getJSONObject("typeOrIns").getString("type"));
        assertEquals(tag, exportRow("/zc/instrument/export?name=" + tag, "内部编号", pc).get("设备名称"));

        // the type tree holds the parent under its type and the child under the parent
        String tree = ok(get("/zc/instrument/typeOrInsTreeselect")).getJSONArray("data").toJSONString();
        assertTrue(tree.contains("\"id\":\"" + parent + "\""), tree);
        JSONArray byType = ok(get("/zc/instrument/tree/type/1004")).getJSONArray("data");
        // get() throws if the parent is missing from the type 1004 tree, which fails the test. The
        // child must be the parent's first child.
        JSONObject node = (JSONObject) byType.stream().filter(n -> parent.equals(((JSONObject) n).getString("id"))).findFirst().get();
        assertEquals(child, node.getJSONArray("children").getJSONObject(0).getString("id"));
        assertTrue(ok(get("/zc/instrument/edittableTypeOrInsTreeselect")).getJSONArray("data").toJSONString().contains(child));
        String spareId = unique("sp");
        // The spare link is inserted directly, and byspare must then return the parent.
        jdbc.update("insert into zc_instrument_spare(id, instrument_id, spare_id) values (?,?,?)", unique("is"), parent, spareId);
        assertEquals(parent, ok(get("/zc/instrument/list/byspare/" + spareId)).getJSONArray("data").getJSONObject(0).getString("id"));

        // The update sends only id and position. The new position is then read back from the
        // table.
        ok(put("/zc/instrument", Map.of("id", child, "position", "deck")));
        assertEquals("deck", row("select position from zc_instrument where id = ?", child).get("position"));
        ok(delete("/zc/instrument/" + child));
        assertTrue(rows("select id from zc_instrument where id = ?", child).isEmpty());
        fails(get("/zc/instrument/" + unique("none")), null);
    }

    @Test
    void attachmentsAndPositionsOnFtp() throws Exception {
        String ins = addInstrument(Map.of("name", unique("adcp"), "type", "1005"));
        // The upload returns the stored file name, which the listing later shows as filealias.
        String name = ok(uploadAs("/zc/instrument/attachments/upload", "image/png", "drawing.png", png(),
                Map.of("instrumentId", ins, "fileDescription", "drawing"))).getString("data");
        // An unknown instrument id and a PDF file are both refused, each with its own message.
        fails(uploadAs("/zc/instrument/attachments/upload", "image/png", "drawing.png", png(),
                Map.of("instrumentId", unique("none"))), "找不到相关仪器信息");
        fails(uploadAs("/zc/instrument/attachments/upload", "application/pdf", "manual.pdf", "%PDF".getBytes(),
                Map.of("instrumentId", ins)), "不支持的文件类型");
        JSONArray listed = ok(send(MockMvcRequestBuilders.post("/zc/instrument/attachments").param("instrumentid", ins), "admin")).getJSONArray("rows");
        assertEquals(1, listed.size());
        assertEquals(name, listed.getJSONObject(0).getString("filealias"));
        String attId = listed.getJSONObject(0).getString("id");
        // The local copy is deleted first, so a non-empty file in the download path after the call
        // must have been fetched again by the download endpoint.
        new File(DalvivikConfig.getDownloadPath() + name).delete();
        assertEquals(name, ok(get("/zc/instrument/attachments/download/" + attId)).getString("data"));
        assertTrue(new File(DalvivikConfig.getDownloadPath() + name).length() > 0);
        // The same download is refused with 403 for "user".
        assertEquals(403, send(MockMvcRequestBuilders.get("/zc/instrument/attachments/download/" + attId), "user").getIntValue("code"));
        fails(get("/zc/instrument/attachments/download/" + unique("none")), "找不到相关图纸信息");

        String proc = unique("proc");
        // A bare procurement row with only id and apply_code is enough for its attachments to be
        // uploaded and listed.
        jdbc.update("insert into cg_procurement(id, apply_code) values (?,?)", proc, proc);
        String cg = ok(uploadAs("/zc/instrument/procurement/attachments/upload", "image/png", "quote.png", png(),
                Map.of("procurementid", proc, "fileDescription", "quote"))).getString("data");
        String cgId = ok(send(MockMvcRequestBuilders.post("/zc/instrument/procurement/attachments").param("procurementid", proc), "admin"))
                .getJSONArray("rows").getJSONObject(0).getString("id");
        assertEquals(cg, ok(get("/zc/instrument/procurement/attachments/download/" + cgId)).getString("data"));
        assertEquals(403, send(MockMvcRequestBuilders.get("/zc/instrument/procurement/attachments/download/" + cgId), "user").getIntValue("code"));

        // positions are replaced as a whole; a picture is stored for one of them
        ok(post("/zc/instrument/position", List.of(Map.of("instrumentid", ins, "title", "bow"), Map.of("instrumentid", ins, "title", "stern"))));
        ok(post("/zc/instrument/position", List.of(Map.of("instrumentid", ins, "title", "mast", "xAxis", 1.5))));
        List<Map<String, Object>> positions = rows("select id, title, x_axis from zc_instrument_position where instrumentid = ?", ins);
        assertEquals(1, positions.size());
        assertEquals(1.5, ((Number) positions.get(0).get("x_axis")).doubleValue());
        String posId = (String) positions.get(0).get("id");
        // The picture is uploaded against the position id and comes back as picture in the
        // instrument's position detail.
        String picture = ok(uploadAs("/zc/instrument/position/image", "image/png", "pos.png", png(), Map.of("positionId", posId))).getString("data");
        JSONObject detail = ok(get("/zc/instrument/position/" + ins)).getJSONObject("data");
        assertEquals(picture, detail.getJSONArray("positions").getJSONObject(0).getString("picture"));
        assertEquals(ins, detail.getString("id"));
    }

    @Test
    void pushToMachineAffairsOnce() throws Exception {
        String tag = unique("winch");
        String a = addInstrument(Map.of("name", tag + "a", "type", "1002"));
        String b = addInstrument(Map.of("name", tag + "b", "type", "1002"));
        // Both ids are synced in one call. a is then marked 1, and b has a jw_instrument copy with
        // the same name and type.
        ok(get("/zc/instrument/sync/" + a + "," + b));
        assertEquals("1", row("select sync_to_jw_status s from zc_instrument where id = ?", a).get("s"));
        Map<String, Object> jw = row("select name, type from jw_instrument where zc_instrument_id = ?", b);
        assertEquals(tag + "b", jw.get("name"));
        assertEquals("1002", jw.get("type"));
        // Syncing a again is refused with 已经同步过 and adds no second jw_instrument row.
        fails(get("/zc/instrument/sync/" + a), "已经同步过");
        assertEquals(1, rows("select id from jw_instrument where zc_instrument_id = ?", a).size());
    }

    @Test
    void pictureIsReadFromFtpAtTheStoredPath() throws Exception {
        String ins = addInstrument(Map.of("name", unique("ctd"), "type", "1004"));
        ok(post("/zc/instrument/position", List.of(Map.of("instrumentid", ins, "title", "bow"))));
        String file = ok(uploadAs("/zc/instrument/position/image", "image/png", "pos.png", png(),
                Map.of("positionId", id("select id from zc_instrument_position where instrumentid = ?", ins)))).getString("data");
        // img is set to /zc/instrument/position/ plus the returned file name, so the pic endpoint
        // must read the picture from that stored path.
        ok(put("/zc/instrument", Map.of("id", ins, "img", "/zc/instrument/position/" + file)));
        // mvc is called directly instead of send, because the response is raw image bytes and not
        // JSON. The Bearer token comes from login("admin").
        byte[] pic = mvc.perform(MockMvcRequestBuilders.get("/zc/instrument/pic/" + ins).header("Authorization", "Bearer " + login("admin")))
                .andReturn().getResponse().getContentAsByteArray();
        assertEquals(350, ImageIO.read(new ByteArrayInputStream(pic)).getWidth());   // the upload is scaled to 350 wide
    }
}
