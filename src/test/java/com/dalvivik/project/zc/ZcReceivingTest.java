/*
 * Drives approved purchase orders through the receiving endpoints and checks the ledger rows and
 * status codes they leave behind. approvedOrder builds each order through the requisition, report
 * and workflow-approval calls. lineId and receipt then find its lines and their received counts by
 * SQL. The three tests cover receiving line by line for each asset kind, stock-in documents with
 * QR-label scanning, and batch receipt of whole orders. Each test makes its own order under a
 * unique content tag, so the look-ups by content or order id match only that test's rows.
 */
package com.dalvivik.project.zc;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Receiving approved purchase orders into the asset ledgers. The orders are made the way the program makes
 * them: a requisition (POST /cg/procurement), its report, and the approval of the cg flow by the department
 * head (data-workflow.sql), whose callback turns it into cg_order / cg_order_info with the same ids.
 */
class ZcReceivingTest extends ZcTestBase {

    /**
     * Builds one requisition detail line with a fixed unit price, unit and type. The Map.of result
     * is copied into a HashMap because Map.of is immutable and rejects null values, so the
     * optional itemId can only be added afterwards, and only when it is not null.
     */
    private static Map<String, String> line(String assetstype, String content, String number, String itemId) {
        Map<String, String> l = new java.util.HashMap<>(Map.of("assetstype", assetstype, "content", content, "number", number,
                "unitprice", "10", "unit", "pc", "type", "1004"));
        if (itemId != null) {
            l.put("itemId", itemId);
        }
        return l;
    }

    /** An approved order holding the given lines; returns its id (= the requisition id). */
    private String approvedOrder(List<Map<String, String>> lines) throws Exception {
        // The unique content is the only key the following query uses to find the new
        // requisition's id.
        String content = unique("order");
        ok(post("/cg/procurement", Map.of("content", content, "type", "1", "amount", "300", "purchaseresponsiblepersonid", "1",
                "purchasetime", "2026-12-10", "supplier", "ACME", "details", lines)));
        // id() fails unless exactly one requisition carries this content.
        String id = id("select id from cg_procurement where content = ?", content);
        // The requisition is reported first, and then the depthead user approves it through the
        // workflow check path built from the id, step 1 and "ok".
        ok(put("/cg/procurement/report/" + id, null));
        ok(send(MockMvcRequestBuilders.put("/workFlow/wfCheck/" + id + "~1~ok"), "depthead"));
        // Confirms that the approval callback created cg_order under the requisition's id with the
        // starting isrk code that the tests compare later codes against.
        assertEquals("2901001", row("select isrk from cg_order where id = ?", id).get("isrk"));
        return id;
    }

    /**
     * Finds an order line by its asset type, so each order a test builds needs a distinct
     * assetstype on every line, or the query matches more than one row and fails.
     */
    private String lineId(String order, String assetstype) {
        return id("select id from cg_order_info where orderid = ? and assetstype = ?", order, assetstype);
    }

    /**
     * Joins the order line to the requisition detail on their shared id. The requisition columns
     * are aliased p_rknumber and p_isrk so their map keys do not collide with the order line's.
     */
    private Map<String, Object> receipt(String lineId) {
        return row("select o.rknumber, o.isrk, p.rknumber p_rknumber, p.isrk p_isrk from cg_order_info o join cg_procurement_info p on p.id = o.id where o.id = ?", lineId);
    }

