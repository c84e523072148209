/*
 * Tests maintenance work orders from set-up to their end states. ordersFor builds the item,
 * package and one order per instrument. The first test moves orders through handling, completion
 * with spare stock-out and approval, cancellation and factory repair, then checks warnings by
 * role. The second switches the cached location in Redis to follow the stock-out into the jw_
 * stock tables, restoring the old value afterwards. The third takes a fault report through submit
 * and approval and checks that its spare leaves the ZC stock.
 */
package com.dalvivik.project.jw2;

import com.alibaba.fastjson.JSONArray;
import com.dalvivik.project.core.framework.redis.RedisCache;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/** Work items, packages, work orders (handle, cancel, complete with spares + BY approval, factory repair), warnings. */
class Jw2MaintenanceTest extends Jw2Support {

    /**
     * This is the Redis key of the location setting that the second test overrides.
     */
    private static final String LOC = "sys_config:sys:location";

    @Autowired
    private RedisCache redisCache;

    /** An item (with two sub-items) on both instruments, a 30-day package over them, and its generated orders. */
    private Map<String, String> ordersFor(String ins1, String ins2) throws Exception {
        String itemName = unique("w8item");
        ok(post("/jwmanage/maintenanceItem", Map.of("name", itemName, "itemType", "1", "instrumentIds", List.of(ins1, ins2),
                "itemList", List.of(Map.of("name", "drain oil"), Map.of("name", "fill oil")))));
        String item = one("select id from jw_work_item where name=?", itemName);
        // The generated item code is BY102 followed by seven digits.
        assertTrue(one("select code from jw_work_item where id=?", item).matches("BY102\\d{7}"));
        // The two entries from itemList are stored as rows whose pid is the item and whose
        // item_type is '4'.
        assertEquals("2", one("select count(*) from jw_work_item where pid=? and item_type='4'", item));
        assertTrue(ok(get("/jwmanage/maintenanceItem/listByInstrument/" + ins2)).getJSONArray("rows").toJSONString().contains(item));

        String pkgName = unique("w8pkg");
        // ins1 gets a runtime of 100 and a last maintenance time; ins2 gets only a time.
        // backTolerance is 5 and responsibleRole is 110.
        ok(post("/jwmanage/maintenancePackage", Map.of("name", pkgName, "cycle", "30", "cycleUnit", "2", "cycleType", "0",
                "backTolerance", "5", "responsibleRole", "110", "busClass", "2", "jwWorkItems", List.of(item),
                "instrumentList", List.of(Map.of("id", ins1, "lastTimeNum", "100", "lastMaintenanceTime", "2026-11-01"),
                        Map.of("id", ins2, "lastMaintenanceTime", "2026-11-10")))));
        String pkg = one("select id from jw_work_package where name=?", pkgName);
        assertEquals(item, ok(get("/jwmanage/maintenancePackage/listItemByPackage/" + pkg)).getJSONArray("data").getJSONObject(0).getString("id"));
        assertEquals(2, ok(get("/jwmanage/maintenancePackage/listInstrumentByPackage/" + pkg)).getJSONArray("data").size());

        // One createMaintenance call on the package makes one order per instrument, and the reply
        // text must report the count 2.
        assertTrue(ok(put("/maintenance/maintenance/createMaintenance", List.of(pkg))).getString("data").contains("成功2条"));
        String o1 = one("select id from jw_maintenance where package_id=? and instrument_id=?", pkg, ins1);
        String o2 = one("select id from jw_maintenance where package_id=? and instrument_id=?", pkg, ins2);
        // The expected expiration is ins1's last maintenance time plus the 30-day cycle plus the
        // backTolerance of 5, so it falls 35 days later.
        assertEquals("2026-12-06", one("select date(expiration_time) from jw_maintenance where id=?", o1));
        // Each order also gets a to-do entry with ywstyle by.
        assertEquals("by", one("select ywstyle from sys_todolist where businesskeyid=?", o1));
        String detailIns = one("select instrument_id from jw_maintenance_detail where maintenance_id=?", o1);
        // The detail row holds both instrument ids in one comma-joined instrument_id, so ins1 must
        // sit next to a comma and ins2 must appear too.
        assertTrue(detailIns.contains(ins1 + ",") || detailIns.contains("," + ins1), detailIns);
        assertTrue(detailIns.contains(ins2), detailIns);
        return Map.of("pkg", pkg, "o1", o1, "o2", o2);
    }

    /**
     * Builds a completion body with one spare line: finisher 11, runtime 130 and the given
     * stock-out number.
     */
    private Map<String, Object> completion(String id, String spare, String number) {
        return Map.of("id", id, "finisher", "11", "completionRemark", "done", "completionTime", "2026-12-17 10:00:00",
                "completionRuntime", "130", "spareList", List.of(Map.of("spareId", spare, "stockOutNum", number, "remark", "used")));
    }

