/*
 * Integration tests for crew sign-off requests, for turning them into dispatches, and for editing
 * and confirming dispatches. Each test ties its rows to a unique dispatch location and filters
 * lists by it. Reporting a request changes crew statuses. Transferring copies requests into new
 * dispatches. Confirming an approved dispatch updates crew records and service history exactly
 * once. The approval step is simulated by writing is_wfpass directly through JdbcTemplate.
 */
package com.dalvivik.project.crew;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/** J8, J9, J10, J12: sign-off requests, their conversion into dispatches, dispatches and their confirmation. */
class CrewLeaveDispatchTest extends CrewApiTest {

    @Autowired
    private JdbcTemplate jdbc;

    /**
     * A null style leaves the key out of the map, so the server decides the style.
     */
    private static Map<String, Object> detail(String crewId, String rank, int sort, String style) {
        Map<String, Object> d = new HashMap<>();
        d.put("crewId", crewId);
        d.put("rank", rank);
        d.put("sortId", sort);
        if (style != null) {
            d.put("style", style);
        }
        return d;
    }

    /**
     * Expects exactly one request at the unique location and returns it.
     */
    private JSONObject leave(String location) throws Exception {
        JSONArray rows = get("/hw/crew/leave/list?dispatchLocation=" + location).getJSONArray("rows");
        assertEquals(1, rows.size());
        return rows.getJSONObject(0);
    }

    private String crewStatus(String crewId) throws Exception {
        return get("/hw/crew/" + crewId).getJSONObject("data").getString("personStatus");
    }

    @Test
    void signOffRequestIsEditedAndReportedOnce() throws Exception {
        String a = addCrew(unique("la"), "1", "100", "1", "2024-01-01");
        String b = addCrew(unique("lb"), "1", "100", "2", "2024-01-01");
        String place = unique("Xiamen");
        Map<String, Object> req = new HashMap<>();
        req.put("leaveDay", "2026-12-20");
        req.put("dispatchLocation", place);
        // Crew b is sent first with sortId 2 and crew a second with sortId 1.
        req.put("applyDetails", List.of(detail(b, "2", 2, null), detail(a, "1", 1, null)));
        assertEquals(200, post("/hw/crew/leave", req).getIntValue("code"));

        JSONObject stored = leave(place);
        String id = stored.getString("id");
        // New requests get a code of "LE" followed by digits and status 1000000.
        assertTrue(stored.getString("applyCode").matches("LE\\d+"), stored.getString("applyCode"));
        assertEquals("1000000", stored.getString("status"));
        JSONArray details = stored.getJSONArray("applyDetails");
        // Stored details come back ordered by sortId, so crew a is first.
        assertEquals(a, details.getJSONObject(0).getString("crewId"));
        // The detail is enriched with the crew's name, which was never sent.
        assertNotNull(details.getJSONObject(1).getString("userCname"));
        assertEquals(id, get("/hw/crew/leave/" + id).getJSONObject("data").getString("id"));

        req.put("id", id);
        req.put("applyDetails", List.of(detail(a, "3", 1, null)));
        // The update replaces the detail list as a whole: only crew a remains, now with rank 3.
        assertEquals(200, put("/hw/crew/leave", req).getIntValue("code"));
        assertEquals(1, leave(place).getJSONArray("applyDetails").size());
        assertEquals("3", leave(place).getJSONArray("applyDetails").getJSONObject(0).getString("rank"));
        // The export writes leaveDay with a time part of 00:00:00.
        assertEquals("2026-12-20 00:00:00", exportRow("/hw/crew/leave/export", "id", id).get("leaveDay"));

        // A PUT with no body reports the request: crew a, still in the details, moves to status 4,
        // while crew b, already removed, stays at 1.
        assertEquals(200, put("/hw/crew/leave/" + id, null).getIntValue("code"));
        assertEquals("4", crewStatus(a));
        assertEquals("1", crewStatus(b));
        JSONObject reported = leave(place);
        // Reporting sets status 1004001, iswfend 9001003 and isWfpass "1".
        assertEquals("1004001", reported.getString("status"));
        assertEquals("9001003", reported.getString("iswfend"));
        assertEquals("1", reported.getString("isWfpass"));

        // a second request for a crew already being dispatched is refused, and nothing of it is kept
        String place2 = unique("Sanya");
        // Dropping the id makes the next POST create a new request instead of updating the old
        // one.
        req.remove("id");
        req.put("dispatchLocation", place2);
        req.put("applyDetails", List.of(detail(b, "2", 1, null), detail(a, "1", 2, null)));
        post("/hw/crew/leave", req);
        String id2 = leave(place2).getString("id");
        // Crew a already has status 4, so reporting fails with 500. Crew b, listed first, keeps
        // status 1 and the request stays at 1000000, so none of the report was applied.
        assertEquals(500, put("/hw/crew/leave/" + id2, null).getIntValue("code"));
        assertEquals("1", crewStatus(b));
        assertEquals("1000000", leave(place2).getString("status"));

        // A request that failed to report can still be deleted.
        assertEquals(200, delete("/hw/crew/leave/" + id2).getIntValue("code"));
        assertEquals(0, get("/hw/crew/leave/list?dispatchLocation=" + place2).getIntValue("total"));
    }

