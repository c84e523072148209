/*
 * Drives the ship-to-shore sync end to end in one database. A crew row made through the API is
 * packed by sentMsgTask running as location 100, and linkToShore moves the zip into the shore's
 * inbox folder. The row is then deleted and restored by getMsgTask running as location 102.
 * inboxFile and message build inbox files directly, skipping the ship side, so the tests can feed
 * applied, unknown, broken and mis-named messages. listing and msgGet read back the FTP folders
 * and the received-message rows. Every task call is wrapped in the inherited as, which puts the
 * previous Redis location back afterwards.
 */
package com.dalvivik.project.sync;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalvivik.project.core.common.utils.ZipUtils;
import com.dalvivik.project.core.common.utils.file.FileUtils;
import com.dalvivik.project.core.framework.config.DalvivikConfig;
import com.dalvivik.project.core.framework.ftp.FTPClientFactory;
import com.dalvivik.project.core.framework.ftp.FTPClientTemplate;
import com.dalvivik.project.synch.domain.SynchTransMsgSent;
import com.dalvivik.project.task.getMsgTask;
import com.dalvivik.project.task.sentMsgTask;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.net.ftp.FTPClient;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The sync tasks over the FTP server: sentMsgTask zips the queued messages to Sync/FileSent/<target>, the transfer
 * link moves the file to Sync/FileGet/<source>, getMsgTask checks, unzips and applies it.
 */
class SyncFileTransferTest extends SyncTestBase {

    /**
     * The task beans are called directly rather than through sys_job, so each assertion can follow
     * its run straight away.
     */
    @Autowired sentMsgTask sentMsgTask;
    @Autowired getMsgTask getMsgTask;
    /**
     * ftp is used for listing and uploading. ftpClientFactory hands out a raw FTPClient, which
     * linkToShore needs for makeDirectory and rename and must disconnect itself.
     */
    @Autowired FTPClientTemplate ftp;
    @Autowired FTPClientFactory ftpClientFactory;

    /**
     * Passes the path segments to queryFile and keeps only the filename of each entry. A null
     * result becomes an empty list, so a contains check simply returns false instead of throwing.
     */
    private List<String> listing(String... dirs) {
        List<Map> files = ftp.queryFile(Arrays.asList(dirs));
        return files == null ? List.of() : files.stream().map(m -> (String) m.get("filename")).toList();
    }

    /** What the transfer link does: Sync/FileSent/102/name (ship's outbox for the shore) -> Sync/FileGet/100/name. */
    private void linkToShore(String name) throws Exception {
        // The finally block returns this client through disconnect even when the rename assertion
        // fails.
        FTPClient client = ftpClientFactory.getFTPClient();
        try {
            // Parents are created before their children. The boolean results are ignored, so a
            // folder that already exists does not stop the test.
            for (String dir : new String[]{"Sync", "Sync/FileGet", "Sync/FileGet/100"}) {
                client.makeDirectory(dir);
            }
            // The rename happens on the server. If it fails, the server's last reply becomes the
            // assertion message.
            assertTrue(client.rename("Sync/FileSent/102/" + name, "Sync/FileGet/100/" + name), client.getReplyString());
        } finally {
            ftpClientFactory.disconnect(client);
        }
    }

    /** A sync file as the ship sends it, put straight into the shore's inbox; returns its name. */
    private String inboxFile(String namePrefix, Object... messages) throws Exception {
        // Temporary files go in the synch folder under the configured sync path; mkdirs creates it
        // on first use.
        File dir = new File(DalvivikConfig.getSynchPath() + "/synch");
        dir.mkdirs();
        // A unique base name keeps this file apart from others built in the same folder.
        String base = dir + "/" + unique("t");
        // All messages go into one JSON array in a single .trf file, which is then zipped beside
        // it.
        FileUtils.writeToTrf(JSON.toJSONString(Arrays.asList(messages)), base + ".trf");
        ZipUtils.zipFile(base + ".trf");
        // Only the zip bytes are kept in memory. Both local files are deleted before the upload.
        byte[] zip = Files.readAllBytes(new File(base + ".zip").toPath());
        FileUtils.deleteFile(base + ".trf");
        FileUtils.deleteFile(base + ".zip");
        // Names take the form <md5 of the zip bytes>_<millis>.zip. When a prefix is given it
        // replaces the hash, so a 32-hex prefix that is not the real hash gives a name that does
        // not match the content.
        String name = (namePrefix != null ? namePrefix : DigestUtils.md5Hex(zip)) + "_" + System.currentTimeMillis() + ".zip";
        // Sync/FileGet/100 is where the shore expects files from the ship.
        assertTrue(ftp.JobfileUpload(Arrays.asList("Sync", "FileGet", "100"), name, new ByteArrayInputStream(zip)));
        return name;
    }

