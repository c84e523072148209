/*
 * Drives the crew HTTP endpoints end to end through helpers inherited from CrewApiTest, and checks
 * each result in the JSON the endpoints return. Each test creates its own crew under a unique
 * name, so name filters and totals see only that test's rows. The first test takes a crew record
 * through list filters, a partial edit, export and a batch delete. The second attaches education
 * and employment records to one crew. The third edits and exports a service-history record and
 * checks that another account is refused.
 */
package com.dalvivik.project.crew;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/** J3, J4, J5, J7: crew records, education, employment history and service history. */
class CrewRecordTest extends CrewApiTest {

    @Test
    void crewAreListedByNameAndStatusEditedExportedAndDeleted() throws Exception {
        // The unique tag is a prefix of both names, so filtering by it must return exactly these
        // two records and nothing else.
        String tag = unique("crew");
        String onBoard = addCrew(tag + "-a", "1", "100", "1", "2024-03-01");
        String ashore = addCrew(tag + "-b", "2", null, "2", "2024-09-01");

        JSONObject byName = get("/hw/crew/list?pageNum=1&pageSize=10&userCname=" + tag);
        assertEquals(2, byName.getIntValue("total"));
        assertTrue(has(byName.getJSONArray("rows"), ashore) && has(byName.getJSONArray("rows"), onBoard));
        // Status 5 must return the crew added with status argument 2 and leave out the one added
        // with 1, while status 1 does the reverse; neither call sends pageNum.
        JSONArray notOnBoard = get("/hw/crew/list?userCname=" + tag + "&personStatus=5").getJSONArray("rows");
        assertTrue(has(notOnBoard, ashore) && !has(notOnBoard, onBoard));
        JSONArray onBoardOnly = get("/hw/crew/list?userCname=" + tag + "&personStatus=1").getJSONArray("rows");
        assertTrue(has(onBoardOnly, onBoard) && !has(onBoardOnly, ashore));

        // Only id and telphone are sent; the read below checks that userCname, absent from the
        // request, keeps its value.
        Map<String, Object> edit = new HashMap<>();
        edit.put("id", onBoard);
        edit.put("telphone", "13800000001");
        assertEquals(200, put("/hw/crew", edit).getIntValue("code"));
        JSONObject one = get("/hw/crew/" + onBoard).getJSONObject("data");
        assertEquals("13800000001", one.getString("telphone"));
        assertEquals(tag + "-a", one.getString("userCname"));

        // The export is searched for the row whose name column holds the first crew, and that
        // row's service-start column must equal the last argument passed to addCrew.
        assertEquals("2024-03-01", exportRow("/hw/crew/export?userCname=" + tag + "-a", "名字", tag + "-a").get("当前服务开始时间"));

        // Both ids go in one comma-separated path segment, and the total of 0 under the tag
        // afterwards shows that both were removed.
        assertEquals(200, delete("/hw/crew/" + onBoard + "," + ashore).getIntValue("code"));
        assertEquals(0, get("/hw/crew/list?userCname=" + tag).getIntValue("total"));
    }

