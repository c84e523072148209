/*
 * Drives repair requests end to end over HTTP, then checks database rows and JSON responses. Each
 * repair is made by newRepair with one parent and one child detail, submitted to a workflow under
 * a suffix (~wx, ~wxty or ~wxgm) and approved. The test then checks what approval produced: a
 * completion report, a procurement with its order, or an entry in an instrument's history. Data is
 * keyed by unique names so each test finds its own rows. Within a test the order of calls matters:
 * prices and completion fields must be saved before the matching submission.
 */
package com.dalvivik.project.jw2;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/** Repair applications (wx / wxgm / wxty), completion reports (wxwg) and repairs into procurement. */
class Jw2RepairTest extends Jw2Support {

    /** A repair with a two-level detail tree (client ids link child and parent), returns its id. */
    private String newRepair(String name, Object childPrice) throws Exception {
        // p and c are ids chosen on the client before the POST; the child's parentId points at p,
        // and that is how the server links the two detail rows into a tree.
        String p = unique("p"), c = unique("c");
        Map<String, Object> child = new java.util.HashMap<>(Map.of("id", c, "parentId", p, "name", "Order seal"));
        // With null the child goes out with no price key, leaving one of the two details unpriced;
        // the wxty test depends on that.
        if (childPrice != null) {
            child.put("price", childPrice);
        }
        ok(as("engineer", "POST", "/jw/repair/apply", Map.of("name", name, "type", "1", "remark", name,
                "jwRepairDetailTreeVoList", List.of(Map.of("id", p, "name", "Seal change", "price", 100, "children", List.of(child))))));
        // The id is looked up by name rather than read from the POST response, so this relies on
        // the name being unique.
        return one("select id from jw_repair where name=?", name);
    }

    @Test
    void repairIsApprovedIntoACompletionReportThatIsCompletedAndApproved() throws Exception {
        String name = unique("w8wx");
        String id = newRepair(name, 20);
        Map<String, Object> repair = row("select * from jw_repair where id=?", id);
        assertTrue(((String) repair.get("apply_code")).matches("RP102\\d{7}"));
        // The amount is the sum of both detail prices: parent 100 plus child 20 gives 120.
        assertEquals("120", repair.get("amount"));
        assertEquals("9001001", repair.get("iswfend"));
        // The tree comes back rebuilt from flat rows as one root with the child nested under
        // children.
        JSONArray tree = ok(get("/jw/repair/apply/" + id)).getJSONObject("data").getJSONArray("jwRepairDetailTreeVoList");
        assertEquals(1, tree.size());
        assertEquals("Order seal", tree.getJSONObject(0).getJSONArray("children").getJSONObject(0).getString("name"));
        assertTrue(ok(get("/jw/repair/apply/list?applyCode=" + repair.get("apply_code"))).getJSONArray("rows").toJSONString().contains(id));

        // After the ~wx submission the repair can no longer be deleted, and the refusal message
        // contains 禁止删除.
        ok(as("engineer", "PUT", "/workFlow/report/" + id + "~wx", null));
        fails(as("engineer", "DELETE", "/jw/repair/apply/" + id, null), "禁止删除");
        // Approval by gmjw sets is_wfpass to 1 and leads to the completion report read below.
        approve(id, "gmjw");
        assertEquals("1", one("select is_wfpass from jw_repair where id=?", id));

        // the WX callback copied the repair into a report that keeps the detail tree
        String reportId = one("select id from jw_repair_report where repair_id=?", id);
        JSONObject report = ok(get("/jw/repair/report/" + reportId)).getJSONObject("data");
        JSONArray reportTree = report.getJSONArray("jwRepairReportDetailTreeVoList");
        assertEquals(1, reportTree.size());
        assertEquals("Order seal", reportTree.getJSONObject(0).getJSONArray("children").getJSONObject(0).getString("name"));

        // Submitting the report before the completion person is filled is refused with a message
        // naming that field (完工人), so the fields are first set on the fetched JSON and saved.
        fails(as("engineer", "PUT", "/workFlow/report/" + reportId + "~wxwg", null), "完工人");
        report.put("completePerson", "11");
        report.put("completeTime", "2026-12-17");
        report.put("completeReport", "done");
        // The whole fetched report object is sent back, so its tree and other fields round-trip
        // along with the new completion data.
        ok(as("engineer", "PUT", "/jw/repair/report", report));
        assertEquals("11", one("select complete_person from jw_repair_report where id=?", reportId));
        ok(as("engineer", "PUT", "/workFlow/report/" + reportId + "~wxwg", null));
        // Approval by chiefengineer sets the report's iswfend to 9001003 and is_wg to 1, and also
        // sets is_wg on the source repair, as checked below.
        approve(reportId, "chiefengineer");
        assertEquals("9001003", one("select iswfend from jw_repair_report where id=?", reportId));
        assertEquals("1", one("select is_wg from jw_repair_report where id=?", reportId));
        // the approved report keeps its text, whatever status the edit carries
        report.put("completeReport", "changed");
        // The refusal is checked twice: once by its message and once by re-reading complete_report
        // from the database.
        fails(as("engineer", "PUT", "/jw/repair/report", report), "已上报");
        assertEquals("done", one("select complete_report from jw_repair_report where id=?", reportId));
        assertEquals("1", one("select is_wg from jw_repair where id=?", id));
        assertTrue(ok(get("/jw/repair/report/zhch/list?applyCode=" + repair.get("apply_code"))).getJSONArray("rows").toJSONString().contains(reportId));
        // exportRow picks the exported row whose id column equals reportId, showing that the
        // export carries the saved completion text.
        assertEquals("done", exportRow("/jw/repair/report/export", "id", reportId).get("completeReport"));
    }

