/*
 * Base class for the crew integration tests. It creates crew records through POST /hw/crew,
 * asserting that each create succeeded. It also offers lookups by id or by any key in a returned
 * rows array.
 */
package com.dalvivik.project.crew;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalvivik.project.ApiTestBase;

import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Shared steps of the crew tests: a crew record made through POST /hw/crew. */
abstract class CrewApiTest extends ApiTestBase {

    /**
     * Always sends personCategory "1", fails the test unless the code is 200, and returns the id
     * from data; null ship or joinedDay values are still put in the map.
     */
    protected String addCrew(String name, String status, String ship, String rank, String joinedDay) throws Exception {
        Map<String, Object> crew = new HashMap<>();
        crew.put("userCname", name);
        crew.put("personCategory", "1");
        crew.put("personStatus", status);
        crew.put("ship", ship);
        crew.put("rank", rank);
        crew.put("joinedDay", joinedDay);
        JSONObject r = post("/hw/crew", crew);
        assertEquals(200, r.getIntValue("code"));
        return r.getJSONObject("data").getString("id");
    }

    protected static boolean has(JSONArray rows, String id) {
        return rows.stream().anyMatch(r -> id.equals(((JSONObject) r).getString("id")));
    }

    /**
     * Returns the first row whose key equals value, or null; value must not be null because equals
     * is called on it.
     */
    protected static JSONObject row(JSONArray rows, String key, String value) {
        return rows.stream().map(r -> (JSONObject) r).filter(r -> value.equals(r.getString(key))).findFirst().orElse(null);
    }
}
