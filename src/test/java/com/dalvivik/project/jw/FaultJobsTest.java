/*
 * Exercises the jw defect endpoints and checks their effects both in JSON responses and directly
 * in the database, through the one and col query helpers from JwTestBase. Each test works on a
 * fresh instrument id, so queries filtered by instrumentid see only its own defects. The tests
 * follow defects that are raised alone or from failure and inspection reports, turned into a
 * repair application, or closed by a completion report that may issue spares from stock. The last
 * test also switches the location setting in Redis and restores it afterwards.
 */
package com.dalvivik.project.jw;

import com.alibaba.fastjson.JSONObject;
import com.dalvivik.project.core.framework.redis.RedisCache;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** Defects, failure/inspection reports, defect completion reports and repair applications from defects (J1-J5). */
class FaultJobsTest extends JwTestBase {

    /**
     * Redis key of the location setting that decides where completion-report spares come from; the
     * last test overwrites it and restores it in a finally block.
     */
    private static final String LOC = "sys_config:sys:location";

    @Autowired
    private RedisCache redisCache;

    /**
     * Posts n defects for the instrument and fails on any non-200 reply, then returns their ids
     * ordered by the generated code column.
     */
    private List<String> newFaults(String instrumentId, int n) throws Exception {
        for (int i = 0; i < n; i++) {
            assertEquals(200, post("/jw/fault", map("instrumentid", instrumentId, "name", "f" + i, "defectProperty", "1")).getIntValue("code"));
        }
        return col("select id from jw_fault where instrumentid=? order by code", instrumentId);
    }

    @Test
    void defectRecordsCrudExportAndRepairApplication() throws Exception {
        String ins = unique("INS");
        List<String> ids = newFaults(ins, 2);
        JSONObject list = get("/jw/fault/instrument/list?instrumentid=" + ins);
        assertEquals(2, list.getIntValue("total"));
        JSONObject row = list.getJSONArray("rows").getJSONObject(0);
        // Defect codes are FA, then the ship id 102, then seven digits; a new defect is stored
        // with handleSource 0 and shipId 102.
        assertTrue(row.getString("code").matches("FA102\\d{7}"));
        assertEquals("0", row.getString("handleSource"));
        assertEquals("102", row.getString("shipId"));

        assertEquals(200, put("/jw/fault", map("id", ids.get(0), "description", "edited")).getIntValue("code"));
        assertEquals("edited", get("/jw/fault/" + ids.get(0)).getJSONObject("data").getString("description"));
        // Both the detail read and the export row found by id must show the new description.
        assertEquals("edited", exportRow("/jw/fault/export?instrumentid=" + ins, "id", ids.get(0)).get("description"));

        // raise one repair application from both defects
        String msg = delete("/jw/fault/xw/" + String.join(",", ids)).getString("data");
        // The application code is read from the defect's handle_source_code; it must appear in the
        // returned message and follow the RP102 pattern.
        String applyCode = one("select handle_source_code from jw_fault where id=?", ids.get(0));
        assertTrue(msg.contains(applyCode) && applyCode.matches("RP102\\d{7}"));
        String repairId = one("select id from jw_repair where apply_code=?", applyCode);
        // The new jw_repair row's status, iswfend and source_type are checked together as one
        // pipe-joined string.
        assertEquals("1000000|9001001|2", one("select concat(status,'|',iswfend,'|',source_type) from jw_repair where id=?", repairId));
        // The repair details list the two defect ids in the same order newFaults returned them,
        // and both defects move to handle_source 2.
        assertEquals(ids, col("select source_id from jw_repair_detail where repair_id=? order by code", repairId));
        assertEquals(Arrays.asList("2", "2"), col("select handle_source from jw_fault where instrumentid=?", ins));

        // Deleting one defect through its normal endpoint leaves one defect under the instrument.
        assertEquals(200, delete("/jw/fault/" + ids.get(1)).getIntValue("code"));
        assertEquals(1, get("/jw/fault/list?instrumentid=" + ins).getIntValue("total"));
    }

