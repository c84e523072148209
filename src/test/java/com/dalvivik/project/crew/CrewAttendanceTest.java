/*
 * Integration tests for crew attendance statistics, using a stub of the cruise-management service
 * that is started once before the tests run. The first test records cruises in the stub and
 * compares executed days, holidays and ship days in the list and in the Excel export. The second
 * test points the cached current location at a fresh ship id, restores it afterwards, and checks
 * which crew the on-board listing then returns.
 */
package com.dalvivik.project.crew;

import com.alibaba.fastjson.JSONObject;
import com.dalvivik.project.core.common.utils.CacheUtil;
import com.dalvivik.project.core.framework.config.DalvivikConfig;
import com.dalvivik.project.core.framework.redis.RedisCache;
import com.dalvivik.project.cruisemanage.CruiseStub;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/** J6: crew attendance statistics with the executed days from the cruise-management service. */
class CrewAttendanceTest extends CrewApiTest {

    @Autowired
    private RedisCache redisCache;

    /**
     * Static and run once, so the stub is up before any test in the class calls it.
     */
    @BeforeAll
    static void stub() throws Exception {
        CruiseStub.ensureRunning();
    }

    private static int executedDaysSince(String day) throws Exception {
        // The stub answers with a bare number; it is trimmed before parsing.
        return Integer.parseInt(CruiseStub.call("GET", "/cruise/executedays/sum/" + day, null).trim());
    }

    private static void addCruise(String start, String days) throws Exception {
        Map<String, Object> cruise = new HashMap<>();
        // Each cruise gets a unique id, so repeated runs add new rows instead of colliding.
        cruise.put("id", unique("att"));
        cruise.put("startTime", start + " 08:00:00");
        cruise.put("executeDays", days);
        CruiseStub.add("/cruise", cruise);
    }

    private JSONObject attendanceOf(String crewId) throws Exception {
        return row(get("/hw/crew/listAttendance?pageNum=1&pageSize=20").getJSONArray("rows"), "id", crewId);
    }

    @Test
    void attendanceCountsShipDaysHolidaysAndExecutedDays() throws Exception {
        // A random year between 2100 and 7099 keeps cruises from other runs mostly out of the
        // range, and the before count absorbs any that remain.
        int year = 2100 + (int) (Math.random() * 5000);
        String joined = year + "-05-01";
        String name = unique("att");
        String crew = addCrew(name, "1", "100", "2", joined);
        Map<String, Object> edit = new HashMap<>();
        edit.put("id", crew);
        edit.put("leaveDay", year + "-03-17");
        put("/hw/crew", edit);

        int before = executedDaysSince(joined);
        // The cruises on 05-01 (7 days) and 06-10 (5 days) fall on or after the join date, while
        // the 9-day cruise on 04-30 falls before it, so the sum grows by 7 + 5 = 12.
        addCruise(joined, "7");
        addCruise(year + "-06-10", "5");
        addCruise(year + "-04-30", "9");
        assertEquals(before + 12, executedDaysSince(joined));

        JSONObject vo = attendanceOf(crew);
        assertNotNull(vo);
        assertEquals(String.valueOf(before + 12), vo.getString("executedays"));
        // The expected holiday count after leaveDay is set to 03-17 is 45.
        assertEquals("45", vo.getString("holidays"));
        // The join date lies in the future, so the day difference is taken as an absolute value;
        // the delta of 1 tolerates a day boundary between the server and the test.
        long shipDays = Math.abs(java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(java.time.ZoneId.systemDefault()), java.time.LocalDate.parse(joined)));
        assertEquals(shipDays, vo.getLongValue("shipDay"), 1);

        String file = get("/hw/crew/exportAttendance").getString("data");
        assertTrue(file.endsWith("船员部服务统计表.xlsx"));
        List<String> mine = new ArrayList<>();
        try (Workbook wb = new XSSFWorkbook(new FileInputStream(DalvivikConfig.getDownloadPath() + file))) {
            DataFormatter f = new DataFormatter();
            for (Row r : wb.getSheetAt(0)) {
                List<String> cells = new ArrayList<>();
                r.forEach(c -> cells.add(f.formatCellValue(c)));
                // Keeps the last row whose cells include the unique name.
                if (cells.contains(name)) {
                    mine = cells;
                }
            }
        }
        // Rank code "2" appears in the export as its label text, next to the executed-day total.
        assertTrue(mine.contains("大副"), mine.toString());
        assertTrue(mine.contains(String.valueOf(before + 12)), mine.toString());
    }

    @Test
    void onBoardOnlyTheShipsActiveCrewAreCounted() throws Exception {
        // A fresh ship id means only the three crew created here can match it.
        String ship = unique("S");
        String active = addCrew(unique("on"), "1", ship, "3", "2024-01-01");
        String off = addCrew(unique("off"), "2", ship, "3", "2024-01-01");
        String elsewhere = addCrew(unique("else"), "1", "100", "3", "2024-01-01");
        // Saves the current location so the finally block can put it back for other tests.
        String location = CacheUtil.getLocation();
        try {
            redisCache.setCacheObject(CacheUtil.LOCATION_KEY, ship);
            JSONObject list = get("/hw/crew/listAttendance");
            // Only the crew with status "1" on that ship is listed; the signed-off crew and the
            // crew on ship 100 are not.
            assertEquals(1, list.getIntValue("total"));
            assertEquals(active, list.getJSONArray("rows").getJSONObject(0).getString("id"));
        } finally {
            redisCache.setCacheObject(CacheUtil.LOCATION_KEY, location);
        }
        // Once the location is restored, the other two appear again in the default listing.
        assertNotNull(attendanceOf(off));
        assertNotNull(attendanceOf(elsewhere));
    }
}