    @Test
    void educationAndEmploymentRecordsBelongToTheirCrew() throws Exception {
        String crew = addCrew(unique("edu"), "2", null, "3", null);
        Map<String, Object> edu = new HashMap<>();
        edu.put("crewId", crew);
        edu.put("school", "Dalian Maritime University");
        edu.put("major", "Navigation");
        edu.put("diploma", "Bachelor");
        edu.put("startTime", "2010-09-01");
        edu.put("finishTime", "2014-07-01");
        String e1 = post("/hw/crew/edu", edu).getJSONObject("data").getString("id");
        edu.put("school", "Jimei University");
        String e2 = post("/hw/crew/edu", edu).getJSONObject("data").getString("id");
        assertEquals(2, get("/hw/crew/edu/list?crewId=" + crew).getIntValue("total"));
        // Without crewId the list returns nothing, so these records can only be reached through
        // their crew.
        assertEquals(0, get("/hw/crew/edu/list").getIntValue("total"));
        Map<String, Object> eduEdit = new HashMap<>();
        eduEdit.put("id", e1);
        eduEdit.put("school", "Shanghai Maritime University");
        assertEquals(200, put("/hw/crew/edu", eduEdit).getIntValue("code"));
        assertEquals(200, delete("/hw/crew/edu/" + e2).getIntValue("code"));
        JSONArray eduRows = get("/hw/crew/edu/list?crewId=" + crew).getJSONArray("rows");
        assertEquals(1, eduRows.size());
        JSONObject e = eduRows.getJSONObject(0);
        // Joining the five fields checks in one assertion that only school changed and that the
        // dates come back as plain yyyy-MM-dd.
        assertEquals("Shanghai Maritime University|Navigation|Bachelor|2010-09-01|2014-07-01", String.join("|", e.getString("school"),
                e.getString("major"), e.getString("diploma"), e.getString("startTime"), e.getString("finishTime")));

        Map<String, Object> job = new HashMap<>();
        job.put("crewId", crew);
        job.put("startTime", "2015-01-01");
        job.put("finishTime", "2018-12-31");
        job.put("historyShip", "Ocean 1");
        String j1 = post("/hw/crew/employmentRecord", job).getJSONObject("data").getString("id");
        job.put("historyShip", "Ocean 2");
        // Dropping finishTime makes the second employment record open-ended; the edit below then
        // closes it, and the anyMatch confirms that the date was stored.
        job.remove("finishTime");
        String j2 = post("/hw/crew/employmentRecord", job).getJSONObject("data").getString("id");
        Map<String, Object> jobEdit = new HashMap<>();
        jobEdit.put("id", j2);
        jobEdit.put("finishTime", "2023-06-30");
        assertEquals(200, put("/hw/crew/employmentRecord", jobEdit).getIntValue("code"));
        JSONArray jobs = get("/hw/crew/employmentRecord/list?crewId=" + crew).getJSONArray("rows");
        assertEquals(2, jobs.size());
        assertTrue(jobs.stream().anyMatch(r -> "2023-06-30".equals(((JSONObject) r).getString("finishTime"))));
        assertEquals(200, delete("/hw/crew/employmentRecord/" + j1).getIntValue("code"));
        // Deleting an id that is already gone answers 500, not 200.
        assertEquals(500, delete("/hw/crew/employmentRecord/" + j1).getIntValue("code"));
        assertEquals(1, get("/hw/crew/employmentRecord/list?crewId=" + crew).getIntValue("total"));
    }

    @Test
    void serviceHistoryNeedsItsPermissions() throws Exception {
        String crew = addCrew(unique("svc"), "1", "100", "2", "2024-01-01");
        Map<String, Object> svc = new HashMap<>();
        svc.put("crewId", crew);
        svc.put("shipId", "100");
        svc.put("startTime", "2024-01-01");
        svc.put("status", "1");
        svc.put("remark", unique("svc"));
        assertEquals(200, post("/hw/crew/serviceHistory", svc).getIntValue("code"));
        // The new record is looked up by crewId on a first page of five rows, so it must be among
        // those five; otherwise orElseThrow fails the test.
        JSONObject mine = get("/hw/crew/serviceHistory/list?pageNum=1&pageSize=5").getJSONArray("rows").stream()
                .map(r -> (JSONObject) r).filter(r -> crew.equals(r.getString("crewId"))).findFirst().orElseThrow();
        String id = mine.getString("id");

        Map<String, Object> edit = new HashMap<>();
        edit.put("id", id);
        edit.put("finishTime", "2024-12-01");
        edit.put("status", "5");
        assertEquals(200, put("/hw/crew/serviceHistory", edit).getIntValue("code"));
        assertEquals("5", get("/hw/crew/serviceHistory/" + id).getJSONObject("data").getString("status"));
        // Unlike the list responses, the export renders finishTime with a time of day.
        assertEquals("2024-12-01 00:00:00", exportRow("/hw/crew/serviceHistory/export", "id", id).get("finishTime"));

        // The same requests sent as the account named user are refused with 403, while the default
        // account below may delete; after that, the read returns no data.
        assertEquals(403, send(MockMvcRequestBuilders.get("/hw/crew/serviceHistory/" + id), "user").getIntValue("code"));
        assertEquals(403, send(MockMvcRequestBuilders.delete("/hw/crew/serviceHistory/" + id), "user").getIntValue("code"));
        assertEquals(200, delete("/hw/crew/serviceHistory/" + id).getIntValue("code"));
        assertNull(get("/hw/crew/serviceHistory/" + id).get("data"));
    }
}
