/*
 * Drives the certificate, crew training and attachment endpoints through the base class request
 * helpers. Most tests first create a crew member with crew. addPaper then posts a certificate for
 * that crew member and reads it back from the list by its unique name, so each result carries the
 * joined display fields. upload sends multipart text files to /hw/common/file for an owner id and
 * a dataType, and files lists them back. The tests cover listing and editing, renewal into
 * history, warning counts per user and per crew state, training records per crew member, and file
 * storage and download.
 */
package com.dalvivik.project.paper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalvivik.project.ApiTestBase;
import com.dalvivik.project.core.framework.config.DalvivikConfig;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockMultipartHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/** J13-J16, J18: certificates, their renewal and warnings, crew training, navigation attachments on the FTP server. */
class PaperTest extends ApiTestBase {

    /**
     * The crew member gets personStatus 1, and the new id is read from data.id of the reply.
     */
    private String crew(String name) throws Exception {
        Map<String, Object> crew = new HashMap<>();
        crew.put("userCname", name);
        crew.put("personStatus", "1");
        return post("/hw/crew", crew).getJSONObject("data").getString("id");
    }

    /**
     * Searches by name among paperProperty 1 rows only. Returns the first row, or null when
     * nothing matches, which is how a deleted certificate is detected.
     */
    private JSONObject paper(String name) throws Exception {
        JSONArray rows = get("/hw/paper/list?paperProperty=1&name=" + name).getJSONArray("rows");
        return rows.isEmpty() ? null : rows.getJSONObject(0);
    }

    /**
     * Posts fixed values: paperCode SC-1, responsibleRole 2, status 0, paperProperty 1. The row
     * returned comes from the list rather than the create reply, so it includes joined fields such
     * as userCname.
     */
    private JSONObject addPaper(String crewId, String name) throws Exception {
        Map<String, Object> p = new HashMap<>();
        p.put("name", name);
        p.put("paperCode", "SC-1");
        p.put("issueDate", "2022-01-01");
        p.put("expirationTime", "2027-01-01");
        p.put("responsibleRole", "2");
        p.put("crewId", crewId);
        p.put("paperProperty", "1");
        p.put("status", "0");
        assertEquals(200, post("/hw/paper", p).getIntValue("code"));
        return paper(name);
    }

    /**
     * Reads the data array of the file list for one owner id.
     */
    private JSONArray files(String owner) throws Exception {
        return get("/hw/common/file/" + owner).getJSONArray("data");
    }

    /** Uploads files named name0, name1, ... holding the given texts, for the owner record. */
    private JSONObject upload(String owner, String dataType, String name, String... texts) throws Exception {
        // Each part uses form field file and is named by its index followed by name. For example,
        // name -a.txt with two texts gives 0-a.txt and 1-a.txt.
        MockMultipartHttpServletRequestBuilder request = MockMvcRequestBuilders.multipart("/hw/common/file");
        for (int i = 0; i < texts.length; i++) {
            request.file(new MockMultipartFile("file", i + name, "text/plain", texts[i].getBytes(StandardCharsets.UTF_8)));
        }
        // The owner id and dataType go as request parameters, and the request is sent as admin.
        return send(request.param("id", owner).param("dataType", dataType), "admin");
    }

