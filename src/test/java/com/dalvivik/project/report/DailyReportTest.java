/*
 * Drives the daily report endpoints over HTTP through ApiTestBase, once for each report kind, and
 * checks every outcome directly in the database with JdbcTemplate. KINDS pairs each kind's URL
 * segment with its table, and add posts a report and then finds its id by remark, so every remark
 * it writes must be unique. One test covers the day filter, newest-first ordering, reading,
 * editing and deleting. The other covers queueing a report for e-mail: the request is refused
 * until the report has text, and refused again once the report has been queued.
 */
package com.dalvivik.project.report;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalvivik.project.ApiTestBase;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/** J1, J2: the six kinds of daily report, and queueing a report for e-mail. */
class DailyReportTest extends ApiTestBase {

    /**
     * Each pair is the path segment after /hw/reprot/ and the table its rows land in; both tests
     * loop over all six pairs.
     */
    private static final String[][] KINDS = {
            {"arrival", "hw_report_arrival"}, {"departure", "hw_report_departure"},
            {"movements", "hw_report_inport_movements"}, {"other", "hw_report_other"},
            {"position", "hw_report_ship_position"}, {"typhoon", "hw_report_typhoon"}};

    @Autowired
    private JdbcTemplate jdbc;

    /** A random day far ahead, so the day list holds (nearly) only this run's reports. */
    private static String day() {
        // Years 2200 to 2899, months 1 to 12 and days 1 to 28, so every generated date exists; two
        // calls can still return the same day, which the listing test allows for.
        return String.format("%d-%02d-%02d", 2200 + (int) (Math.random() * 700), 1 + (int) (Math.random() * 12), 1 + (int) (Math.random() * 28));
    }

    /**
     * Posts a report and returns the id the server gave it. A null text gets a generated unique
     * remark instead, so the lookup still matches one row; queryForObject throws if it matches
     * none or several.
     */
    private String add(String kind, String table, String time, String text) throws Exception {
        Map<String, Object> report = new HashMap<>();
        report.put("reportTime", time);
        report.put("reportText", text);
        report.put("remark", text == null ? unique("r") : text);
        assertEquals(200, post("/hw/reprot/" + kind, report).getIntValue("code"));
        return jdbc.queryForObject("select id from " + table + " where remark = ?", String.class, report.get("remark"));
    }

    private static boolean has(JSONArray rows, String id) {
        return rows.stream().anyMatch(r -> id.equals(((JSONObject) r).getString("id")));
    }

    @Test
    void reportsOfEachKindAreListedByDayEditedAndDeleted() throws Exception {
        for (String[] k : KINDS) {
            String base = "/hw/reprot/" + k[0];
            String d1 = day(), d2 = day();
            String early = add(k[0], k[1], d1 + " 06:00:00", unique("early"));
            String late = add(k[0], k[1], d1 + " 18:30:00", unique("late"));
            String other = add(k[0], k[1], d2 + " 12:00:00", unique("other"));

            // The filter is the bare date d1 while the reports carry times, so the list must match
            // on the day alone; page size 50 keeps this run's rows on one page while that day
            // holds few others.
            JSONArray rows = get(base + "/list?pageNum=1&pageSize=50&reportTime=" + d1).getJSONArray("rows");
            assertTrue(has(rows, early) && has(rows, late), k[0]);
            // d2 is drawn independently, so if it equals d1 the third report belongs in the list
            // too.
            assertEquals(d1.equals(d2), has(rows, other), k[0]);
            int iLate = -1, iEarly = -1;
            for (int i = 0; i < rows.size(); i++) {
                if (late.equals(rows.getJSONObject(i).getString("id"))) iLate = i;
                if (early.equals(rows.getJSONObject(i).getString("id"))) iEarly = i;
            }
            // Both indexes were found, since presence was asserted above; 18:30 must come before
            // 06:00.
            assertTrue(iLate < iEarly, "newest first: " + k[0]);

            // The detail view returns the time cut to minutes, so 06:00:00 comes back as 06:00.
            assertEquals(d1 + " 06:00", get(base + "/" + early).getJSONObject("data").getString("reportTime"));
            Map<String, Object> edit = new HashMap<>();
            edit.put("id", early);
            edit.put("reportText", "edited");
            assertEquals(200, put(base, edit).getIntValue("code"));
            assertEquals("edited", get(base + "/" + early).getJSONObject("data").getString("reportText"));

            // The three ids are joined with commas so one request deletes them all.
            assertEquals(200, delete(base + "/" + early + "," + late + "," + other).getIntValue("code"));
            assertEquals(0, jdbc.queryForObject("select count(*) from " + k[1] + " where id in (?,?,?)", Integer.class, early, late, other));
        }
    }

    @Test
    void reportIsQueuedOnceForEmailAndOnlyWithText() throws Exception {
        // The recipient every queued mail must carry; queryForObject requires exactly one config
        // row with yestyle 4.
        String config = jdbc.queryForObject("select receive_Account from sys_email_config where yestyle = '4'", String.class);
        for (String[] k : KINDS) {
            String base = "/hw/reprot/" + k[0];
            String id = add(k[0], k[1], day() + " 08:00:00", null);
            // no text yet: refused, and the report is not left marked as sent
            assertEquals(500, get(base + "/report/" + id).getIntValue("code"), k[0]);
            assertNotEquals("1", get(base + "/" + id).getJSONObject("data").getString("isSentEmail"), k[0]);

            String text = unique("text of " + k[0]);
            Map<String, Object> edit = new HashMap<>();
            edit.put("id", id);
            edit.put("reportText", text);
            put(base, edit);
            assertEquals(200, get(base + "/report/" + id).getIntValue("code"), k[0]);
            assertEquals("1", get(base + "/" + id).getJSONObject("data").getString("isSentEmail"));
            // The unique text finds only this report's queue row; String.valueOf lets is_send
            // compare as 0 whether the column is numeric or text.
            List<Map<String, Object>> queued = jdbc.queryForList("select * from sys_email_sequence where text_msg = ?", text);
            assertEquals(1, queued.size(), k[0]);
            assertEquals("4", queued.get(0).get("type"));
            assertEquals("0", String.valueOf(queued.get(0).get("is_send")));
            assertEquals(config, queued.get(0).get("addr_to"));

            // A second queue request is refused and adds no second row.
            assertEquals(500, get(base + "/report/" + id).getIntValue("code"));
            assertEquals(1, jdbc.queryForObject("select count(*) from sys_email_sequence where text_msg = ?", Integer.class, text));
        }
    }
}