    @Test
    void repairForTenderNeedsPricesAndCreatesProcurementAndOrder() throws Exception {
        // A draft that was never submitted can be deleted outright, and its row is gone afterward.
        String draft = newRepair(unique("w8wxty"), null);
        ok(as("engineer", "DELETE", "/jw/repair/apply/" + draft, null));
        assertNull(one("select id from jw_repair where id=?", draft));

        // an unpriced detail stops the submission; the edited repair (child priced) goes through
        String id = newRepair(unique("w8wxty"), null);
        // The child has no price, so the ~wxty submission fails with a message about incomplete
        // prices (价格不完整).
        fails(as("engineer", "PUT", "/workFlow/report/" + id + "~wxty", null), "价格不完整");
        JSONObject edit = ok(get("/jw/repair/apply/" + id)).getJSONObject("data");
        // Sets the price of the first root's only child to 50 in the fetched JSON, then saves the
        // whole object back.
        edit.getJSONArray("jwRepairDetailTreeVoList").getJSONObject(0).getJSONArray("children").getJSONObject(0).put("price", 50);
        ok(as("engineer", "PUT", "/jw/repair/apply", edit));
        // compareTo compares by value and ignores scale, so a stored 150.00 still matches; 150 is
        // parent 100 plus child 50.
        assertEquals(0, new java.math.BigDecimal("150").compareTo(new java.math.BigDecimal(one("select amount from jw_repair where id=?", id))));
        // Both detail rows, parent and child, now carry a price.
        assertEquals("2", one("select count(*) from jw_repair_detail where repair_id=? and price is not null", id));
        String code = one("select apply_code from jw_repair where id=?", id);
        ok(as("engineer", "PUT", "/workFlow/report/" + id + "~wxty", null));
        approve(id, "gm");
        // The procurement is found by the repair's apply code with apply_target wxty.
        Map<String, Object> pr = row("select * from cg_procurement where apply_code=? and apply_target='wxty'", code);
        assertEquals("9001003", pr.get("iswfend"));
        // The order row that references the procurement carries the same id as the procurement.
        assertEquals(pr.get("id"), one("select id from cg_order where procurementid=?", pr.get("id")));
        // group_concat sorted by content lists both detail names, so each detail became one order
        // line.
        assertEquals("Order seal,Seal change", one("select group_concat(content order by content) from cg_order_info where orderid=?", pr.get("id")));
        // A ~wxty repair also yields a completion report.
        assertNotNull(one("select id from jw_repair_report where repair_id=?", id));
    }