    @Test
    void certificatesAreListedWithNamesEditedExportedAndDeleted() throws Exception {
        String person = unique("pc");
        String crewId = crew(person);
        String name = unique("cert");
        JSONObject p = addPaper(crewId, name);
        // The server assigns a code beginning with PP. userCname is the crew member's name,
        // responsibleName is the display name of role 2, and superRole must be filled.
        assertTrue(p.getString("code").startsWith("PP"));
        assertEquals(person, p.getString("userCname"));
        assertEquals("普通角色", p.getString("responsibleName"));
        assertNotNull(p.getString("superRole"));
        // The same name search without paperProperty=1 must give a total of 0.
        assertEquals(0, get("/hw/paper/list?name=" + name).getIntValue("total"));

        // The edit sends only id and issueAuthority. The new value must show both in the detail
        // view and in the exported row found by id.
        Map<String, Object> edit = new HashMap<>();
        edit.put("id", p.getString("id"));
        edit.put("issueAuthority", "MSA");
        assertEquals(200, put("/hw/paper", edit).getIntValue("code"));
        assertEquals("MSA", get("/hw/paper/" + p.getString("id")).getJSONObject("data").getString("issueAuthority"));
        assertEquals("MSA", exportRow("/hw/paper/export?name=" + name, "id", p.getString("id")).get("issueAuthority"));

        // After the delete, the certificate no longer appears in the list.
        assertEquals(200, delete("/hw/paper/" + p.getString("id")).getIntValue("code"));
        assertNull(paper(name));
    }

    @Test
    void renewalKeepsTheOldVersionWithItsFilesInHistory() throws Exception {
        // The old version gets one scan, stored under the name 0-scan.pdf.
        String crewId = crew(unique("pr"));
        String name = unique("renew");
        JSONObject old = addPaper(crewId, name);
        String code = old.getString("code");
        upload(old.getString("id"), "paper", "-scan.pdf", "old scan");

        // The renewal posts the same code with a new paperCode and expiry. updatePaper must turn
        // this into a new current row under that code.
        Map<String, Object> renewed = new HashMap<>();
        renewed.put("code", code);
        renewed.put("name", name);
        renewed.put("paperCode", "SC-2");
        renewed.put("expirationTime", "2030-01-01");
        renewed.put("crewId", crewId);
        renewed.put("paperProperty", "1");
        assertEquals(200, post("/hw/paper/updatePaper", renewed).getIntValue("code"));

        // The current row keeps the code but has a new id and paperCode SC-2. The history for the
        // code holds one row, the SC-1 version. The scan is now listed under that history row's id
        // and no longer under the old id.
        JSONObject now = paper(name);
        assertEquals(code, now.getString("code"));
        assertEquals("SC-2", now.getString("paperCode"));
        assertNotEquals(old.getString("id"), now.getString("id"));
        JSONArray history = get("/hw/paper/listHistory?code=" + code).getJSONArray("rows");
        assertEquals(1, history.size());
        assertEquals("SC-1", history.getJSONObject(0).getString("paperCode"));
        assertEquals("0-scan.pdf", files(history.getJSONObject(0).getString("id")).getJSONObject(0).getString("filename"));
        assertTrue(files(old.getString("id")).isEmpty());

        // listHistory without a code gives 500, and so does updatePaper once the code is removed
        // from the body.
        assertEquals(500, get("/hw/paper/listHistory").getIntValue("code"));
        renewed.remove("code");
        assertEquals(500, post("/hw/paper/updatePaper", renewed).getIntValue("code"));
    }

    @Test
    void warningsAreShownToManagersOnlyAndCountLivingCrew() throws Exception {
        String crewId = crew(unique("pw"));
        String name = unique("warn");
        JSONObject p = addPaper(crewId, name);
        // The warning count is taken before this certificate is changed.
        int before = get("/hw/paper/count").getIntValue("data");
        Map<String, Object> warn = new HashMap<>();
        warn.put("id", p.getString("id"));
        warn.put("status", "1");
        // Setting status 1 on the certificate raises the warning count by exactly one.
        put("/hw/paper", warn);

        assertEquals(before + 1, get("/hw/paper/count").getIntValue("data"));
        // listWarn returns at most 4 rows. This certificate must come first, with a description
        // that contains the expected text.
        JSONArray list = get("/hw/paper/listWarn").getJSONArray("rows");
        assertTrue(list.size() <= 4);
        assertEquals(p.getString("id"), list.getJSONObject(0).getString("id"));
        assertTrue(list.getJSONObject(0).getString("description").contains("即将到期"));

        // For the plain user account, both the count and the warning list give zero.
        assertEquals(0, send(MockMvcRequestBuilders.get("/hw/paper/count"), "user").getIntValue("data"));
        assertEquals(0, send(MockMvcRequestBuilders.get("/hw/paper/listWarn"), "user").getIntValue("total"));

        // Deleting the crew member brings the count back to its value from before the status
        // change.
        delete("/hw/crew/" + crewId);
        assertEquals(before, get("/hw/paper/count").getIntValue("data"));
    }