    @Test
    void failureReportEditGivesNewDefectTheReportCode() throws Exception {
        String ins = unique("INS");
        assertEquals(200, post("/jw/failure/report", map("name", "FR", "instrumentid", ins, "faultList", Arrays.asList(map("name", "a")))).getIntValue("code"));
        String reportId = one("select id from jw_failure_report where instrumentid=?", ins);
        // Posting with an existing report id edits that report; the defect added by the edit must
        // still receive the report's code as its defect_source_code.
        assertEquals(200, post("/jw/failure/report", map("id", reportId, "faultList", Arrays.asList(map("name", "added")))).getIntValue("code"));
        assertEquals(one("select code from jw_failure_report where id=?", reportId),
                one("select defect_source_code from jw_fault where defect_soucre_id=? and name='added'", reportId));
    }

    @Test
    void failureAndInspectionReportsCarryTheirDefects() throws Exception {
        String ins = unique("INS");
        assertEquals(200, post("/jw/failure/report", map("name", "FR", "instrumentid", ins,
                "faultList", Arrays.asList(map("name", "a"), map("name", "b")))).getIntValue("code"));
        String reportId = one("select id from jw_failure_report where instrumentid=?", ins);
        String code = one("select code from jw_failure_report where id=?", reportId);
        assertTrue(code.matches("RE102\\d{7}"));
        // Failure-report defects get defect_source 1 and the RE code; the inspection-report defect
        // below gets defect_source 2.
        assertEquals(Arrays.asList(code, code), col("select defect_source_code from jw_fault where defect_soucre_id=? and defect_source='1'", reportId));
        assertEquals(2, get("/jw/failure/report/" + reportId).getJSONObject("data").getJSONArray("faultList").size());
        assertEquals(200, delete("/jw/failure/report/" + reportId).getIntValue("code"));
        // Deleting the report marks its defects with del_flag -1, while the report row itself is
        // removed.
        assertEquals(Arrays.asList("-1", "-1"), col("select del_flag from jw_fault where defect_soucre_id=?", reportId));
        assertEquals("0", one("select count(*) from jw_failure_report where id=?", reportId));

        String name = unique("CR");
        assertEquals(200, post("/jw/check/report", map("name", name, "faultList", Arrays.asList(map("name", "c")),
                "reportDetailList", Arrays.asList(map("remark", "i1"), map("remark", "i2")))).getIntValue("code"));
        String checkId = one("select id from jw_check_report where name=?", name);
        assertEquals("2", one("select defect_source from jw_fault where defect_soucre_id=?", checkId));
        // Each inspection detail gets its own CI code, and the report's detail response carries
        // its one defect.
        List<String> items = col("select code from jw_check_report_detail where checkreport_id=?", checkId);
        assertEquals(2, items.size());
        assertTrue(items.get(0).matches("CI102\\d{7}"));
        JSONObject info = get("/jw/check/report/" + checkId).getJSONObject("data");
        assertEquals(1, info.getJSONArray("faultList").size());
    }

    @Test
    void completionReportWithoutSparesLinksDefectsAndGuardsReportedOnes() throws Exception {
        String ins = unique("INS");
        List<String> ids = newFaults(ins, 2);
        // no spare list at all: the report is saved (used to throw on the missing list)
        JSONObject r = post("/jw/fault/report", map("faultList", Arrays.asList(map("id", ids.get(0)), map("id", ids.get(1)))));
        assertEquals(200, r.getIntValue("code"), r.toJSONString());
        // The report id is read back from the defect's handle_source_id; both defects move to
        // handle_source 1, and no stock-out is linked when no spares are given.
        String reportId = one("select handle_source_id from jw_fault where id=?", ids.get(0));
        assertEquals(Arrays.asList("1", "1"), col("select handle_source from jw_fault where instrumentid=?", ins));
        assertNull(one("select stock_inout_id from jw_fault_report where id=?", reportId));
        assertEquals(2, get("/jw/fault/report/" + reportId).getJSONObject("data").getJSONArray("faultList").size());

        // the stored status decides: an unreported report is edited whatever status the request carries
        assertEquals(200, put("/jw/fault/report", map("id", reportId, "iswfend", "9001003")).getIntValue("code"));
        assertEquals("9001001", one("select iswfend from jw_fault_report where id=?", reportId));

        assertEquals(200, delete("/jw/fault/report/" + reportId).getIntValue("code"));
        // Deleting the completion report returns both defects to handle_source 0.
        assertEquals(Arrays.asList("0", "0"), col("select handle_source from jw_fault where instrumentid=?", ins));
    }

