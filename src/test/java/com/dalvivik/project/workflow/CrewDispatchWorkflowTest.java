/*
 * Drives the crew dispatch approval flow through the HTTP API, then reads the stored rows directly
 * with JdbcTemplate to check what each step wrote. Both tests create dispatches with newDispatch
 * and submit them as staff. They then act as gmhw to approve or reject, or as staff to roll back.
 * After each step they read the dispatch row, its wf_checkinfo row and its sorted detail states.
 * The helpers are shared, and every dispatch is found by a unique description, so the tests do not
 * rely on each other's data.
 */
package com.dalvivik.project.workflow;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalvivik.project.ApiTestBase;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The approval workflow run with crew dispatch (type cydp, flow seeded in data-workflow.sql):
 * applicant staff (user 12) submits, gmhw (user 26, role 138) approves or rejects.
 */
class CrewDispatchWorkflowTest extends ApiTestBase {

    /**
     * Reads the rows the API writes, so the assertions check stored values and not only the
     * responses.
     */
    @Autowired
    JdbcTemplate jdbc;

    /**
     * "POST" and "PUT" pick their builders, and any other string falls back to GET. The JSON body
     * is attached only when json is non-null. send, from ApiTestBase, performs the request as the
     * named user and returns the parsed response.
     */
    private JSONObject as(String user, String method, String url, String json) throws Exception {
        var request = "POST".equals(method) ? MockMvcRequestBuilders.post(url)
                : "PUT".equals(method) ? MockMvcRequestBuilders.put(url) : MockMvcRequestBuilders.get(url);
        if (json != null) {
            request.contentType(MediaType.APPLICATION_JSON).content(json);
        }
        return send(request, user);
    }

    /** Creates a dispatch as staff through POST /crew/dispatch and returns its id. */
    private String newDispatch() throws Exception {
        // The create response is not read for an id. The new row is found again by this unique
        // description.
        String description = unique("wf-dispatch-");
        JSONObject r = as("staff", "POST", "/crew/dispatch", "{\"dispatchShipId\":\"100\",\"dispatchLocation\":\"青岛\","
                + "\"leaveDay\":\"2026-12-20\",\"description\":\"" + description + "\",\"shipId\":\"102\",\"dispatchList\":[]}");
        assertEquals(200, r.getIntValue("code"), r.toJSONString());
        // queryForObject throws when no row or more than one row matches, so a repeated
        // description would fail here.
        return jdbc.queryForObject("select id from hw_crew_dispatch where description = ?", String.class, description);
    }

    private Map<String, Object> dispatch(String id) {
        // queryForMap requires exactly one row, so an unknown id fails the test at once.
        return jdbc.queryForMap("select status, isWFend, is_wfpass, sent_target from hw_crew_dispatch where id = ?", id);
    }

    private Map<String, Object> checkinfo(String proid) {
        // The tests also call this after a resubmission, so they rely on there being a single
        // wf_checkinfo row per proid; queryForMap throws on two.
        return jdbc.queryForMap("select id, routeid, checkroleid, status, wfend, commituserid from wf_checkinfo where proid = ?", proid);
    }

    /** The detail states of a row, sorted (several may share one second). */
    private List<String> details(String proid) {
        // Sorting by state, not time, keeps the list stable when details share a second. For
        // example, after approval the expected list is 1004001, 1004003, 1004004 in ascending
        // order.
        return jdbc.queryForList("select d.checkstate from wf_checkinfo_detail d join wf_checkinfo c on c.id = d.checkinfoid "
                + "where c.proid = ? order by d.checkstate", String.class, proid);
    }

    /**
     * Matches the id against businessKeyID in the paged "rows" array. A missing array counts as
     * not found instead of throwing.
     */
    private static boolean listHas(JSONObject table, String id) {
        JSONArray rows = table.getJSONArray("rows");
        return rows != null && rows.stream().anyMatch(o -> id.equals(((JSONObject) o).getString("businessKeyID")));
    }

