/*
 * Exercises ship-to-shore and shore-to-ship synchronisation one message family at a time, using
 * SyncTestBase helpers to queue a message as one party and apply it as the other. Rows are created
 * either through the REST endpoints or directly through the mappers, marked approved with
 * approvedOnShip and, where a family needs it, given an approval record with checkinfo before
 * sending. After each trip the tests read the is_sent/sent_status flags and side effects such as
 * to-do rows or crew status with JdbcTemplate. Other tests cover documents that must not be
 * queued, a message that must leave nothing behind, and two families sent from the shore to a
 * ship.
 */
package com.dalvivik.project.sync;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalvivik.project.Trans.dto.TransStockDTO;
import com.dalvivik.project.apply.domain.JwApply;
import com.dalvivik.project.core.framework.workflow.domain.WfCheckinfo;
import com.dalvivik.project.apply.mapper.JwApplyMapper;
import com.dalvivik.project.crew.domain.HwCrewDispatch;
import com.dalvivik.project.crew.domain.HwCrewLeave;
import com.dalvivik.project.crew.domain.HwCrewLeaveDetail;
import com.dalvivik.project.crew.mapper.HwCrewDispatchMapper;
import com.dalvivik.project.crew.mapper.HwCrewLeaveDetailMapper;
import com.dalvivik.project.crew.mapper.HwCrewLeaveMapper;
import com.dalvivik.project.fault.domain.JwFaultReport;
import com.dalvivik.project.fault.mapper.JwFaultReportMapper;
import com.dalvivik.project.maintenance.domain.JwMaintenance;
import com.dalvivik.project.maintenance.mapper.JwMaintenanceMapper;
import com.dalvivik.project.repair.domain.JwRepair;
import com.dalvivik.project.repair.domain.JwRepairReport;
import com.dalvivik.project.repair.mapper.JwRepairMapper;
import com.dalvivik.project.repair.mapper.JwRepairReportMapper;
import com.dalvivik.project.stock.domain.JWStockInout;
import com.dalvivik.project.stock.domain.JWStocksOut;
import com.dalvivik.project.stock.mapper.JWStockInoutMapper;
import com.dalvivik.project.task.CgTask;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/**
 * One round trip per message family: the row is made on the ship, queued by the family's Trans sentMsg under its
 * code, and applied on the shore by TransFactory.create(code).getMsg.
 */
class SyncFamiliesTest extends SyncTestBase {

    /**
     * The mappers insert rows with the ids and states a test sets itself, rather than going
     * through the endpoints.
     */
    @Autowired JwApplyMapper jwApplyMapper;
    @Autowired JwFaultReportMapper jwFaultReportMapper;
    @Autowired JwMaintenanceMapper jwMaintenanceMapper;
    @Autowired JwRepairMapper jwRepairMapper;
    @Autowired JwRepairReportMapper jwRepairReportMapper;
    @Autowired JWStockInoutMapper jwStockInoutMapper;
    @Autowired HwCrewLeaveMapper hwCrewLeaveMapper;
    @Autowired HwCrewLeaveDetailMapper hwCrewLeaveDetailMapper;
    @Autowired HwCrewDispatchMapper hwCrewDispatchMapper;
    /**
     * Called directly in the procurement test to copy the ship's approved application into a
     * procurement.
     */
    @Autowired CgTask cgTask;