    /**
     * Builds a message queued from 100 to 102 with status 1. Its unique id is kept by the
     * receiver, so the test can find it later in synch_trans_msg_get; the body is stored as a JSON
     * string.
     */
    private SynchTransMsgSent message(String yestyle, Object body) {
        SynchTransMsgSent m = new SynchTransMsgSent();
        m.setId(unique("m"));
        m.setLocation("100");
        m.setSentTarget("102");
        m.setYestyle(yestyle);
        m.setMsg(JSON.toJSONString(body));
        m.setTime(new Date());
        m.setStatus("1");
        return m;
    }

    /**
     * Returns "-" when no row has this id, so the same helper can assert absence. The column is
     * concatenated into the SQL, so callers pass only fixed column names.
     */
    private String msgGet(String id, String column) {
        return jdbc.query("select " + column + " from synch_trans_msg_get where id=?", rs -> rs.next() ? rs.getString(1) : "-", id);
    }

    @Test
    void rowMadeOnShipArrivesOnShoreThroughFtp() throws Exception {
        JSONObject r = post("/hw/crew", Map.of("userCname", unique("ftp"), "personStatus", "1"));
        String crew = r.getJSONObject("data").getString("id");

        // The packed message gets status 1, and its attachid points at the synch_trans_file_sent
        // row of the zip.
        as("100", () -> sentMsgTask.handleMsg());
        Map<String, Object> sent = jdbc.queryForMap("select * from synch_trans_msg_sent where yestyle='cr' and msg like ?", "%" + crew + "%");
        assertEquals("1", sent.get("status"));
        Map<String, Object> file = jdbc.queryForMap("select * from synch_trans_file_sent where id=?", sent.get("attachid"));
        String name = (String) file.get("filename");
        // The name must be 32 lowercase hex digits, an underscore, a millisecond timestamp and
        // .zip.
        assertTrue(name.matches("[0-9a-f]{32}_\\d+\\.zip"), name);
        assertEquals("100", file.get("location"));
        assertEquals("102", file.get("sent_target"));
        assertTrue(listing("Sync", "FileSent", "102").contains(name));
        // flags returns is_sent/sent_status. Here 1/1 means the ship-side row has been marked as
        // sent.
        assertEquals("1/1", flags("hw_crew", "id", crew));

        // After the move the crew row is deleted, so the shore side starts without it even though
        // both sides share one database.
        linkToShore(name);
        jdbc.update("delete from hw_crew where id=?", crew);
        as("102", () -> getMsgTask.handleMsg());

        // The row is back, with is_sent 0 and sent_status 3 as set on the receiving side.
        assertEquals("0/3", flags("hw_crew", "id", crew));
        // The received row keeps the sender's message id. Status 1 means applied, get_target names
        // the sender and attach_id links to the file record.
        assertEquals("1", msgGet((String) sent.get("id"), "status"));
        assertEquals("100", msgGet((String) sent.get("id"), "get_target"));
        Map<String, Object> got = jdbc.queryForMap("select * from synch_trans_file_get where file_name=?", name);
        assertEquals("102", got.get("location"));
        assertEquals(got.get("id"), msgGet((String) sent.get("id"), "attach_id"));
        // the file stays on the server but is not fetched again
        as("102", () -> getMsgTask.handleMsg());
        // A count of 1 after a second run shows that a name already in synch_trans_file_get is not
        // recorded twice.
        assertEquals(1, jdbc.queryForObject("select count(*) from synch_trans_file_get where file_name=?", Integer.class, name));
    }

