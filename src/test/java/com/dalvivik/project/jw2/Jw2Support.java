/*
 * Gives the machine-affairs part 2 tests one base for requests, checks and look-ups. as builds a
 * request of any HTTP method, adds a JSON body when one is given, and passes it to send for the
 * named user. ok and fails then check the code field of the reply. spare, instrument and zcStock
 * create fixtures through the API and read the new ids back with one, over the injected
 * JdbcTemplate.
 */
package com.dalvivik.project.jw2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalvivik.project.ApiTestBase;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Shared steps of the machine-affairs part 2 tests: requests as the seeded workflow users
 * (engineer / shipstaff apply, chiefengineer / captain / gmjw / gm approve) and row look-ups.
 */
abstract class Jw2Support extends ApiTestBase {

    @Autowired
    protected JdbcTemplate jdbc;

    /**
     * method must be a name that HttpMethod.valueOf accepts, such as GET or PUT. A String body is
     * sent unchanged, so a test can pass hand-built JSON; any other body is serialized by
     * fastjson.
     */
    protected JSONObject as(String user, String method, String url, Object body) throws Exception {
        MockHttpServletRequestBuilder request = MockMvcRequestBuilders.request(HttpMethod.valueOf(method), url);
        if (body != null) {
            request.contentType(MediaType.APPLICATION_JSON).content(body instanceof String ? (String) body : JSON.toJSONString(body));
        }
        return send(request, user);
    }

    /**
     * The whole response is the failure message, so a failed call shows its msg. The response is
     * returned so calls can chain, as spare does.
     */
    protected static JSONObject ok(JSONObject r) {
        assertEquals(200, r.getIntValue("code"), r.toJSONString());
        return r;
    }

    /**
     * msgPart only has to occur somewhere in msg, so a short fragment of the server's message is
     * enough.
     */
    protected static void fails(JSONObject r, String msgPart) {
        assertEquals(500, r.getIntValue("code"), r.toJSONString());
        org.junit.jupiter.api.Assertions.assertTrue(r.getString("msg").contains(msgPart), r.getString("msg"));
    }

    /** Final approval of a submitted business row by its approver (one-step flows). */
    protected void approve(String id, String approver) throws Exception {
        // The path carries the row id, then 1, then ok, joined by tildes. Wrapping the call in ok
        // makes the test fail if the approver's step is refused.
        ok(as(approver, "PUT", "/workFlow/wfCheck/" + id + "~1~ok", null));
    }

    /**
     * Gives the first value of the first row, or null when the query finds nothing. This differs
     * from queryForObject, which throws on an empty result.
     */
    protected String one(String sql, Object... args) {
        List<String> list = jdbc.queryForList(sql, String.class, args);
        return list.isEmpty() ? null : list.get(0);
    }

    protected Map<String, Object> row(String sql, Object... args) {
        // queryForMap needs exactly one matching row and throws when there are none or several.
        return jdbc.queryForMap(sql, args);
    }

    protected String spare(String name) throws Exception {
        // The spec is always M10, and the id is read from data.spareId of the create reply.
        return ok(post("/jwmanage/spare", Map.of("spareCname", name, "spareSpec", "M10"))).getJSONObject("data").getString("spareId");
    }

    protected String instrument(String name) throws Exception {
        // The create reply is not read for an id. The instrument is found again by name, so the
        // name should be unique, or one may return some other row's id.
        ok(post("/jwmanage/instrument", Map.of("name", name, "type", "1")));
        return one("select id from jw_instrument where name=?", name);
    }

    /** A ZC stock row of the spare with free detail units, as the shore side keeps it (location 102): a posted ZC stock-in. */
    protected String zcStock(String spareId, int units) throws Exception {
        // The spare id doubles as the stock-in remark, which is how the next step finds this inout
        // row. Its single item has the given units at price 10.
        ok(post("/zc/stock/inout", Map.of("stockInoutType", "rk", "stockInoutCategory", "002", "remark", spareId, "zcStocksInVoList", List.of(
                Map.of("itemId", spareId, "itemType", "4004013", "stocksInNumber", String.valueOf(units), "itemPrice", "10", "isConsumeManage", "1")))));
        // Reporting the inout row is the step that posts the stock-in. Only then is the stock row
        // read back by item id.
        ok(put("/zc/stock/inout/report/" + one("select id from zc_stock_inout where remark=?", spareId), null));
        return one("select id from zc_stocks where item_id=?", spareId);
    }
}
