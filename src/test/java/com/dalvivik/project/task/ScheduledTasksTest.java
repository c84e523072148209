/*
 * Runs each scheduled task once through its seeded sys_job row via SysJobStarter.runJob, then
 * checks the rows the task changed. runRow looks the job up by invoke target and requires status 0
 * both on the returned log and on the persisted sys_job_log row. Each test inserts its own rows
 * under unique ids, so seeded and leftover data do not affect the asserted counts. The stock
 * life-cycle test temporarily sets the Redis location to 100 to reach the ship tables, and
 * restores it in a finally block.
 */
package com.dalvivik.project.task;

import com.dalvivik.project.ApiTestBase;
import com.dalvivik.project.core.framework.redis.RedisCache;
import com.dalvivik.project.core.project.monitor.domain.SysJob;
import com.dalvivik.project.core.project.monitor.domain.SysJobLog;
import com.dalvivik.project.core.project.monitor.mapper.SysJobMapper;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The scheduled tasks, each run once on demand through SysJobStarter.runJob with its own sys_job row
 * (the same call the scheduler makes on the row's cron), on rows made here.
 */
class ScheduledTasksTest extends ApiTestBase {

    @Autowired
    SysJobStarter starter;
    @Autowired
    SysJobMapper sysJobMapper;
    @Autowired
    JdbcTemplate jdbc;
    @Autowired
    RedisCache redisCache;

    /** Runs the seeded sys_job row of this target and checks that its sys_job_log row says success. */
    private void runRow(String invokeTarget) {
        // The SysJob used as a query filters selectJobList by invoke target. The assertion checks
        // that the first match is exactly that target.
        SysJob query = new SysJob();
        query.setInvokeTarget(invokeTarget);
        SysJob job = sysJobMapper.selectJobList(query).get(0);
        assertEquals(invokeTarget, job.getInvokeTarget());
        SysJobLog log = starter.runJob(job);
        // The exception info is used as the assertion message, so a failing task shows its own
        // error.
        assertEquals("0", log.getStatus(), log.getExceptionInfo());
        // Reading the persisted row proves the log was written, not only returned.
        assertEquals("0", jdbc.queryForObject("select status from sys_job_log where job_log_id=?", String.class, log.getJobLogId()));
    }

    private String one(String sql, Object... args) {
        return jdbc.queryForObject(sql, String.class, args);
    }

    @Test
    void seededRowsAndRunnerOutcomes() {
        List<SysJob> all = sysJobMapper.selectJobAll();
        for (String target : new String[]{"paperTask.setPaperStatus()", "cgTask.copyApplyToProcurement()", "StockLifeCycle.stockLifeCycle()",
                "maintenanceTask.generateMaintenanceOrder()", "stockWarnTask.makestockWarnning()", "emailTask.sendEmail()",
                "bankCopyFromShipTask.copyStocksFromShip()"}) {
            // Each listed target needs a seeded row with status 0, unlike the sync rows, which are
            // seeded with status 1.
            assertTrue(all.stream().anyMatch(j -> target.equals(j.getInvokeTarget()) && "0".equals(j.getStatus())), target);
        }
        // the sync rows are seeded paused
        assertTrue(all.stream().anyMatch(j -> "sentMsgTask.handleMsg()".equals(j.getInvokeTarget()) && "1".equals(j.getStatus())));

        // the empty task runs as the empty method it is
        runRow("bankCopyFromShipTask.copyStocksFromShip()");

        // a target naming no bean is logged as a failure and does not throw
        SysJob bad = new SysJob();
        // This job exists only in memory and has no row, yet runJob still writes a log row under
        // its name.
        bad.setJobName(unique("bad"));
        bad.setJobGroup("DEFAULT");
        bad.setInvokeTarget("noSuchTask.run()");
        SysJobLog log = starter.runJob(bad);
        // Status 1 marks a failed run; the exception info names the bean that could not be found.
        assertEquals("1", log.getStatus());
        Map<String, Object> row = jdbc.queryForMap("select * from sys_job_log where job_log_id=?", log.getJobLogId());
        assertEquals(bad.getJobName(), row.get("job_name"));
        assertTrue(row.get("exception_info").toString().contains("noSuchTask"));
    }

    @Test
    void paperStatusFromDates() {
        String p = unique("P");
        // expiry in days from today, front tolerance, back tolerance -> expected status
        Object[][] cases = {{45, "30", "5", "0"}, {10, "30", "5", "1"}, {-3, "30", "5", "2"}, {-7, "30", "5", "3"}};
        for (int i = 0; i < cases.length; i++) {
            // Every paper starts with status 9, so each expected value from 0 to 3 can only have
            // been written by the task.
            jdbc.update("insert into hw_paper(id,code,name,expiration_time,front_tolerance,back_tolerance,status,del_flag) values(?,?,?,DATE_ADD(CURDATE(),INTERVAL ? DAY),?,?,'9','0')",
                    p + i, p + i, p + i, cases[i][0], cases[i][1], cases[i][2]);
        }
        // A paper with no expiration_time, used to check that such papers are left unchanged.
        jdbc.update("insert into hw_paper(id,code,name,status,del_flag) values(?,?,?,'9','0')", p + "n", p + "n", p + "n");
        runRow("paperTask.setPaperStatus()");
        // With front tolerance 30 and back tolerance 5: 45 days ahead gives 0, 10 days ahead
        // (inside the 30-day window) gives 1, 3 days past (within 5) gives 2, and 7 days past
        // (beyond 5) gives 3.
        for (int i = 0; i < cases.length; i++) {
            assertEquals(cases[i][3], one("select status from hw_paper where id=?", p + i), "paper " + i);
        }
        // no expiry date: left as it was
        assertEquals("9", one("select status from hw_paper where id=?", p + "n"));
    }

    @Test
    void shipApplyCopiedToProcurementOnce() {
        String a = unique("A");
        // The shared insert fixes the target bj and create_by 1. is_copied is its last parameter:
        // null means not yet copied, and -1 means already copied.
        String sql = "insert into jw_apply(id,apply_code,apply_target,ship_id,cruise_id,deliver_add,remark,is_copied,create_by,del_flag) values(?,?,'bj',?,?,?,?,?,'1','0')";
        jdbc.update(sql, a, a, "100", "C1", "D1", "reason " + a, null);
        jdbc.update(sql, a + "s", a + "s", "102", null, null, null, null);    // shore apply: not copied
        jdbc.update(sql, a + "c", a + "c", "100", null, null, null, "-1");   // already copied
        jdbc.update(sql.replace("'bj'", "'zz'"), a + "z", a + "z", "100", null, null, "reason z", null);   // target without a dictionary label
        // Two detail lines with apply_count i + 2, that is 2 and 3.
        for (int i = 0; i < 2; i++) {
            jdbc.update("insert into jw_apply_detail(id,apply_id,spare_id,spare_code,spare_cname,apply_count,spare_unit,ship_id,del_flag) values(?,?,?,?,?,?,'pcs','100','0')",
                    a + "d" + i, a, "S" + i, "SC" + i, "spare " + i, String.valueOf(i + 2));
        }
        // A second run must not create another procurement for the same apply, which the size-1
        // check below relies on.
        runRow("cgTask.copyApplyToProcurement()");
        runRow("cgTask.copyApplyToProcurement()");

        List<Map<String, Object>> procs = jdbc.queryForList("select * from cg_procurement where apply_code=?", a);
        assertEquals(1, procs.size());
        Map<String, Object> proc = procs.get(0);
        assertEquals("bj", proc.get("apply_target"));
        assertEquals("100", proc.get("ship_id"));
        assertEquals("C1", proc.get("cruise_id"));
        assertEquals("D1", proc.get("deliver_add"));
        assertEquals("reason " + a, proc.get("reason"));
        // datasource and iswfend are fixed values set on every copied procurement.
        assertEquals("2", proc.get("datasource"));
        assertEquals("9001001", proc.get("iswfend"));
        // Ordering by item_code puts SC0 first, whose number is 0 + 2 = 2.
        List<Map<String, Object>> infos = jdbc.queryForList("select * from cg_procurement_info where procurementid=? order by item_code", proc.get("id"));
        assertEquals(2, infos.size());
        assertEquals("SC0", infos.get(0).get("item_code"));
        assertEquals("2", infos.get(0).get("number"));
        assertEquals("bj", infos.get(1).get("assetstype"));
        assertEquals("-1", one("select is_copied from jw_apply where id=?", a));
        // Both detail lines are marked as copied too, not only the header row.
        assertEquals(2, jdbc.queryForObject("select count(*) from jw_apply_detail where apply_id=? and is_copied='-1'", Integer.class, a));
        String todo = one("select content from sys_todolist where businesskeyid=? and roleid='125'", proc.get("id"));
        assertTrue(todo.startsWith("【备件采购】"), todo);

        // The apply from ship 102 and the one already marked -1 produce no procurement.
        assertEquals(0, jdbc.queryForObject("select count(*) from cg_procurement where apply_code in (?,?)", Integer.class, a + "s", a + "c"));
        String z = one("select id from cg_procurement where apply_code=? and apply_target='zz'", a + "z");
        // With no label for zz, the brackets stay empty, and the text still carries the apply code
        // and reason.
        assertEquals("【】 申请单号: " + a + "z; 采购事由: reason z; 船长已审批通过,请尽快处理!", one("select content from sys_todolist where businesskeyid=?", z));
        assertEquals("-1", one("select is_copied from jw_apply where id=?", a + "z"));
    }

    @Test
    void expiredUnitsLeaveInMonthlyDocumentOnce() {
        // location 102 (shore, seeded) -> Zc tables
        String s = unique("S");
        // Five units are in stock on location 102, which is why the Zc tables are used.
        jdbc.update("insert into zc_stocks(id,item_id,item_type,item_number,ship_id,del_flag) values(?,?,'4004013','5','102','0')", s, s + "i");
        // Units are created a given number of months ago. Unit 1 (effective_time 1, two months
        // old) counts as expired, while unit 3 (120) does not.
        String detail = "insert into zc_stocks_detail(id,stocks_id,item_id,effective_time,is_ck,create_time,del_flag) values(?,?,?,?,?,DATE_SUB(NOW(),INTERVAL ? MONTH),'0')";
        jdbc.update(detail, s + "1", s, s + "i", "1", "0", 2);    // expired
        jdbc.update(detail, s + "3", s, s + "i", "120", "0", 2);  // within its shelf life
        jdbc.update(detail, s + "4", s, s + "i", "1", "1", 2);    // expired but already out
        runRow("StockLifeCycle.stockLifeCycle()");
        // The id of the first stock-out document, compared after the later runs.
        String firstOut = one("select id from zc_stocks_out where item_id=?", s + "i");
        // a unit that expired later in the same month goes into the same document and line; a run takes no unit twice
        jdbc.update(detail, s + "2", s, s + "i", "1", "0", 3);
        // The second run takes unit 2, created three months ago; the third run finds no new unit.
        runRow("StockLifeCycle.stockLifeCycle()");
        runRow("StockLifeCycle.stockLifeCycle()");

        // Two expired units (1 and 2) leave 5 − 2 = 3. Unit 4 was already out and unit 3 is still
        // valid.
        assertEquals("3", one("select item_number from zc_stocks where id=?", s));
        Map<String, Object> out = jdbc.queryForMap("select * from zc_stocks_out where item_id=?", s + "i");
        // Both units ended up in the same document, whose stocks_out_number is 2.
        assertEquals(firstOut, out.get("id"));
        assertEquals("2", out.get("stocks_out_number"));
        assertEquals(out.get("id"), one("select stock_out_id from zc_stocks_detail where id=?", s + "1"));
        assertEquals("1", one("select is_ck from zc_stocks_detail where id=?", s + "2"));
        assertEquals("0", one("select is_ck from zc_stocks_detail where id=?", s + "3"));
        // Unit 4, already out before the first run, gets no stock_out_id.
        assertNull(one("select stock_out_id from zc_stocks_detail where id=?", s + "4"));
        Map<String, Object> doc = jdbc.queryForMap("select * from zc_stock_inout where id=?", out.get("stock_inout_id"));
        assertEquals("CK", doc.get("stock_inout_type"));
        assertEquals("999", doc.get("stock_inout_category"));
        assertEquals("9001003", doc.get("isWFend"));

        // on the ship (location 100) the JW tables are used
        String j = unique("J");
        jdbc.update("insert into jw_stocks(id,item_id,item_type,item_number,ship_id,del_flag) values(?,?,'4004013','2','100','0')", j, j + "i");
        jdbc.update(detail.replace("zc_", "jw_"), j + "1", j, j + "i", "1", "0", 2);
        // The current location is saved so the finally block can restore it for later tests.
        String location = redisCache.getCacheObject("sys_config:sys:location");
        try {
            redisCache.setCacheObject("sys_config:sys:location", "100");
            runRow("StockLifeCycle.stockLifeCycle()");
            runRow("StockLifeCycle.stockLifeCycle()");
        } finally {
            redisCache.setCacheObject("sys_config:sys:location", location);
        }
        // Two in stock minus the one expired unit leaves 1, and the second run did not take it
        // again.
        assertEquals("1", one("select item_number from jw_stocks where id=?", j));
        assertEquals("1", one("select is_ck from jw_stocks_detail where id=?", j + "1"));
        assertEquals("999", one("select i.stock_inout_category from jw_stocks_out o join jw_stock_inout i on i.id=o.stock_inout_id where o.item_id=?", j + "i"));
    }

    @Test
    void maintenanceOrdersAndWarnings() throws Exception {
        String w = unique("W");
        // The work package has a 30-day cycle with front tolerance 3 and back tolerance 5, and
        // responsible role 109, on location 102.
        jdbc.update("insert into jw_work_package(id,code,name,cycle,cycle_type,front_tolerance,back_tolerance,responsible_role,is_valid,ship_id,del_flag) values(?,?,?,'30','0','3','5','109','1','102','0')", w, w, w);
        // This instrument link has no last_maintenance_time, and no order is expected for it.
        jdbc.update("insert into jw_instrument_package(id,instrument_id,package_id,cycle_type,del_flag) values(?,?,?,'0','0')", w + "a", w + "n", w);
        // Forty days exceeds the 30-day cycle, so instruments 0 and 1 get orders, while instrument
        // 2 (5 days) does not.
        int[] daysAgo = {40, 40, 5};
        for (int i = 0; i < daysAgo.length; i++) {
            jdbc.update("insert into jw_instrument_package(id,instrument_id,package_id,last_maintenance_time,cycle_type,del_flag) values(?,?,?,DATE_SUB(NOW(),INTERVAL ? DAY),'0','0')",
                    w + "p" + i, w + "i" + i, w, daysAgo[i]);
        }
        runRow("maintenanceTask.generateMaintenanceOrder()");
        // Still two orders after a second run, so an instrument with an open order gets no second
        // one.
        runRow("maintenanceTask.generateMaintenanceOrder()");

        List<Map<String, Object>> orders = jdbc.queryForList("select * from jw_maintenance where package_id=? order by instrument_id", w);
        assertEquals(2, orders.size());
        assertEquals(w + "i0", orders.get(0).get("instrument_id"));
        assertEquals(w + "i1", orders.get(1).get("instrument_id"));
        assertEquals("by", one("select ywstyle from sys_todolist where businesskeyid=?", orders.get(0).get("id")));

        // 40 days since the last maintenance > cycle 30 + back tolerance 5: the check marks the orders overdue (4);
        // warnings are rebuilt when the check has finished by the end of a run
        String id = orders.get(0).get("id").toString();
        // Polls up to 20 times, 300 ms apart (about 6 s in all), running the job each time, until
        // the first order has a status-4 warning.
        for (int i = 0; i < 20 && jdbc.queryForObject("select count(*) from jw_maintenance_warn where warn_id=? and status='4'", Integer.class, id) == 0; i++) {
            Thread.sleep(300);
            runRow("maintenanceTask.generateMaintenanceOrder()");
        }
        assertEquals("4", one("select maintenance_status from jw_maintenance where id=?", id));
        List<Map<String, Object>> warns = jdbc.queryForList("select * from jw_maintenance_warn where warn_id=? order by notice", id);
        // Two warnings for the order; ordered by notice, the first is 109, the package's
        // responsible role.
        assertEquals(2, warns.size());
        assertEquals("109", warns.get(0).get("notice"));
        assertEquals("4", warns.get(0).get("status"));
    }

    @Test
    void stockWarningsWithDecimalQuantities() {
        String k = unique("K");
        jdbc.update("insert into jw_material_info(id,material_cname,material_code,material_unit,del_flag) values(?,?,?,'kg','0')", k + "m", "mat " + k, k + "mc");
        jdbc.update("insert into jw_spare(spare_id,spare_cname,spare_code,unit_name,del_flag) values(?,?,?,'pcs','0')", k + "s", "spare " + k, k + "sc");
        for (int i = 0; i < 2; i++) {
            // Two instruments with post 109, each linked to the same spare, so one low spare stock
            // should give two warnings.
            jdbc.update("insert into jw_instrument(id,name,post,del_flag) values(?,?,'109','0')", k + "n" + i, "inst " + i);
            jdbc.update("insert into jw_instrument_spare(id,instrument_id,spare_id,del_flag) values(?,?,?,'0')", k + "l" + i, k + "n" + i, k + "s");
        }
        String stock = "insert into jw_stocks(id,item_id,item_type,item_number,min_stock,ship_id,del_flag) values(?,?,?,?,?,'100','0')";
        // 7.5 kg against a minimum of 10 gives a warning, and item_number keeps the value 7.5.
        jdbc.update(stock, k + "1", k + "m", "4004012", "7.5", "10");  // material below its minimum
        // A spare with 1 against a minimum of 3, used by two instruments, should give one warning
        // per instrument.
        jdbc.update(stock, k + "2", k + "s", "4004013", "1", "3");     // spare below, two instruments
        // 20.5 against 10 is enough stock. The next row has no minimum, so neither row gets a
        // warning.
        jdbc.update(stock, k + "3", k + "x", "4004012", "20.5", "10"); // enough
        jdbc.update(stock, k + "4", k + "y", "4004012", "1", null);    // no minimum
        runRow("stockWarnTask.makestockWarnning()");

        Map<String, Object> m = jdbc.queryForMap("select * from jw_stocks_warn where item_id=?", k + "m");
        // Rows with item_type 4004012 are warned as wl, and item_code comes from the material's
        // code.
        assertEquals("wl", m.get("item_type"));
        assertEquals("7.5", m.get("item_number"));
        assertEquals(k + "mc", m.get("item_code"));
        List<Map<String, Object>> s = jdbc.queryForList("select * from jw_stocks_warn where item_id=? order by instrument_id", k + "s");
        assertEquals(2, s.size());
        assertEquals("inst 0", s.get(0).get("instrument_name"));
        // manager is taken from the instrument's post, and the spare's item_type 4004013 gives bj.
        assertEquals("109", s.get(1).get("manager"));
        assertEquals("bj", s.get(1).get("item_type"));
        assertEquals(0, jdbc.queryForObject("select count(*) from jw_stocks_warn where item_id in (?,?)", Integer.class, k + "x", k + "y"));
    }
}
