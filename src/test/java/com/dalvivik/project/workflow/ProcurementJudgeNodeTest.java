/*
 * Checks that the cg procurement flow picks its approver by amount. Procurement rows are inserted
 * straight into the database and then submitted through the workflow report API. The one test
 * submits a low and a high amount together and checks each one's role, route and who sees it
 * pending. It then submits from another department and tries an amount no condition accepts. Last,
 * a director approves the high one to the end. Ids are unique per run, so repeated runs do not
 * clash.
 */
package com.dalvivik.project.workflow;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalvivik.project.ApiTestBase;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The cg flow goes through a judge node: IsLessThanTenThousand -> department head (117, depthead),
 * IsMoreThanTenThousand -> centre director (124, director). Submitted through PUT /workFlow/report/{ids~cg}.
 */
class ProcurementJudgeNodeTest extends ApiTestBase {

    @Autowired
    JdbcTemplate jdbc;

    /** A minimal procurement of applicant staff (user 12), inquiry done (10), with one line. */
    private String procurement(String amount) {
        // The id also serves as apply_code. The single line item takes the same id with "i"
        // appended, and its unitprice and amount both equal the header amount.
        String id = unique("wfcg");
        // amount is passed as a string, so a non-numeric value such as "abc" can be stored and
        // later fail every judge condition.
        jdbc.update("insert into cg_procurement (id, apply_code, apply_target, ship_id, content, amount, status, inquiry_style, iswfend,"
                + " is_sent, sent_status, is_wfpass, create_by, create_time, del_flag)"
                + " values (?, ?, 'cg', '102', '采购测试', ?, '1000000', '10', '9001001', '0', '0', '0', '12', now(), '0')", id, id, amount);
        jdbc.update("insert into cg_procurement_info (id, procurementid, ship_id, content, number, unitprice, amount, create_by, create_time, del_flag)"
                + " values (?, ?, '102', '泵', '1', ?, ?, '12', now(), '0')", id + "i", id, amount, amount);
        return id;
    }

    /**
     * Reads one column of one row as a string, and throws if no row matches.
     */
    private String field(String sql, String id) {
        return jdbc.queryForObject(sql, String.class, id);
    }

    private static boolean pendingHas(JSONObject table, String id) {
        JSONArray rows = table.getJSONArray("rows");
        return rows != null && rows.stream().anyMatch(o -> id.equals(((JSONObject) o).getString("businessKeyID")));
    }

    @Test
    void amountChoosesTheApprovalNode() throws Exception {
        // 9999.99 and 10000 sit on either side of the ten-thousand boundary. The first must reach
        // role 117 and the second 124, so 10000 itself takes the more-than branch.
        String low = procurement("9999.99");
        String high = procurement("10000");
        String bad = procurement("abc");

        // Both ids go into one report call, comma-separated, with the form type after "~".
        JSONObject r = send(MockMvcRequestBuilders.put("/workFlow/report/" + low + "," + high + "~cg"), "staff");
        assertEquals(200, r.getIntValue("code"), r.toJSONString());
        assertEquals("117", field("select checkroleid from wf_checkinfo where proid = ?", low));
        assertEquals("wf_r_cg_1a9", field("select routeid from wf_checkinfo where proid = ?", low));
        assertEquals("124", field("select checkroleid from wf_checkinfo where proid = ?", high));
        assertEquals("wf_r_cg_1b9", field("select routeid from wf_checkinfo where proid = ?", high));
        assertEquals("9001002", field("select iswfend from cg_procurement where id = ?", high));

        // depthead sees only the low one and director only the high one, matching the role held by
        // each checkinfo row.
        assertTrue(pendingHas(send(MockMvcRequestBuilders.get("/workFlow/getWFList?formtype=cg"), "depthead"), low));
        assertFalse(pendingHas(send(MockMvcRequestBuilders.get("/workFlow/getWFList?formtype=cg"), "depthead"), high));
        assertTrue(pendingHas(send(MockMvcRequestBuilders.get("/workFlow/getWFList?formtype=cg"), "director"), high));

        // a department head sees only work submitted from his own department (shipstaff is in dept 103)
        String otherDept = procurement("500");
        // shipstaff's submission still goes to role 117, yet depthead does not see it, because of
        // the department check.
        assertEquals(200, send(MockMvcRequestBuilders.put("/workFlow/report/" + otherDept + "~cg"), "shipstaff").getIntValue("code"));
        assertEquals("117", field("select checkroleid from wf_checkinfo where proid = ?", otherDept));
        assertFalse(pendingHas(send(MockMvcRequestBuilders.get("/workFlow/getWFList?formtype=cg"), "depthead"), otherDept));

        // an amount that no condition accepts finds no approver: error, nothing written
        JSONObject none = send(MockMvcRequestBuilders.put("/workFlow/report/" + bad + "~cg"), "staff");
        // The report fails with 500 and marker 【4】. iswfend keeps its inserted value and no
        // checkinfo row exists, so nothing is left half-written.
        assertEquals(500, none.getIntValue("code"));
        assertTrue(none.getString("msg").contains("【4】"), none.toJSONString());
        assertEquals("9001001", field("select iswfend from cg_procurement where id = ?", bad));
        assertEquals(0, jdbc.queryForObject("select count(*) from wf_checkinfo where proid = ?", Integer.class, bad));

        // the director approves the large one to the end; the cg callback turns it into an order
        assertEquals(200, send(MockMvcRequestBuilders.put("/workFlow/wfCheck/" + high + "~1~ok"), "director").getIntValue("code"));
        // Approval ends the flow and changes inquiry_style from the inserted 10 to 12. A cg_order
        // row with the procurement's own id then appears.
        assertEquals("9001003", field("select iswfend from cg_procurement where id = ?", high));
        assertEquals("1004001", field("select status from cg_procurement where id = ?", high));
        assertEquals("12", field("select inquiry_style from cg_procurement where id = ?", high));
        assertEquals(1, jdbc.queryForObject("select count(*) from cg_order where id = ?", Integer.class, high));
    }
}