    @Test
    void leavesQueuedWithTheirCrewInOneRunApplyInOrderOnShore() throws Exception {
        // A unique dispatch location tags this test's five leaves, so every later query and delete
        // touches only them.
        String place = unique("Zhoushan");
        for (int i = 0; i < 5; i++) {
            String crew = post("/hw/crew", Map.of("userCname", unique("ord"), "personStatus", "1")).getJSONObject("data").getString("id");
            // Each leave request covers one freshly created crew member; code 200 means the API
            // accepted it.
            assertEquals(200, post("/hw/crew/leave", Map.of("leaveDay", "2026-12-20", "dispatchLocation", place,
                    "applyDetails", List.of(Map.of("crewId", crew, "rank", "1")))).getIntValue("code"));
        }
        List<String> leaves = jdbc.queryForList("select id from hw_crew_leave where dispatch_location=?", String.class, place);
        // A single PUT carries all five leave ids, joined by commas, in its path.
        assertEquals(200, put("/hw/crew/leave/" + String.join(",", leaves), null).getIntValue("code"));

        // one sentMsgTask run queues the crew members (cr), then the leaves (cl), mostly within one second, into one file
        as("100", () -> sentMsgTask.handleMsg());
        // Each cl message is joined to its zip. Only the first row's file is moved, so all five
        // messages must share that file for the test to pass.
        List<Map<String, Object>> sent = jdbc.queryForList("select m.id, f.filename from synch_trans_msg_sent m join synch_trans_file_sent f"
                + " on f.id=m.attachid where m.yestyle='cl' and m.msg like ?", "%" + place + "%");
        assertEquals(5, sent.size());
        linkToShore((String) sent.get(0).get("filename"));
        // The crew rows are removed through the leave details before the leaves themselves,
        // because the subquery needs the leave rows to still exist.
        jdbc.update("delete from hw_crew where id in (select d.crew_id from hw_crew_leave_detail d join hw_crew_leave l on l.id=d.leave_id"
                + " where l.dispatch_location=?)", place);
        jdbc.update("delete from hw_crew_leave where dispatch_location=?", place);
        as("102", () -> getMsgTask.handleMsg());

        for (Map<String, Object> m : sent) {
            assertEquals("1", msgGet((String) m.get("id"), "status"));
        }
        // One hw_crew_dispatch row per leave is the visible result of applying all five cl
        // messages.
        assertEquals(5, jdbc.queryForObject("select count(*) from hw_crew_dispatch where dispatch_location=?", Integer.class, place));
    }

    @Test
    void inboxFilesAreCheckedStoredAndApplied() throws Exception {
        // applied at once: a good message, one of an unknown kind and a dispatch without its detail list;
        // the failing ones are kept with status 3 and the reason, the good one stays applied
        String crew = unique("c");
        // cr restores a crew row, zz is a yestyle with no business type behind it, and cd carries
        // only an id, without its detail list.
        SynchTransMsgSent good = message("cr", Map.of("id", crew, "userCname", crew));
        SynchTransMsgSent unknown = message("zz", Map.of("id", unique("x")));
        SynchTransMsgSent broken = message("cd", Map.of("id", unique("d")));
        // A null prefix names the file by its real MD5, so the file passes the name check.
        String name = inboxFile(null, good, unknown, broken);
        as("102", () -> getMsgTask.handleMsg());
        assertEquals("0/3", flags("hw_crew", "id", crew));
        assertEquals("1", msgGet(good.getId(), "status"));
        assertEquals("3", msgGet(unknown.getId(), "status"));
        // The reason for the failure is stored in remark.
        assertEquals("不存在该业务类型!", msgGet(unknown.getId(), "remark"));
        assertEquals("3", msgGet(broken.getId(), "status"));
        // The file is recorded once, even though two of its messages failed.
        assertEquals(1, jdbc.queryForObject("select count(*) from synch_trans_file_get where file_name=?", Integer.class, name));

        // only stored (status 0), then applied by the fault run
        String later = unique("c");
        SynchTransMsgSent stored = message("cr", Map.of("id", later, "userCname", later));
        inboxFile(null, stored);
        // notHandleMsg stores the message with status 0 but applies nothing, so flags still finds
        // no crew row.
        as("102", () -> getMsgTask.notHandleMsg());
        assertEquals("0", msgGet(stored.getId(), "status"));
        assertEquals("-", flags("hw_crew", "id", later));
        // The fault run applies the stored status-0 message, while the earlier status-3 message
        // stays at 3.
        as("102", () -> getMsgTask.handleMsgByFault());
        assertEquals("1", msgGet(stored.getId(), "status"));
        assertEquals("0/3", flags("hw_crew", "id", later));
        assertEquals("3", msgGet(unknown.getId(), "status"));

        // a file whose name does not carry its MD5 is deleted from the server and nothing is applied
        String bad = unique("c");
        SynchTransMsgSent badMsg = message("cr", Map.of("id", bad, "userCname", bad));
        // A 32-hex-digit prefix that is not the zip's hash, so the file name and its content
        // disagree.
        String badName = inboxFile("0123456789abcdef0123456789abcdef", badMsg);
        assertTrue(listing("Sync", "FileGet", "100").contains(badName));
        as("102", () -> getMsgTask.handleMsg());
        // After the run the file has gone from the inbox, and no file record, message row or crew
        // row was created from it.
        assertFalse(listing("Sync", "FileGet", "100").contains(badName));
        assertEquals(0, jdbc.queryForObject("select count(*) from synch_trans_file_get where file_name=?", Integer.class, badName));
        assertEquals("-", msgGet(badMsg.getId(), "status"));
        assertEquals("-", flags("hw_crew", "id", bad));
    }
}
