/*
 * Covers the file-upload endpoints under /common and the repair spare-change records, using
 * multipart helpers from JwTestBase and checking rows in the database. Attachments and photos are
 * keyed by a unique owner or source id, so each query sees only the rows its test made.
 */
package com.dalvivik.project.jw;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalvivik.project.core.framework.config.DalvivikConfig;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/** Attachments and photos on the FTP server, repair spare-change records (J15, J16, J20). */
class FileJobsTest extends JwTestBase {

    @Test
    void attachmentsOfOneUploadBelongToTheOwner() throws Exception {
        String owner = unique("owner");
        Map<String, String> fields = new HashMap<>();
        fields.put("id", owner);
        fields.put("source", "repair");
        fields.put("dataType", "doc");
        // Two files sent in one upload with the same owner id become two jw_attachments rows whose
        // source_id is that owner.
        assertEquals(200, uploadFiles("/common/file", fields, "a.txt", "b.txt").getIntValue("code"));
        assertEquals(Arrays.asList("a.txt", "b.txt"), col("select filename from jw_attachments where source_id=? order by filename", owner));
        JSONArray rows = get("/common/file/" + owner).getJSONArray("data");
        assertEquals(2, rows.size());
        JSONObject first = rows.getJSONObject(0);
        // The view path is built from dataType and the stored alias; download copies the file into
        // the local download directory under the returned name.
        assertEquals("/file/jw/doc/" + first.getString("filealias"), get("/common/file/viewPath/" + first.getString("id")).getString("data"));
        String name = get("/common/file/download/" + first.getString("id")).getString("data");
        assertTrue(new File(DalvivikConfig.getDownloadPath() + name).isFile());
        assertEquals(200, delete("/common/file/" + first.getString("id")).getIntValue("code"));
        // Once the attachment row is deleted, downloading it answers 500.
        assertEquals(500, get("/common/file/download/" + first.getString("id")).getIntValue("code"));

        String hwOwner = unique("hw");
        fields.put("id", hwOwner);
        // The hw upload endpoint takes the same fields but writes to hw_attachments.
        assertEquals(200, uploadFiles("/common/file/uploadHwAttachments", fields, "c.txt", "d.txt").getIntValue("code"));
        assertEquals(Arrays.asList(hwOwner, hwOwner), col("select source_id from hw_attachments where source_id=?", hwOwner));
    }

    @Test
    void photosRecordTheirImage() throws Exception {
        String source = unique("src");
        JSONObject added = post("/common/image", map("source", "instrument", "sourceId", source));
        String id = added.getJSONObject("data").getString("id");
        JSONObject up = uploadPng("/common/image/upload", "id", id);
        // The stored img joins the photo's source with the name that the upload returned.
        assertEquals("/jw/instrument/" + up.getString("data"), one("select img from jw_photo_desc where id=?", id));
        assertEquals(1, get("/common/image/list?sourceId=" + source).getIntValue("total"));
        assertEquals(200, put("/common/image", map("id", id, "sourceId", source, "remark", "r")).getIntValue("code"));
        // An update without sourceId is rejected with a message instead of being saved.
        assertEquals("图片来源主键为空，请联系管理员！", put("/common/image", map("id", id)).getString("msg"));

        assertTrue(uploadPng("/common/image/pureupload", "type", "news").getString("data").startsWith("/jw/news/"));
        // A type containing a parent-directory step is refused, while a plain type becomes the
        // folder in the returned path.
        assertEquals("非法的图片存放目录，请联系管理员", uploadPng("/common/image/pureupload", "type", "../x").getString("msg"));
        assertEquals(200, delete("/common/image/" + id).getIntValue("code"));
        assertEquals("0", one("select count(*) from jw_photo_desc where id=?", id));
    }

    @Test
    void repairSpareChangeRecords() throws Exception {
        String repair = unique("RP");
        post("/jw/repair/sparechange", map("repairId", repair, "spareCname", "s1", "changeNumber", "2"));
        post("/jw/repair/sparechange", map("repairId", repair, "spareCname", "s2", "changeNumber", "1"));
        JSONObject list = get("/jw/repair/sparechange/list?repairId=" + repair);
        assertEquals(2, list.getIntValue("total"));
        // Spare-change rows are keyed by spare_id, which the edit, read and delete below all use.
        String id = one("select spare_id from jw_repair_spare_change where repair_id=? and spare_cname='s1'", repair);
        assertEquals(200, put("/jw/repair/sparechange", map("spareId", id, "changeNumber", "3")).getIntValue("code"));
        assertEquals("3", get("/jw/repair/sparechange/" + id).getJSONObject("data").getString("changeNumber"));
        assertEquals(200, delete("/jw/repair/sparechange/" + id).getIntValue("code"));
        assertEquals(1, get("/jw/repair/sparechange/list?repairId=" + repair).getIntValue("total"));
    }
}