    /**
     * Builds a body from alternating keys and values; an odd count throws
     * ArrayIndexOutOfBoundsException on the last key, and a non-String key fails the cast.
     */
    private static Map<String, Object> body(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** An apply code in the form the apply service numbers from (date, location, sequence). */
    private static String applyCode() {
        // Today's yyyyMMdd, then 100, then nanoTime modulo one million with no padding, so a time
        // ending in 000042 adds only 42 and the code length varies.
        return new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + "100" + System.nanoTime() % 1000000;
    }

    /**
     * Fails with the whole response as message unless code is 200, then takes data.id, falling
     * back to data.spareId when id is absent.
     */
    private String idOf(JSONObject r) {
        assertEquals(200, r.getIntValue("code"), r.toJSONString());
        JSONObject data = r.getJSONObject("data");
        return data.getString("id") != null ? data.getString("id") : data.getString("spareId");
    }

    /**
     * Table and column are concatenated while the value is bound; queryForObject needs exactly one
     * match, which is why callers pass unique values.
     */
    private String idWhere(String table, String column, String value) {
        return jdbc.queryForObject("select id from " + table + " where " + column + "=?", String.class, value);
    }

    @Test
    void dictionariesGoFromShipToShore() throws Exception {
        String spare = idOf(post("/jwmanage/spare", body("spareCname", unique("bj"))));
        // The spare is queued under bj_dic and the message text is kept so it can be applied on
        // the shore.
        String spareMsg = sendAsShip("bj_dic", spare);
        assertEquals("0/1", jdbc.queryForObject("select concat(is_sent,'/',sent_status) from jw_spare where spare_id=?", String.class, spare));
        receiveAsShore("bj_dic", spareMsg, "jw_spare", "spare_id", spare);
        // dictionaries arrive as sent (is_sent 0) and keep the sender's sent_status 0
        assertEquals("0/0", jdbc.queryForObject("select concat(is_sent,'/',sent_status) from jw_spare where spare_id=?", String.class, spare));

        String category = idOf(post("/material/category", body("categoryName", unique("cat"), "parentId", "1")));
        String wl = unique("wl");
        // A material needs a category, so one is created first and its id passed as a one-element
        // array.
        String material = idOf(post("/material/info", body("materialCname", wl, "categoryIds", new String[]{category})));
        // The last argument is the flags pair in the is_sent/sent_status form checked above with
        // concat, here 0/0 as for the spare.
        roundTrip("wl_dic", "jw_material_info", material, "0/0");
        // the shore's export holds the received material
        assertEquals(material, exportRow("/material/info/export?materialCname=" + wl, "id", material).get("id"));
        roundTrip("hy_dic", "jw_lubeoil_info", idOf(post("/jwmanage/lubeoil", body("lubeoilCname", unique("hy")))), "0/0");
        roundTrip("ry_dic", "jw_fuel_info", idOf(post("/jwmanage/fuel", body("fuelCname", unique("ry")))), "0/0");
        String name = unique("sb");
        // The instrument's id is not read from the response; the row is found by its unique name.
        assertEquals(200, post("/jwmanage/instrument", body("name", name)).getIntValue("code"));
        roundTrip("sb_dic", "jw_instrument", idWhere("jw_instrument", "name", name), "0/0");
    }

    @Test
    void eachDailyReportKindLandsInItsOwnTable() throws Exception {
        // Each entry is the URL segment, the table, and the family code the report is sent under.
        String[][] kinds = {{"arrival", "hw_report_arrival", "ra"}, {"departure", "hw_report_departure", "rd"},
                {"movements", "hw_report_inport_movements", "rim"}, {"other", "hw_report_other", "ro"},
                {"position", "hw_report_ship_position", "rs"}, {"typhoon", "hw_report_typhoon", "rt"}};
        for (String[] k : kinds) {
            String title = unique(k[0]);
            // The report is created with isSent 1, sentStatus 0 and target 102 already set, then
            // found by its unique title.
            assertEquals(200, post("/hw/reprot/" + k[0], body("reportTitle", title, "isSent", "1", "sentStatus", "0", "sentTarget", "102")).getIntValue("code"));
            String id = idWhere(k[1], "report_title", title);
            // the yestyle the sender writes is the one whose handler stores into the same table
            roundTrip(k[2], k[1], id, "0/3");
            // The title surviving the trip shows content arrived as well as flags.
            assertEquals(title, jdbc.queryForObject("select report_title from " + k[1] + " where id=?", String.class, id));
        }
    }

    @Test
    void crewServiceAndCertificatesGoFromShipToShore() throws Exception {
        String crew = idOf(post("/hw/crew", body("userCname", unique("cr"), "personStatus", "1")));
        roundTrip("cr", "hw_crew", crew, "0/3");

        // The service history carries status 2 and a finish time, which the person status check
        // below depends on.
        assertEquals(200, post("/hw/crew/serviceHistory", body("crewId", crew, "status", "2", "finishTime", "2026-01-02",
                "isSent", "1", "sentStatus", "0", "sentTarget", "102")).getIntValue("code"));
        roundTrip("cs", "hw_crew_service", idWhere("hw_crew_service", "crew_id", crew), "0/3");
        // a finished service marks the crew member as left (person status 2)
        assertEquals("2", jdbc.queryForObject("select person_status from hw_crew where id=?", String.class, crew));

        String paper = unique("zs");
        assertEquals(200, post("/hw/paper", body("name", paper)).getIntValue("code"));
        roundTrip("zs", "hw_paper", idWhere("hw_paper", "name", paper), "0/3");
    }

    @Test
    void approvedMachineDocumentsGoFromShipToShore() throws Exception {
        String apply = unique("ap");
        // Inserted already approved with a bj target and a fresh code; checkinfo then adds the
        // approval record the sender needs.
        jwApplyMapper.insert(approvedOnShip(new JwApply().setApplyTarget("bj").setApplyCode(applyCode()), apply));
        checkinfo(apply, "bj");
        roundTrip("bj", "jw_apply", apply, "0/3");

        String fault = unique("qx");
        jwFaultReportMapper.insert(approvedOnShip(new JwFaultReport(), fault));
        checkinfo(fault, "qx");
        roundTrip("qx", "jw_fault_report", fault, "0/3");

        String maintenance = unique("by");
        jwMaintenanceMapper.insert(approvedOnShip(new JwMaintenance(), maintenance));
        checkinfo(maintenance, "by");
        roundTrip("by", "jw_maintenance", maintenance, "0/3");

        // repairs and their completion reports arrive with the sender's flags as they were when queued
        String repair = unique("wx");
        jwRepairMapper.insert(approvedOnShip(new JwRepair(), repair));
        checkinfo(repair, "wx");
        // Unlike the other families here the repair ends at 1/0, and the shore must also hold at
        // least one wx to-do for it.
        roundTrip("wx", "jw_repair", repair, "1/0");
        assertTrue(jdbc.queryForObject("select count(*) from sys_todolist where businesskeyid=? and ywstyle='wx'", Integer.class, repair) > 0);

        String report = unique("wg");
        jwRepairReportMapper.insert(approvedOnShip(new JwRepairReport(), report));
        // The completion report is sent without a checkinfo call.
        roundTrip("wxwg", "jw_repair_report", report, "1/0");

        // an approved document waiting for its approval record is not queued
        String bare = unique("ap");
        jwApplyMapper.insert(approvedOnShip(new JwApply().setApplyTarget("bj").setApplyCode(applyCode()), bare));
        // The bj sender runs as 100 with no approval record for this apply, so its flags must stay
        // at 1/0.
        as("100", () -> transFactory.create("bj").sentMsg());
        assertEquals("1/0", flags("jw_apply", "id", bare));
    }

    @Test
    void stockDocumentOfTheDaysKindIsSent() throws Exception {
        // odd days send stock-outs (ck), even days stock-ins (rk); category 999 only goes on the 1st
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // On day 15 sentKind is ck and other rk; on day 16 the reverse.
        String sentKind = day % 2 == 1 ? "ck" : "rk";
        String other = day % 2 == 1 ? "rk" : "ck";
        String doc = unique("st"), held = unique("st");
        jwStockInoutMapper.insert(approvedOnShip(new JWStockInout().setStockInoutType(sentKind).setStockInoutCategory("002")
                .setStockInoutCode(doc), doc));
        jwStockInoutMapper.insert(approvedOnShip(new JWStockInout().setStockInoutType(other).setStockInoutCategory("002")
                .setStockInoutCode(held), held));
        checkinfo(doc, sentKind);
        checkinfo(held, other);
        // On the 1st only category 999 goes, so the 002 document is not round-tripped and only the
        // held check runs.
        if (day != 1) {
            roundTrip(sentKind, "jw_stock_inout", doc, "0/3");
            // the shore gets the to-dos for the applicant's role and the storekeeper's
            assertEquals(List.of("121", "125"), jdbc.queryForList("select roleid from sys_todolist where businesskeyid=? order by roleid", String.class, doc));
        }
        // The document of the other kind is never sent that day.
        assertEquals("1/0", flags("jw_stock_inout", "id", held));
    }

    @Test
    void stockOutOfAnItemWithoutStockOnTheShoreKeepsNothingOfTheMessage() throws Exception {
        String doc = unique("so");
        JWStocksOut out = new JWStocksOut().setStockInoutId(doc).setItemId(unique("item")).setStocksOutNumber("1");
        out.setId(unique("o"));
        WfCheckinfo info = new WfCheckinfo();
        info.setId(unique("ci"));
        info.setProid(doc);
        TransStockDTO dto = approvedOnShip(new TransStockDTO(), doc);
        dto.setStockInoutType("ck");
        dto.setStockInoutCode(doc);
        dto.setJWStocksOutTrans(List.of(out));
        dto.setWfCheckinfo(info).setWfcheckinfoDetail(List.of());
        // Applying the ck message as 102 for an item with no stock throws NullPointerException;
        // the checks below require that flags reads "-" for the document and no stocks_out row
        // remains.
        as("102", () -> assertThrows(NullPointerException.class, () -> transFactory.create("ck").getMsg(JSON.toJSONString(dto))));
        assertEquals("-", flags("jw_stock_inout", "id", doc));
        assertEquals(0, jdbc.queryForObject("select count(*) from jw_stocks_out where id=?", Integer.class, out.getId()));
    }

    @Test
    void crewLeaveGoesToShoreAndDispatchGoesToShip() throws Exception {
        String crew = idOf(post("/hw/crew", body("userCname", unique("cl"), "personStatus", "1")));
        String leave = unique("cl");
        // The leave code doubles as id and remark, so the shore's dispatch can be found by that
        // remark.
        HwCrewLeave l = approvedOnShip(new HwCrewLeave().setApplyCode(leave), leave);
        l.setRemark(leave);
        hwCrewLeaveMapper.insert(l);
        HwCrewLeaveDetail detail = new HwCrewLeaveDetail();
        detail.setId(unique("cld"));
        detail.setLeaveId(leave);
        detail.setCrewId(crew);
        hwCrewLeaveDetailMapper.insert(detail);
        roundTrip("cl", "hw_crew_leave", leave, "0/3");
        // the shore turns the received leave into a dispatch and puts the crew member in dispatch state 4
        assertEquals("4", jdbc.queryForObject("select person_status from hw_crew where id=?", String.class, crew));
        assertEquals(1, jdbc.queryForObject("select count(*) from hw_crew_dispatch where remark=? and iswfend='9001001'", Integer.class, leave));

        // a dispatch approved on the shore is addressed to its ship
        String dispatch = unique("cd");
        HwCrewDispatch d = approvedOnShip(new HwCrewDispatch(), dispatch);
        d.setSentTarget("100");
        d.setDispatchShipId("100");
        hwCrewDispatchMapper.insert(d);
        checkinfo(dispatch, "cydp");
        // Sent from 102 to 100, the reverse of the ship-to-shore families; the local row is
        // deleted before applying as 100, so the flags check can only pass if the message
        // recreated it.
        String msg = send("102", "100", "cd", dispatch);
        jdbc.update("delete from hw_crew_dispatch where id=?", dispatch);
        as("100", () -> transFactory.create("cd").getMsg(msg));
        assertEquals("0/3", flags("hw_crew_dispatch", "id", dispatch));
    }

    /**
     * PUTs a JSON body as the named user and shows the response if code is not 200; a null body is
     * serialised by fastjson as the text null.
     */
    private void putAs(String user, String url, Object body) throws Exception {
        JSONObject r = send(MockMvcRequestBuilders.put(url).contentType(MediaType.APPLICATION_JSON).content(JSON.toJSONString(body)), user);
        assertEquals(200, r.getIntValue("code"), r.toJSONString());
    }

    @Test
    void orderApprovedForShipsApplicationGoesToThatShip() throws Exception {
        String remark = unique("cgap");
        // As 100, an engineer posts an apply with one detail line and reports it, and a chief
        // engineer approves it; the apply is found each time by its unique remark.
        as("100", () -> {
            assertEquals(200, send(MockMvcRequestBuilders.post("/apply").contentType(MediaType.APPLICATION_JSON).content(JSON.toJSONString(
                    body("applyTarget", "bj", "remark", remark, "applyDetails", List.of(body("spareId", unique("s"), "spareCname", "Bolt", "applyCount", "3"))))),
                    "engineer").getIntValue("code"));
            putAs("engineer", "/apply/report/" + idWhere("jw_apply", "remark", remark), null);
            putAs("chiefengineer", "/workFlow/wfCheck/" + idWhere("jw_apply", "remark", remark) + "~1~ok", null);
        });
        // on the shore: CgTask makes the procurement, the buyer sets its amount and decision path, depthead approves
        as("102", () -> cgTask.copyApplyToProcurement());
        // The procurement carries the apply's remark as its reason, which is how it is found.
        String pr = idWhere("cg_procurement", "reason", remark);
        // The edit must name the detail row by its id, looked up by procurement id.
        putAs("staff", "/cg/procurement", body("id", pr, "datasource", "2", "type", "5", "amount", "500",
                "details", List.of(body("id", idWhere("cg_procurement_info", "procurementid", pr)))));
        putAs("admin", "/cg/procurement/report/" + pr, null);
        putAs("depthead", "/workFlow/wfCheck/" + pr + "~1~ok", null);

        // The order is keyed by the procurement id; the order and its lines are deleted before
        // applying on 100, so the checks below can only pass if the message recreated them.
        String msg = send("102", "100", "cg", pr);
        jdbc.update("delete from cg_order where id=?", pr);
        jdbc.update("delete from cg_order_info where orderid=?", pr);
        as("100", () -> transFactory.create("cg").getMsg(msg));
        assertEquals("0/3", flags("cg_order", "id", pr));
        assertEquals("Bolt", jdbc.queryForObject("select content from cg_order_info where orderid=?", String.class, pr));
        assertEquals(1, jdbc.queryForObject("select count(*) from sys_todolist where businesskeyid=? and ywstyle='cg'", Integer.class, pr));
    }
}