    @Test
    void signOffRequestsBecomeDispatchesOnEveryCall() throws Exception {
        String a = addCrew(unique("ta"), "1", "100", "1", "2024-01-01");
        String place = unique("Ningbo");
        Map<String, Object> req = new HashMap<>();
        req.put("leaveDay", "2026-12-21");
        req.put("dispatchLocation", place);
        req.put("applyDetails", List.of(detail(a, "5", 1, null)));
        post("/hw/crew/leave", req);
        // a plain GET or a user without the permission transfers nothing
        get("/hw/crew/leave/trans");
        assertEquals(403, send(MockMvcRequestBuilders.post("/hw/crew/leave/trans"), "user").getIntValue("code"));
        assertEquals(0, get("/crew/dispatch/list?dispatchLocation=" + place).getIntValue("total"));

        // Each admin POST adds one more dispatch for the same request, so after call n there are
        // n, each built the same way.
        for (int call = 1; call <= 2; call++) {
            post("/hw/crew/leave/trans", null);
            JSONArray dispatches = get("/crew/dispatch/list?dispatchLocation=" + place).getJSONArray("rows");
            assertEquals(call, dispatches.size());
            for (Object o : dispatches) {
                JSONObject d = (JSONObject) o;
                assertTrue(d.getString("applyCode").startsWith("DI"));
                // Each dispatch gets an "DI" code, iswfend 9001001, and one entry for crew a with
                // style "1" and the request's rank 5.
                assertEquals("9001001", d.getString("iswfend"));
                JSONArray list = d.getJSONArray("dispatchList");
                assertEquals(1, list.size());
                assertEquals(a, list.getJSONObject(0).getString("crewId"));
                assertEquals("1", list.getJSONObject(0).getString("style"));
                assertEquals("5", list.getJSONObject(0).getString("rank"));
            }
        }
    }

    @Test
    void dispatchIsEditedAndConfirmedOnceAfterApproval() throws Exception {
        String leaving = addCrew(unique("da"), "1", "100", "1", "2024-01-01");
        // The joining crew starts with status 2 and no ship or join date.
        String joining = addCrew(unique("db"), "2", null, "2", null);
        // Opens a service row on ship 100 for the leaving crew, which confirmation must close.
        Map<String, Object> svc = new HashMap<>();
        svc.put("crewId", leaving);
        svc.put("shipId", "100");
        svc.put("startTime", "2024-01-01");
        svc.put("status", "1");
        post("/hw/crew/serviceHistory", svc);

        String place = unique("Qingdao");
        Map<String, Object> req = new HashMap<>();
        req.put("leaveDay", "2026-12-25");
        req.put("dispatchLocation", place);
        req.put("dispatchShipId", "100");
        req.put("dispatchList", List.of(detail(leaving, "9", 1, "1")));
        assertEquals(200, post("/crew/dispatch", req).getIntValue("code"));
        JSONObject stored = get("/crew/dispatch/list?dispatchLocation=" + place).getJSONArray("rows").getJSONObject(0);
        String id = stored.getString("id");
        assertEquals("1000000", stored.getString("status"));

        req.put("id", id);
        // The edit keeps the leaving crew with style 1 and adds the joining crew with style 2 and
        // rank 3.
        req.put("dispatchList", List.of(detail(leaving, "1", 1, "1"), detail(joining, "3", 2, "2")));
        assertEquals(200, put("/crew/dispatch", req).getIntValue("code"));
        JSONObject vo = get("/crew/dispatch/" + id).getJSONObject("data");
        assertEquals(2, vo.getJSONArray("dispatchList").size());
        assertEquals(place, exportRow("/crew/dispatch/export", "id", id).get("dispatchLocation"));

        // Confirming before approval fails with 500.
        assertEquals(500, put("/crew/dispatch/confirmDispatch", vo).getIntValue("code"));
        // the approval (workflow issue) marks the dispatch passed
        jdbc.update("update hw_crew_dispatch set is_wfpass = '1' where id = ?", id);
        // The dispatch is reloaded so the confirm body carries the passed flag.
        vo = get("/crew/dispatch/" + id).getJSONObject("data");
        assertEquals(200, put("/crew/dispatch/confirmDispatch", vo).getIntValue("code"));
        // A second confirm of the same dispatch is refused with 500.
        assertEquals(500, put("/crew/dispatch/confirmDispatch", vo).getIntValue("code"));

        JSONObject left = get("/hw/crew/" + leaving).getJSONObject("data");
        // The leaving crew moves to status 2 with the dispatch's leave day; the joining crew moves
        // to status 1 with that day as join date and rank 3.
        assertEquals("2", left.getString("personStatus"));
        assertEquals("2026-12-25", left.getString("leaveDay"));
        JSONObject joined = get("/hw/crew/" + joining).getJSONObject("data");
        assertEquals("1", joined.getString("personStatus"));
        assertEquals("2026-12-25", joined.getString("joinedDay"));
        assertEquals("3", joined.getString("rank"));
        // The confirmer's id is stored, and it is "1" for the admin login used here.
        assertEquals("1", get("/crew/dispatch/" + id).getJSONObject("data").getString("confirmUserId"));

        // The leaving crew's single service row is closed with status 5 and the dispatch location
        // as down_location.
        List<Map<String, Object>> closed = jdbc.queryForList("select * from hw_crew_service where crew_id = ?", leaving);
        assertEquals(1, closed.size());
        assertEquals("5", closed.get(0).get("status"));
        assertEquals(place, closed.get(0).get("down_location"));
        // The joining crew gets one new service row with status 1 that points back to this
        // dispatch.
        List<Map<String, Object>> opened = jdbc.queryForList("select * from hw_crew_service where crew_id = ?", joining);
        assertEquals(1, opened.size());
        assertEquals("1", opened.get(0).get("status"));
        assertEquals(id, opened.get(0).get("up_dispatch_id"));

        // A confirmed dispatch can still be deleted, and the list at its location is then empty.
        assertEquals(200, delete("/crew/dispatch/" + id).getIntValue("code"));
        assertEquals(0, get("/crew/dispatch/list?dispatchLocation=" + place).getIntValue("total"));
    }
}