    @Test
    void workOrdersAreHandledCancelledCompletedAndSentToRepair() throws Exception {
        String ins1 = instrument(unique("w8ins")), ins2 = instrument(unique("w8ins"));
        Map<String, String> o = ordersFor(ins1, ins2);
        String spare = spare(unique("w8spare"));
        String zc = zcStock(spare, 3);

        JSONArray mine = ok(as("engineer", "GET", "/maintenance/maintenance/list", null)).getJSONArray("rows");
        assertTrue(mine.toJSONString().contains(o.get("o1")));
        // The engineer sees o1 in the list; shipstaff does not.
        assertFalse(ok(as("shipstaff", "GET", "/maintenance/maintenance/list", null)).getJSONArray("rows").toJSONString().contains(o.get("o1")));

        ok(as("engineer", "PUT", "/maintenance/maintenance/handleMaintenance", List.of(o.get("o1"))));
        assertEquals("2", one("select maintenance_status from jw_maintenance where id=?", o.get("o1")));
        // Handling moves the order to status 2; handling it a second time is refused.
        fails(as("engineer", "PUT", "/maintenance/maintenance/handleMaintenance", List.of(o.get("o1"))), "非法状态");

        // completion with one spare on shore (102): ZC stock-out, submitted into BY, approved -> stock deducted
        ok(as("engineer", "PUT", "/maintenance/maintenance/updateCompletionCondition", completion(o.get("o1"), spare, "2")));
        Map<String, Object> done = row("select * from jw_maintenance where id=?", o.get("o1"));
        assertEquals("3", done.get("maintenance_status"));
        // Completion sets status 3 and iswfend 9001002 together and writes a ZC stock-out of 2.
        assertEquals("9001002", done.get("iswfend"));
        assertEquals("2", one("select stocks_out_number from zc_stocks_out where stock_inout_id=?", done.get("stock_inout_id")));
        assertEquals(spare, ok(get("/maintenance/maintenance/listMaintenanceSpare/" + o.get("o1"))).getJSONArray("rows").getJSONObject(0).getString("spareId"));
        // completionRuntime 130 replaces the 100 stored on ins1's package link.
        assertEquals("130", one("select last_time_num from jw_instrument_package where package_id=? and instrument_id=?", o.get("pkg"), ins1));
        approve(o.get("o1"), "chiefengineer");
        assertEquals("9001003", one("select iswfend from jw_maintenance where id=?", o.get("o1")));
        // After approval, item_number reads 1 and two detail rows are marked is_ck 1, matching the
        // stock-out of 2.
        assertEquals("1", one("select item_number from zc_stocks where id=?", zc));
        assertEquals("2", one("select count(*) from zc_stocks_detail where stocks_id=? and is_ck='1'", zc));
        assertTrue(ok(get("/maintenance/maintenance/listHistory?instrumentId=" + ins1)).getJSONArray("rows").toJSONString().contains(o.get("o1")));
        assertTrue(ok(get("/maintenance/maintenance/queryCompletionList?applyCode=" + done.get("apply_code"))).getJSONArray("rows").toJSONString().contains(o.get("o1")));

        // cancel hands its time and runtime on to the package link; factory repair makes a repair application
        ok(as("engineer", "PUT", "/maintenance/maintenance/createMaintenance", List.of(o.get("pkg"))));
        // Running createMaintenance again adds a new open order (status 1) for ins2, and excluding
        // o2 picks that new order.
        String again = one("select id from jw_maintenance where package_id=? and instrument_id=? and maintenance_status='1' and id<>?", o.get("pkg"), ins2, o.get("o2"));
        ok(as("engineer", "PUT", "/maintenance/maintenance/cancelMaintenance",
                Map.of("id", again, "completionTime", "2026-12-16 00:00:00", "completionRuntime", "150", "completionRemark", "not needed")));
        assertEquals("5", one("select maintenance_status from jw_maintenance where id=?", again));
        // Cancelling sets status 5 and copies completionRuntime 150 onto ins2's package link. A
        // second cancel is refused.
        assertEquals("150", one("select last_time_num from jw_instrument_package where package_id=? and instrument_id=?", o.get("pkg"), ins2));
        fails(as("engineer", "PUT", "/maintenance/maintenance/cancelMaintenance", Map.of("id", again)), "非法状态");

        ok(as("engineer", "PUT", "/maintenance/maintenance/handleRepair", List.of(o.get("o2"))));
        // handleRepair sets o2 to status 6 and creates a jw_repair row with source_type 1 whose
        // source_id is the order.
        assertEquals("6", one("select maintenance_status from jw_maintenance where id=?", o.get("o2")));
        Map<String, Object> repair = row("select * from jw_repair where source_id=?", o.get("o2"));
        assertEquals("1", repair.get("source_type"));
        // The single repair detail carries both instrument ids, so one row matches both patterns.
        assertEquals("1", one("select count(*) from jw_repair_detail where repair_id=? and instrument_id like ? and instrument_id like ?",
                repair.get("id"), "%" + ins1 + "%", "%" + ins2 + "%"));

        // warnings (written by the maintenance task) are shown to the notified role
        String warn = unique("w8warn");
        // The warning is inserted directly, with notice 110 matching the package's
        // responsibleRole, pointing at the cancelled order.
        jdbc.update("insert into jw_maintenance_warn(id,warn_id,name,instrument_id,notice,status,create_time) values(?,?,?,?,'110','1',now())", warn, again, "W8", ins2);
        try {
            assertTrue(ok(as("engineer", "GET", "/maintenance/maintenance/listWarn", null)).getJSONArray("rows").toJSONString().contains(warn));
            // The count is checked with >= 1 because other warnings may already exist.
            assertTrue(ok(as("engineer", "GET", "/maintenance/maintenance/warnCount", null)).getIntValue("data") >= 1);
            assertFalse(ok(as("shipstaff", "GET", "/maintenance/maintenance/listWarn", null)).getJSONArray("rows").toJSONString().contains(warn));
        } finally {
            // The warning is removed even if an assertion fails, so it cannot leak into other
            // tests.
            jdbc.update("delete from jw_maintenance_warn where id=?", warn);
        }
    }