    @Test
    void trainingRecordsBelongToTheirCrew() throws Exception {
        // Two trainings for the same crew member. Filtered by crewId the list has both, while the
        // list without crewId has a total of 0.
        String crewId = crew(unique("pt"));
        Map<String, Object> t = new HashMap<>();
        t.put("crewId", crewId);
        t.put("trainingName", "STCW basic safety");
        t.put("organization", "Maritime Training Centre");
        t.put("startTime", "2023-03-01");
        t.put("finishTime", "2023-03-10");
        assertEquals(200, post("/crew/training", t).getIntValue("code"));
        t.put("trainingName", "GMDSS");
        post("/crew/training", t);
        JSONArray rows = get("/crew/training/list?crewId=" + crewId).getJSONArray("rows");
        assertEquals(2, rows.size());
        assertEquals(0, get("/crew/training/list").getIntValue("total"));
        String id = rows.getJSONObject(0).getString("id");

        // Only trainingName is sent. Joining the four fields shows that organization and both
        // dates keep their old values.
        Map<String, Object> edit = new HashMap<>();
        edit.put("id", id);
        edit.put("trainingName", "renewed");
        assertEquals(200, put("/crew/training", edit).getIntValue("code"));
        JSONObject t1 = get("/crew/training/" + id).getJSONObject("data");
        assertEquals("renewed|Maritime Training Centre|2023-03-01|2023-03-10", String.join("|", t1.getString("trainingName"),
                t1.getString("organization"), t1.getString("startTime"), t1.getString("finishTime")));
        // The export row reflects the edit. After the delete, one training remains for this crew
        // member.
        assertEquals("renewed", exportRow("/crew/training/export?crewId=" + crewId, "id", id).get("trainingName"));
        assertEquals(200, delete("/crew/training/" + id).getIntValue("code"));
        assertEquals(1, get("/crew/training/list?crewId=" + crewId).getIntValue("total"));
    }

    @Test
    void attachmentsGoToTheFtpServerAndComeBack() throws Exception {
        // A unique owner and dataType keep the counts local. Two texts and then one more give
        // 0-a.txt, 1-a.txt and 0-c.pdf, three files in all.
        String owner = unique("owner");
        String type = unique("t");
        String text = unique("first file");
        assertEquals(200, upload(owner, type, "-a.txt", text, "second").getIntValue("code"));
        assertEquals(200, upload(owner, type, "-c.pdf", "third").getIntValue("code"));
        JSONArray list = files(owner);
        assertEquals(3, list.size());

        JSONObject first = list.stream().map(o -> (JSONObject) o).filter(a -> a.getString("filename").equals("0-a.txt")).findFirst().orElseThrow();
        String id = first.getString("id");
        // The view path is /file/hw/, then the dataType, then the stored alias.
        assertEquals("/file/hw/" + type + "/" + first.getString("filealias"), get("/hw/common/file/viewPath/" + id).getString("data"));
        // The local copy is removed first, so the download must write it again. The reply data is
        // the file name, and the file holds the first upload's text.
        File local = new File(DalvivikConfig.getDownloadPath() + "0-a.txt");
        local.delete();
        assertEquals("0-a.txt", get("/hw/common/file/download/" + id).getString("data"));
        assertEquals(text, Files.readString(local.toPath()));

        // After the delete, two files remain, and downloading the removed id gives 500.
        assertEquals(200, delete("/hw/common/file/" + id).getIntValue("code"));
        assertEquals(2, files(owner).size());
        assertEquals(500, get("/hw/common/file/download/" + id).getIntValue("code"));
    }
}