    /**
     * Each step depends on the state the previous one left, so submit, the list views, the
     * timeline and the approval must run in this order.
     */
    @Test
    void submitSeeTheWorkAndApproveToTheEnd() throws Exception {
        String id = newDispatch();

        // job 1: submit
        assertEquals(200, as("staff", "PUT", "/crew/dispatch/" + id, null).getIntValue("code"));
        // After submit, the row holds the in-flow isWFend and is_wfpass "0". The checkinfo row
        // points at role 138, the gmhw role, and records user 12 as the committer.
        Map<String, Object> row = dispatch(id);
        assertEquals("1004004", row.get("status"));
        assertEquals("9001002", row.get("isWFend"));
        assertEquals("0", row.get("is_wfpass"));
        Map<String, Object> ci = checkinfo(id);
        assertEquals("138", ci.get("checkroleid"));
        assertEquals("wf_r_cydp_19", ci.get("routeid"));
        assertEquals("12", ci.get("commituserid"));
        assertEquals(List.of("1004004"), details(id));
        assertEquals(1, jdbc.queryForObject("select count(*) from sys_ccnotice where businesskeyid = ? and type = '2' and roleid = '126'",
                Integer.class, id));
        // A second submit of a row that is already in the flow must fail with 500 and leave
        // isWFend unchanged.
        JSONObject again = as("staff", "PUT", "/crew/dispatch/" + id, null);
        assertEquals(500, again.getIntValue("code"));
        assertEquals("9001002", dispatch(id).get("isWFend"));

        // job 2: the work as the approver, the applicant and someone without the role see it
        assertTrue(listHas(as("gmhw", "GET", "/workFlow/getWFList?formtype=cydp", null), id));
        // "user" lacks role 138 and does not see the work, even with no formtype filter.
        assertFalse(listHas(as("user", "GET", "/workFlow/getWFList", null), id));
        assertTrue(listHas(as("staff", "GET", "/workFlow/getMyWFList?formtype=cydp", null), id));
        assertTrue(listHas(as("gmhw", "GET", "/workFlow/getReCheckedWFList?formtype=cydp", null), id));
        JSONObject main = as("gmhw", "GET", "/workFlow/getMainWFData", null);
        assertEquals(200, main.getIntValue("code"));
        assertFalse(main.getJSONArray("data").isEmpty());
        // The timeline is fetched with PUT. Its first entry is the submit step and its last is the
        // pending step addressed to the approving role.
        JSONArray timeline = as("staff", "PUT", "/workFlow/getCheckedDetailList/" + id, null).getJSONArray("data");
        assertEquals("上报", timeline.getJSONObject(0).getString("checkstate"));
        assertEquals("待【航务经理】审核", timeline.getJSONObject(timeline.size() - 1).getString("checkuserName"));

        // job 3: approve; the flow ends and the cydp callback sets the sync target to the dispatch ship
        assertEquals(200, as("gmhw", "PUT", "/workFlow/wfCheck/" + id + "~1~同意", null).getIntValue("code"));
        // The wfCheck path packs id, decision 1 and remark into one segment split by "~".
        // sent_target becomes 100, the dispatchShipId sent in newDispatch, in place of the shipId
        // 102.
        row = dispatch(id);
        assertEquals("1004001", row.get("status"));
        assertEquals("9001003", row.get("isWFend"));
        assertEquals("1", row.get("is_wfpass"));
        assertEquals("100", row.get("sent_target"));
        // The checkinfo row ends with the same end value as the dispatch row's isWFend.
        ci = checkinfo(id);
        assertEquals("-1", ci.get("checkroleid"));
        assertEquals("9001003", ci.get("wfend"));
        // Approval adds two detail rows to the one written on submit, giving three sorted states.
        assertEquals(List.of("1004001", "1004003", "1004004"), details(id));
        assertEquals(1, jdbc.queryForObject("select count(*) from sys_ccnotice where businesskeyid = ? and type = '3' and userid = '12'",
                Integer.class, id));
        // Once handled, the work leaves gmhw's pending list and appears in its handled list.
        assertTrue(listHas(as("gmhw", "GET", "/workFlow/getMyCheckedWFList?formtype=cydp", null), id));
        assertFalse(listHas(as("gmhw", "GET", "/workFlow/getWFList?formtype=cydp", null), id));
    }

    @Test
    void rejectRollBackAndSubmitAgain() throws Exception {
        // Two dispatches are submitted in one call with comma-separated ids, so one can be
        // rejected and the other rolled back without affecting each other.
        String rejected = newDispatch();
        String rolledBack = newDispatch();
        assertEquals(200, as("staff", "PUT", "/crew/dispatch/" + rejected + "," + rolledBack, null).getIntValue("code"));

        // job 3: reject ends the flow without the callback; the row cannot be submitted again
        assertEquals(200, as("gmhw", "PUT", "/workFlow/wfCheck/" + rejected + "~2~不同意", null).getIntValue("code"));
        // Decision 2 ends the flow with its own end value and keeps is_wfpass "0". sent_target
        // stays 102, the original shipId, which shows the callback did not run.
        Map<String, Object> row = dispatch(rejected);
        assertEquals("1004002", row.get("status"));
        assertEquals("9001005", row.get("isWFend"));
        assertEquals("0", row.get("is_wfpass"));
        assertEquals("102", row.get("sent_target"));
        assertEquals(List.of("1004002", "1004003", "1004004"), details(rejected));
        assertEquals(1, jdbc.queryForObject("select count(*) from sys_ccnotice where businesskeyid = ? and type = '3' and userid = '12'",
                Integer.class, rejected));
        // A rejected row is refused when submitted again, unlike a rolled-back one.
        assertEquals(500, as("staff", "PUT", "/crew/dispatch/" + rejected, null).getIntValue("code"));

        // job 4: roll back, twice is refused, then it can be submitted again
        assertEquals(200, as("staff", "PUT", "/workFlow/reCheck/" + rolledBack + "~x~撤回", null).getIntValue("code"));
        // The applicant's rollback resets status and isWFend, and sets checkroleid to -1, the same
        // value approval leaves.
        row = dispatch(rolledBack);
        assertEquals("1000999", row.get("status"));
        assertEquals("9001001", row.get("isWFend"));
        assertEquals("-1", checkinfo(rolledBack).get("checkroleid"));
        // A second rollback of the same row must fail, and its message must carry the marker 【8】.
        JSONObject twice = as("staff", "PUT", "/workFlow/reCheck/" + rolledBack + "~x~撤回", null);
        assertEquals(500, twice.getIntValue("code"));
        assertTrue(twice.getString("msg").contains("【8】"), twice.toJSONString());
        // Resubmission sends the same checkinfo row back to role 138. The details then hold the
        // rollback state plus two submit states, sorted.
        assertEquals(200, as("staff", "PUT", "/crew/dispatch/" + rolledBack, null).getIntValue("code"));
        assertEquals("9001002", dispatch(rolledBack).get("isWFend"));
        assertEquals("138", checkinfo(rolledBack).get("checkroleid"));
        assertEquals(List.of("1000999", "1004004", "1004004"), details(rolledBack));

        // job 5: only ck implements void; for cydp the callback returns nothing and the row is unchanged
        assertNull(as("staff", "PUT", "/workFlow/invalid/" + rolledBack + "~cydp", null));
        // send returns null for the cydp void call, and the row keeps its in-flow isWFend.
        assertEquals("9001002", dispatch(rolledBack).get("isWFend"));
    }
}