    @Test
    void completionReportSparesGoToZcOrJwStockByLocation() throws Exception {
        String ins = newInstrument(unique("INS"));
        String spare = newSpare(unique("S"), ins);
        // Five units of the spare are stocked in zc_stocks. The two lines below issue 2 and 3,
        // exactly the stock, and the later request for 6 exceeds it and is refused with 500.
        jdbc.update("insert into zc_stocks(id,item_id,item_number,del_flag) values (?,?,?,'0')", unique("zc"), spare, "5");
        List<String> ids = newFaults(unique("INS"), 1);
        JSONObject r = post("/jw/fault/report", map("faultList", Arrays.asList(map("id", ids.get(0))), "spareList",
                Arrays.asList(map("spareId", spare, "instrumentId", ins, "stockOutNum", "2"), map("spareId", spare, "instrumentId", ins, "stockOutNum", "3"))));
        assertEquals(200, r.getIntValue("code"), r.toJSONString());
        String reportId = one("select handle_source_id from jw_fault where id=?", ids.get(0));
        String inoutId = one("select stock_inout_id from jw_fault_report where id=?", reportId);
        // the stock-out header names the report as its source
        assertEquals(one("select code from jw_fault_report where id=?", reportId), one("select source_code from zc_stock_inout where id=?", inoutId));
        assertEquals(reportId, one("select source_id from zc_stock_inout where id=?", inoutId));
        assertEquals(Arrays.asList("2", "3"), col("select stocks_out_number from zc_stocks_out where stock_inout_id=? order by stocks_out_number", inoutId));

        JSONObject tooMany = post("/jw/fault/report", map("spareList", Arrays.asList(map("spareId", spare, "stockOutNum", "6"))));
        assertEquals(500, tooMany.getIntValue("code"));
        assertTrue(tooMany.getString("msg").contains("出库数量多于库存数量"));

        String jwSpare = newSpare(unique("S"), ins);
        jdbc.update("insert into jw_stocks(id,item_id,item_number,del_flag) values (?,?,?,'0')", unique("jw"), jwSpare, "4");
        // The current location is saved before being set to 100; with that value, the next report
        // must take its spare from jw_stocks and write a jw_stock_inout stamped with ship 100.
        Object location = redisCache.getCacheObject(LOC);
        redisCache.setCacheObject(LOC, "100");
        try {
            List<String> shipFaults = newFaults(unique("INS"), 1);
            assertEquals(200, post("/jw/fault/report", map("faultList", Arrays.asList(map("id", shipFaults.get(0))),
                    "spareList", Arrays.asList(map("spareId", jwSpare, "instrumentId", ins, "stockOutNum", "4")))).getIntValue("code"));
            String shipReport = one("select handle_source_id from jw_fault where id=?", shipFaults.get(0));
            String shipInout = one("select stock_inout_id from jw_fault_report where id=?", shipReport);
            assertEquals("100", one("select ship_id from jw_stock_inout where id=?", shipInout));
            assertEquals(jwSpare, one("select item_id from jw_stocks_out where stock_inout_id=?", shipInout));
        } finally {
            // Restoring the location in finally keeps it for later tests even when an assertion
            // above fails.
            redisCache.setCacheObject(LOC, location);
        }
    }
}