    @Test
    void receiveOrderLinesIntoTheLedgers() throws Exception {
        // Four lines, one for each receiving endpoint used below: instrument, furniture, materials
        // and service.
        String order = approvedOrder(List.of(line("4001001", "ctd", "2", null), line("4001002", "desk", "3", null),
                line("4004003", "rope", "10", null), line("4004005", "calibration", "1", null)));

        String ins = lineId(order, "4001001");
        // The detail read pre-fills the receipt form from the order line: name from content,
        // amount from number, and department from the responsible person.
        JSONObject prefilled = ok(get("/zc/rk/rkDetailInfo/" + ins)).getJSONObject("data");
        assertEquals("ctd", prefilled.getString("name"));
        assertEquals("2", prefilled.getString("amount"));
        assertEquals("100", prefilled.getString("department"));   // the dept of the purchase responsible user
        // An unknown line id still answers with code 200, but with null data.
        assertNull(ok(get("/zc/rk/rkDetailInfo/" + unique("none"))).get("data"));

        // Receiving the instrument line without a count makes one zc_instrument row per unit, two
        // here for number 2, each with its own imagetextname3 code.
        ok(post("/zc/rk/instrument", Map.of("id", ins, "name", "ctd", "type", "1004", "department", "100")));
        List<Map<String, Object>> instruments = rows("select imagetextname3, amount from zc_instrument where procurementdetailid = ?", ins);
        assertEquals(2, instruments.size());
        assertNotEquals(instruments.get(0).get("imagetextname3"), instruments.get(1).get("imagetextname3"));
        // Both the order line and the requisition line now show 2 received out of 2 and the final
        // isrk code.
        assertEquals(Map.of("rknumber", "2", "isrk", "2901003", "p_rknumber", "2", "p_isrk", "2901003"), receipt(ins));
        // A line that is already fully received rejects a further receipt.
        fails(post("/zc/rk/instrument", Map.of("id", ins, "name", "ctd again")), "数量不足");
        // The order keeps the intermediate code while its other lines are still open.
        assertEquals("2901002", row("select isrk from cg_order where id = ?", order).get("isrk"));

        String desk = lineId(order, "4001002");
        // Receiving 1 of the 3 desks leaves the line at the intermediate code.
        ok(post("/zc/rk/furniture", Map.of("id", desk, "name", "desk", "number", "1")));
        assertEquals("2901002", receipt(desk).get("isrk"));
        // 3 more would exceed the 2 still open, so the request is refused.
        fails(post("/zc/rk/furniture", Map.of("id", desk, "name", "desk", "number", "3")), "无法入库");
        // The remaining 2 complete the line, since 1 + 2 = 3 equals the ordered number.
        ok(post("/zc/rk/furniture", Map.of("id", desk, "name", "desk ", "number", "2")));
        assertEquals("2901003", receipt(desk).get("isrk"));
        // Furniture gets one row per receipt, not per unit: two receipts of 1 and 2 desks give two
        // rows.
        List<Map<String, Object>> desks = rows("select imagetextname3, amount from zc_furniture where procurementdetailid = ?", desk);
        assertEquals(2, desks.size());
        assertNotEquals(desks.get(0).get("imagetextname3"), desks.get(1).get("imagetextname3"));   // codes from the highest one

        String rope = lineId(order, "4004003");
        // The materials row keeps the received count of 10 as its amount.
        ok(post("/zc/rk/Materials", Map.of("id", rope, "name", "rope", "number", "10")));
        assertEquals("10", row("select amount from zc_materials where procurementdetailid = ?", rope).get("amount"));
        String calibration = lineId(order, "4004005");
        // A service line is received without a count, and the row it creates has procurmenttype
        // "1".
        ok(post("/zc/rk/Services", Map.of("id", calibration, "name", "calibration")));
        assertEquals("1", row("select procurmenttype from zc_service where procurementdetailid = ?", calibration).get("procurmenttype"));
        assertEquals("2901003", receipt(calibration).get("isrk"));
        // Once all four lines are complete, both the order and the requisition carry the final
        // code.
        assertEquals("2901003", row("select isrk from cg_order where id = ?", order).get("isrk"));
        assertEquals("2901003", row("select isrk from cg_procurement where id = ?", order).get("isrk"));
        // fully received lines are no longer offered for a stock-in
        assertTrue(ok(get("/zc/stock/inout/in/createstocksinvolistbyorderinfo?orderId=" + order)).getJSONArray("data").isEmpty());
    }

