/*
 * Checks the cruise list, cruise detail and annual-plan endpoints under /hw/cruisemanage, which
 * read from the external cruise service on port 8090 that CruiseStub starts before any test. Each
 * test first picks a year for which the service holds nothing. It then seeds records there
 * directly through CruiseStub and reads them back through the application, so totals and ordering
 * are exact.
 */
package com.dalvivik.project.cruisemanage;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalvivik.project.ApiTestBase;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/** J17: cruises and the annual cruise plan, read from the cruise-management / OA service. */
class CruiseManageTest extends ApiTestBase {

    @BeforeAll
    static void stub() throws Exception {
        CruiseStub.ensureRunning();
    }

    /** A year in which the stand-in holds no cruise and no plan yet. */
    private static int freeYear() throws Exception {
        // Draws a year from 2100 to 9099 and asks the service directly for records in it,
        // repeating until the total is 0.
        while (true) {
            int year = 2100 + (int) (Math.random() * 7000);
            String q = "{\"year\":\"" + year + "\",\"pageNum\":\"0\",\"pageSize\":\"1\"}";
            if (JSON.parseObject(CruiseStub.call("POST", "/cruises/pagecondition/load", q)).getIntValue("total") == 0) {
                return year;
            }
        }
    }

    /**
     * Both day counts share one value, and lastModifiedDate equals the start time; the same map
     * shape is posted both as a cruise and as an annual plan.
     */
    private static Map<String, Object> record(String id, String start, String days) {
        Map<String, Object> r = new HashMap<>();
        r.put("id", id);
        r.put("cruiseName", "cruise " + id);
        r.put("projectName", "plan " + id);
        r.put("startTime", start);
        r.put("executeDays", days);
        r.put("cruiseDays", days);
        r.put("lastModifiedDate", start);
        return r;
    }

    @Test
    void cruisesArePagedNewestFirstAndReadById() throws Exception {
        int year = freeYear();
        String a = unique("cA"), b = unique("cB");
        CruiseStub.add("/cruise", record(a, year + "-03-01 08:00:00", "10"));
        CruiseStub.add("/cruise", record(b, year + "-07-01 08:00:00", "12"));

        // With pageSize 1, the first page must hold the July record b and the second page the
        // March record a, so the later record comes first and pageNum counts from 1.
        JSONObject first = get("/hw/cruisemanage/list?pageNum=1&pageSize=1&year=" + year);
        assertEquals(200, first.getIntValue("code"));
        assertEquals(2, first.getIntValue("total"));
        assertEquals(b, first.getJSONArray("rows").getJSONObject(0).getString("id"));
        JSONObject second = get("/hw/cruisemanage/list?pageNum=2&pageSize=1&year=" + year);
        assertEquals(a, second.getJSONArray("rows").getJSONObject(0).getString("id"));

        JSONObject one = get("/hw/cruisemanage/" + a);
        assertEquals(200, one.getIntValue("code"));
        assertEquals("cruise " + a, one.getJSONObject("data").getString("cruiseName"));
        assertEquals("10", one.getJSONObject("data").getString("executeDays"));
        assertNotNull(one.getJSONObject("data").get("lastModifiedDate"));

        // the page number is required (1-based); without it the call is refused
        assertEquals(500, get("/hw/cruisemanage/list?pageSize=10").getIntValue("code"));
        // An id the service does not know yields 500 rather than empty data.
        assertEquals(500, get("/hw/cruisemanage/" + unique("none")).getIntValue("code"));
    }

    @Test
    void annualPlanIsFilteredByYear() throws Exception {
        int year = freeYear();
        String a = unique("pA"), b = unique("pB");
        CruiseStub.add("/cruisemanage/cruiseannualplan", record(a, year + "-02-01 08:00:00", "5"));
        // Plan b starts in the following year, so the allMatch below shows that the year filter
        // excludes it, not merely that a is included.
        CruiseStub.add("/cruisemanage/cruiseannualplan", record(b, (year + 1) + "-02-01 08:00:00", "6"));

        JSONObject plans = get("/hw/cruisemanage/cruiseannualplan/load?pageNum=1&pageSize=10&year=" + year);
        assertEquals(200, plans.getIntValue("code"));
        JSONArray rows = plans.getJSONArray("rows");
        assertTrue(rows.stream().anyMatch(r -> a.equals(((JSONObject) r).getString("id"))));
        assertTrue(rows.stream().allMatch(r -> ((JSONObject) r).getString("startTime").startsWith(year + "-")));
    }
}