    @Test
    void approvedRepairIsTurnedIntoOneProcurementWithItsExcel() throws Exception {
        String name = unique("w8wxgm");
        String id = newRepair(name, 20);
        ok(as("engineer", "PUT", "/workFlow/report/" + id + "~wxgm", null));
        approve(id, "gm");
        // After approval, the ~wxgm to-do row for this repair is assigned to role id 125.
        assertEquals("125", one("select roleid from sys_todolist where businesskeyid=? and ywstyle='wxgm'", id));
        assertTrue(ok(get("/jw/repair/query/list?applyCode=" + one("select apply_code from jw_repair where id=?", id))).getJSONArray("rows").toJSONString().contains(id));

        // Builds an unsaved procurement from the repair, with its two tree nodes flattened into
        // two details.
        JSONObject vo = ok(get("/jw/repair/query/procurement/byrepair/" + id)).getJSONObject("data");
        assertEquals(2, vo.getJSONArray("details").size());
        JSONObject saved = ok(post("/jw/repair/query/procurement", vo)).getJSONObject("data");
        // Saving sets the repair's is_copied to -1 and attaches an Excel file named after the
        // repair plus (服务明细详情).xlsx.
        assertEquals("-1", one("select is_copied from jw_repair where id=?", id));
        assertEquals(name + "(服务明细详情).xlsx", one("select filename from cg_procurement_attachments where procurementid=?", saved.getString("id")));
        // Posting the same VO again is refused (请勿重复确认).
        fails(post("/jw/repair/query/procurement", vo), "请勿重复确认");
    }

    @Test
    void twoRepairsMakeOneProcurement() throws Exception {
        // Prices: a totals 100+20=120 and b totals 100+50=150.
        String a = newRepair(unique("w8wx2"), 20), b = newRepair(unique("w8wx2"), 50);
        for (String id : List.of(a, b)) {
            ok(as("engineer", "PUT", "/workFlow/report/" + id + "~wxgm", null));
            approve(id, "gm");
        }
        // Both ids share one comma-joined path segment, and the merged amount is 120+150=270.
        JSONObject vo = ok(get("/jw/repair/query/procurement/byrepair/" + a + "," + b)).getJSONObject("data");
        assertEquals("270", vo.getString("amount"));
        String saved = ok(post("/jw/repair/query/procurement", vo)).getJSONObject("data").getString("id");
        // business_id stores the source repair ids comma-joined, in request order.
        assertEquals(a + "," + b, one("select business_id from cg_procurement where id=?", saved));
        assertEquals("270", one("select amount from cg_procurement where id=?", saved));
        // Four procurement lines: two details from each of the two repairs.
        assertEquals(4, ok(get("/cg/procurement/procurementinfo/list/" + saved)).getIntValue("total"));
        assertEquals("-1,-1", one("select group_concat(is_copied) from jw_repair where id in (?,?)", a, b));
    }

    @Test
    void repairFromDefectsShowsInTheInstrumentsRepairHistory() throws Exception {
        String ins = instrument(unique("ins"));
        // A fault with defectProperty 1 is recorded on a fresh instrument; the DELETE on
        // /jw/fault/xw then yields a repair whose detail has source_id equal to the fault id.
        ok(as("engineer", "POST", "/jw/fault", Map.of("instrumentid", ins, "name", "leak", "defectProperty", "1")));
        String fault = one("select id from jw_fault where instrumentid=?", ins);
        ok(as("engineer", "DELETE", "/jw/fault/xw/" + fault, null));
        String repair = one("select repair_id from jw_repair_detail where source_id=?", fault);
        JSONObject apply = ok(get("/jw/repair/apply/" + repair)).getJSONObject("data");
        // The generated repair is given type 1, the same type newRepair uses, and saved before the
        // ~wx submission.
        apply.put("type", "1");
        ok(as("engineer", "PUT", "/jw/repair/apply", apply));
        ok(as("engineer", "PUT", "/workFlow/report/" + repair + "~wx", null));
        approve(repair, "gmjw");
        JSONArray history = ok(get("/jwmanage/instrument/repairhistory/list?instrumentId=" + ins)).getJSONArray("rows");
        String reportId = one("select id from jw_repair_report where repair_id=?", repair);
        // The instrument's repair history shows the completion report, not the repair, as its
        // first row.
        assertEquals(reportId, history.getJSONObject(0).getString("id"));

        JSONObject report = ok(get("/jw/repair/report/" + reportId)).getJSONObject("data");
        report.put("completePerson", "11");
        report.put("completeTime", "2026-12-17");
        ok(as("engineer", "PUT", "/jw/repair/report", report));
        ok(as("engineer", "PUT", "/workFlow/report/" + reportId + "~wxwg", null));
        approve(reportId, "chiefengineer");
        // Approving the linked report sets the source fault's is_correction to 2.
        assertEquals("2", one("select is_correction from jw_fault where id=?", fault));
    }
}