    @Test
    void stockInFromAnOrderAndByScanningLabels() throws Exception {
        // The order line names this spare as its itemId, which lets the stock ledger count the
        // received units against the spare.
        String filter = spare("filter");
        String order = approvedOrder(List.of(line("4004013", "filter", "3", filter), line("4001002", "chair", "1", null)));
        String spareLine = lineId(order, "4004013");

        // Both lines are offered because neither has been received yet. Only the spare line is
        // kept, set to 2 of its 3 units and marked consume-managed.
        JSONArray offered = ok(get("/zc/stock/inout/in/createstocksinvolistbyorderinfo?orderId=" + order)).getJSONArray("data");
        assertEquals(2, offered.size());
        List<JSONObject> in = new ArrayList<>();
        for (Object o : offered) {
            JSONObject l = (JSONObject) o;
            if (spareLine.equals(l.getString("businessDetailId"))) {
                l.put("stocksInNumber", "2");
                l.put("isConsumeManage", "1");
                in.add(l);
            }
        }
        // The JSON round trip makes a copy, so setting 4 does not change the entry in the list. 4
        // is more than the 3 units ordered, so the save is refused.
        JSONObject tooMany = JSONObject.parseObject(in.get(0).toJSONString());
        tooMany.put("stocksInNumber", "4");
        fails(post("/zc/stock/inout", Map.of("stockInoutType", "rk", "stockInoutCategory", "001", "businessId", order, "zcStocksInVoList", List.of(tooMany))), "多于采购数量");
        ok(post("/zc/stock/inout", Map.of("stockInoutType", "rk", "stockInoutCategory", "001", "businessId", order, "zcStocksInVoList", in)));
        // Saving the stock-in receives only 2 of 3 units, so the order stays at the intermediate
        // code.
        assertEquals("2901002", row("select isrk from cg_order where id = ?", order).get("isrk"));
        // Exactly one document exists for the order here, because the refused save left none
        // behind.
        String doc = id("select id from zc_stock_inout where business_id = ?", order);
        // Reporting posts the document, which brings the spare's ledger count to 2.
        ok(put("/zc/stock/inout/report/" + doc, null));
        assertEquals("2", row("select item_number from zc_stocks where item_id = ?", filter).get("item_number"));

        // labels printed for the order line (procurement endpoint), then scanned in one by one
        JSONArray labels = ok(get("/cg/order/print/" + spareLine)).getJSONArray("data");
        // The print gives one label per ordered unit, three for number 3.
        assertEquals(3, labels.size());
        String q1 = labels.getJSONObject(0).getString("qrcode"), q2 = labels.getJSONObject(1).getString("qrcode");
        // Resolving a label yields a stock-in line for its own order line, with the label itself
        // as stocksDetailIds.
        JSONObject byQr = ok(get("/zc/stock/inout/createstocksinvo/byqrcode/" + q1)).getJSONObject("data");
        assertEquals(spareLine, byQr.getString("businessDetailId"));
        assertEquals(q1, byQr.getString("stocksDetailIds"));

        assertTrue(ok(get("/zc/stock/inout/in/add/scanqr/" + q1)).getBooleanValue("data"));
        // This query expects exactly one document with is_wfpass null, so it relies on the
        // reported document having is_wfpass set and the scan having opened one new document.
        String scanDoc = id("select id from zc_stock_inout where business_id = ? and is_wfpass is null", order);
        Map<String, Object> scanned = row("select stocks_in_number, stocks_detail_ids from zc_stocks_in where stock_inout_id = ? and business_detail_id = ?", scanDoc, spareLine);
        assertEquals("1", scanned.get("stocks_in_number"));
        assertEquals(q1, scanned.get("stocks_detail_ids"));
        // The chair line in the same document gets no label ids.
        assertNull(row("select stocks_detail_ids from zc_stocks_in where stock_inout_id = ? and business_detail_id = ?",
                scanDoc, lineId(order, "4001002")).get("stocks_detail_ids"));   // the label belongs to its own line only
        // A second scan adds to the same row: the count goes to 2 and the ids are joined with a
        // comma in scan order.
        ok(get("/zc/stock/inout/in/add/scanqr/" + q2));
        scanned = row("select stocks_in_number, stocks_detail_ids from zc_stocks_in where stock_inout_id = ? and business_detail_id = ?", scanDoc, spareLine);
        assertEquals("2", scanned.get("stocks_in_number"));
        assertEquals(q1 + "," + q2, scanned.get("stocks_detail_ids"));
        // Scanning the same label again is refused, and the count stays at 2.
        fails(get("/zc/stock/inout/in/add/scanqr/" + q2), "已扫码入库过");
        assertEquals("2", row("select stocks_in_number from zc_stocks_in where stock_inout_id = ? and business_detail_id = ?", scanDoc, spareLine).get("stocks_in_number"));
    }

    @Test
    void batchReceiveWholeOrders() throws Exception {
        // One line for each ledger. The number on each line sets the counts expected after the
        // batch receipt.
        String order = approvedOrder(List.of(line("4001001", "adcp", "2", null), line("4001002", "chair", "4", null),
                line("4004012", "oil", "5", null), line("4004007", "repair", "1", null)));
        // Batch receipt takes a list of requisition ids and receives every unit still open on
        // their orders.
        ok(post("/zc/rk/pl", Map.of("procurementids", List.of(order))));
        // This gives two instrument rows (one per unit), single furniture and materials rows
        // holding the full amounts, and one service row.
        assertEquals(2, rows("select id from zc_instrument where procurementid = ?", order).size());
        assertEquals("4", row("select amount from zc_furniture where procurementid = ?", order).get("amount"));
        assertEquals("5", row("select amount from zc_materials where procurementid = ?", order).get("amount"));
        assertEquals(1, rows("select id from zc_service where procurementid = ?", order).size());
        // Every line ends with rknumber equal to number and the final code.
        for (Map<String, Object> l : rows("select number, rknumber, isrk from cg_order_info where orderid = ?", order)) {
            assertEquals(l.get("number"), l.get("rknumber"));
            assertEquals("2901003", l.get("isrk"));
        }
        assertEquals("2901003", row("select isrk from cg_order where id = ?", order).get("isrk"));

        // A repeat call still succeeds but adds no rows.
        ok(post("/zc/rk/pl", Map.of("procurementids", List.of(order))));   // nothing left to receive
        assertEquals(2, rows("select id from zc_instrument where procurementid = ?", order).size());
        // An id with no generated order is refused.
        fails(post("/zc/rk/pl", Map.of("procurementids", List.of(unique("none")))), "订单还未生成");
    }
}