    @Test
    void onAnotherShipTheSpareStockOutIsWrittenAndReadInTheJwTables() throws Exception {
        String ins1 = instrument(unique("w8ins")), ins2 = instrument(unique("w8ins"));
        Map<String, String> o = ordersFor(ins1, ins2);
        String spare = spare(unique("w8spare"));
        String stock = unique("w8jwst");
        // Seeds a jw_stocks row of 4 units for the spare with item_type 4004013.
        jdbc.update("insert into jw_stocks(id,item_id,item_type,item_number,del_flag) values(?,?,'4004013','4','0')", stock, spare);
        String before = redisCache.getCacheObject(LOC);
        // The previous location is kept and 101 is set for this request only.
        redisCache.setCacheObject(LOC, "101");
        try {
            ok(as("engineer", "PUT", "/maintenance/maintenance/updateCompletionCondition", completion(o.get("o1"), spare, "1")));
            String inout = one("select stock_inout_id from jw_maintenance where id=?", o.get("o1"));
            // The stock-out written for the order points at the seeded jw_stocks row.
            assertEquals(stock, one("select business_detail_id from jw_stocks_out where stock_inout_id=?", inout));
            assertEquals(1, ok(get("/maintenance/maintenance/listMaintenanceSpare/" + o.get("o1"))).getJSONArray("rows").size());
        } finally {
            // Restored in finally, so the following tests see the original location.
            redisCache.setCacheObject(LOC, before);
        }
    }

    @Test
    void defectCompletionReportIsApprovedAndItsSparesLeaveTheStock() throws Exception {
        String spare = spare(unique("w8spare"));
        String zc = zcStock(spare, 2);
        String description = unique("w8fr");
        ok(as("engineer", "POST", "/jw/fault/report", Map.of("description", description,
                "spareList", List.of(Map.of("spareId", spare, "stockOutNum", "1", "remark", "fault spare")))));
        String id = one("select id from jw_fault_report where description=?", description);
        // Submitting goes through the general workflow report endpoint, with the id suffixed by
        // ~qx.
        ok(as("engineer", "PUT", "/workFlow/report/" + id + "~qx", null));
        assertEquals("9001002", one("select iswfend from jw_fault_report where id=?", id));
        // a reported report is not edited, even by a request that calls it unreported
        fails(as("engineer", "PUT", "/jw/fault/report", Map.of("id", id, "iswfend", "9001001", "description", "changed")), "已经上报禁止修改");
        // The refused edit leaves the description unchanged.
        assertEquals(description, one("select description from jw_fault_report where id=?", id));
        approve(id, "chiefengineer");
        assertEquals("9001003", one("select iswfend from jw_fault_report where id=?", id));
        assertEquals("1", one("select item_number from zc_stocks where id=?", zc));
        // Approval takes 1 unit out of the ZC stock, and the linked stock in/out record reaches
        // iswfend 9001003 as well.
        assertEquals("9001003", one("select iswfend from zc_stock_inout where id=(select stock_inout_id from jw_fault_report where id=?)", id));
    }
}
