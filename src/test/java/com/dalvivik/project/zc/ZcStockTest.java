/*
 * Tests the stock ledger and the documents that move it. addStock creates a ledger row for a
 * spare, number reads back its count, and find picks a row out of an endpoint's JSON list. The
 * tests cover listing and warning levels, per-unit rows with QR info, and stock-in and stock-out
 * documents through save, edit, report, posting and deletion. They also check that a reported
 * stock-in reaches the managers' list. Each test makes fresh spares and uses their ids as document
 * remarks, so its SQL look-ups match only its own rows.
 */
package com.dalvivik.project.zc;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/** The stock ledger, warning levels, per-unit details, and the stock-in / stock-out documents that move it. */
class ZcStockTest extends ZcTestBase {

    /**
     * Creates a ledger row with a fixed item type and price 10, then returns its id. The look-up
     * by item_id needs one ledger row per item, which fresh spares give.
     */
    private String addStock(String item, String number) throws Exception {
        ok(post("/zc/stock/stocks", Map.of("itemId", item, "itemType", "4004013", "itemNumber", number, "itemPrice", "10")));
        return id("select id from zc_stocks where item_id = ?", item);
    }

    private String number(String stockId) {
        // The cast assumes item_number is read as text, as the string comparisons in the tests
        // also do.
        return (String) row("select item_number from zc_stocks where id = ?", stockId).get("item_number");
    }

    private static JSONObject find(JSONArray rows, String key, String value) {
        // Returns the first row whose key equals value, or null if none does.
        return (JSONObject) rows.stream().filter(r -> value.equals(((JSONObject) r).getString(key))).findFirst().orElse(null);
    }

    @Test
    void ledgerWarningLevelsAndUnitLabels() throws Exception {
        String seal = spare("seal");
        String stock = addStock(seal, "3");
        // The list filtered by "bj" shows the spare's name and model joined onto the ledger row.
        JSONObject listed = find(ok(get("/zc/stock/stocks/list?itemType=bj")).getJSONArray("rows"), "id", stock);
        assertEquals("seal", listed.getString("itemName"));
        assertEquals("M-seal", listed.getString("itemModel"));
        assertEquals("备件", listed.getString("stocksTypeName"));
        assertNotNull(find(ok(get("/zc/stock/stocks/remain/list?itemType=4004013")).getJSONArray("rows"), "id", stock));
        assertEquals(seal, ok(get("/zc/stock/stocks/" + stock)).getJSONObject("data").getString("itemId"));
        assertEquals("3", exportRow("/zc/stock/stocks/export", "物品", seal).get("物品数量"));

        // warning levels: the edit is what the read and the spare stock list show
        ok(put("/zc/stock/stocks/warn", Map.of("itemId", seal, "minStock", "2", "maxStock", "9")));
        JSONObject warn = ok(get("/zc/stock/stocks/warn/" + stock)).getJSONObject("data");
        assertEquals("2", warn.getString("minStock"));
        assertEquals("seal", warn.getString("spareCname"));
        ok(put("/zc/stock/stocks/warn", Map.of("id", warn.getString("id"), "itemId", seal, "minStock", "4")));
        assertEquals("4", ok(get("/zc/stock/stocks/warn/" + stock)).getJSONObject("data").getString("minStock"));
        JSONObject spareRow = find(ok(get("/zc/stock/stocks/spare/list")).getJSONArray("rows"), "id", stock);
        assertEquals("4", spareRow.getString("minStock"));
        assertEquals("9", spareRow.getString("maxStock"));
        // The amount is 3 units × price 10 = 30.00, shown with two decimals.
        assertEquals("30.00", spareRow.getString("amount"));

        // unit rows topped up to the stock number, each with a QR label
        ok(get("/zc/stock/stocks/createdetail?stockId=" + stock));
        // A second call still leaves 3 unit rows, so the call tops the count up to item_number
        // rather than adding rows.
        ok(get("/zc/stock/stocks/createdetail?stockId=" + stock));
        JSONArray units = ok(get("/zc/stock/stocks/stockdetail/list?stockId=" + stock)).getJSONArray("rows");
        assertEquals(3, units.size());
        assertEquals(3, rows("select id from zc_stocks_detail where stocks_id = ? and item_id = ?", stock, seal).size());
        String unit = units.getJSONObject(0).getString("id");
        // Unit ids start with the spare id followed by "~".
        assertTrue(unit.startsWith(seal + "~"));
        // The QR info uses the unit id as the qrcode and the spare's code as textField2.
        JSONObject qr = ok(get("/zc/stock/stocks/stockdetail/qrcodeinfo/create/" + unit)).getJSONObject("data");
        assertEquals(unit, qr.getString("qrcode"));
        assertEquals(id("select spare_code from jw_spare where spare_id = ?", seal), qr.getString("textField2"));

        ok(put("/zc/stock/stocks", Map.of("id", stock, "itemPrice", "12")));
        assertEquals("12", row("select item_price from zc_stocks where id = ?", stock).get("item_price"));
        ok(delete("/zc/stock/stocks/" + stock));
        assertTrue(rows("select id from zc_stocks where id = ?", stock).isEmpty());
    }

    @Test
    void spareStockListShowsTheSpare() throws Exception {
        String bolt = spare("bolt");
        String stock = addStock(bolt, "2");
        String code = id("select spare_code from jw_spare where spare_id = ?", bolt);
        JSONObject listed = find(ok(get("/zc/stock/stocks/spare/list?spareCode=" + code)).getJSONArray("rows"), "id", stock);
        // The spare list joins the spare's name, code and model onto the ledger row.
        assertEquals("bolt|" + code + "|M-bolt", listed.getString("spareCname") + "|" + listed.getString("spareCode") + "|" + listed.getString("spareModel"));
    }

    @Test
    void stockInAndOutDocumentsMoveTheLedger() throws Exception {
        // The gasket has no ledger row yet. The filter has 2 in stock but no unit rows.
        String seal = spare("seal"), gasket = spare("gasket"), filter = spare("filter");
        String sealStock = addStock(seal, "5");
        String filterStock = addStock(filter, "2");   // a stock without unit rows
        // Document codes start with "RK" or "CK" followed by today's date as yyyyMMdd.
        String day = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);

        List<Map<String, String>> in = List.of(
                Map.of("itemId", seal, "itemType", "4004013", "stocksInNumber", "3", "itemPrice", "10", "isConsumeManage", "1"),
                Map.of("itemId", gasket, "itemType", "4004013", "stocksInNumber", "2", "itemPrice", "7", "isConsumeManage", "1"));
        // The seal id serves as the remark, which is the only key later used to find this
        // document.
        ok(post("/zc/stock/inout", Map.of("stockInoutType", "rk", "stockInoutCategory", "002", "remark", seal, "zcStocksInVoList", in)));
        Map<String, Object> doc = row("select id, stock_inout_code, status, isWFend from zc_stock_inout where remark = ?", seal);
        String inId = (String) doc.get("id");
        assertTrue(((String) doc.get("stock_inout_code")).startsWith("RK" + day));
        assertEquals("9001001", doc.get("isWFend"));
        JSONObject vo = ok(get("/zc/stock/inout/" + inId)).getJSONObject("data");
        assertEquals(2, vo.getJSONArray("zcStocksInVoList").size());
        assertNotNull(find(ok(get("/zc/stock/inout/list?pageNum=1&pageSize=50")).getJSONArray("rows"), "id", inId));
        // Re-saving with the same lines replaces them, so there are still 2 line rows, not 4.
        ok(put("/zc/stock/inout", Map.of("id", inId, "stockInoutType", "rk", "stockInoutCategory", "002", "remark", seal, "zcStocksInVoList", in)));
        assertEquals(2, rows("select id from zc_stocks_in where stock_inout_id = ?", inId).size());
        assertEquals("102", exportRow("/zc/stock/inout/export", "出入库编码", (String) doc.get("stock_inout_code")).get("船舶ID"));

        // posting the stock-in raises the stock and adds one unit row per unit
        ok(put("/zc/stock/inout/report/" + inId, null));
        assertEquals("8", number(sealStock));
        assertEquals("2", row("select item_number from zc_stocks where item_id = ?", gasket).get("item_number"));
        assertEquals(3, rows("select id from zc_stocks_detail where item_id = ? and is_ck = '0'", seal).size());
        assertEquals("9001003", row("select isWFend from zc_stock_inout where id = ?", inId).get("isWFend"));
        assertNotNull(find(ok(get("/zc/stock/inout/query/list?pageNum=1&pageSize=50")).getJSONArray("rows"), "id", inId));
        // A reported document cannot be reported again or deleted, and the count stays at 8.
        fails(put("/zc/stock/inout/report/" + inId, null), "禁止重复上报");
        fails(delete("/zc/stock/inout/" + inId), "已上报不能删除");
        assertEquals("8", number(sealStock));

        // stock-out: more than in stock is refused; posting lowers the stock and marks units taken
        fails(post("/zc/stock/inout", Map.of("stockInoutType", "ck", "stockOutList",
                List.of(Map.of("businessDetailId", filterStock, "itemId", filter, "itemType", "4004013", "stocksOutNumber", "3")))), "多于库存数量");
        // Resolving a seal unit row gives a stock-out line aimed at the seal ledger row, and its
        // count is then raised to 4.
        JSONObject out = ok(get("/zc/stock/inout/createstocksoutvo/byqrcode/" + id("select id from zc_stocks_detail where item_id = ? limit 1", seal))).getJSONObject("data");
        assertEquals(sealStock, out.getString("businessDetailId"));
        out.put("stocksOutNumber", "4");
        ok(post("/zc/stock/inout", Map.of("stockInoutType", "ck", "remark", filter, "stockOutList", List.of(out,
                Map.of("businessDetailId", filterStock, "itemId", filter, "itemType", "4004013", "stocksOutNumber", "1")))));
        String outId = id("select id from zc_stock_inout where remark = ?", filter);
        assertTrue(id("select stock_inout_code from zc_stock_inout where id = ?", outId).startsWith("CK" + day));
        // After posting, seal is 8 − 4 = 4 and filter is 2 − 1 = 1. Only 3 seal unit rows are
        // marked taken, because only 3 exist.
        ok(put("/zc/stock/inout/report/" + outId, null));
        assertEquals("4", number(sealStock));
        assertEquals("1", number(filterStock));
        assertEquals(3, rows("select id from zc_stocks_detail where item_id = ? and is_ck = '1' and stock_inout_id = ?", seal, outId).size());
        assertEquals("1000029", row("select status from zc_stock_inout where id = ?", outId).get("status"));
        // The history is queried by the item id, not the ledger id.
        JSONObject history = find(ok(get("/zc/stock/stocks/stockOutHistory?stockId=" + filter)).getJSONArray("rows"), "stockInoutId", outId);
        assertEquals("1", history.getString("stocksOutNumber"));

        // an unreported document can be deleted; an unknown type is refused
        ok(post("/zc/stock/inout", Map.of("stockInoutType", "rk", "remark", gasket, "zcStocksInVoList", List.of(in.get(1)))));
        String draft = id("select id from zc_stock_inout where remark = ?", gasket);
        ok(delete("/zc/stock/inout/" + draft));
        assertTrue(rows("select id from zc_stock_inout where id = ?", draft).isEmpty());
        // With a null message part, only the failure code is checked for the unknown type.
        fails(post("/zc/stock/inout", Map.of("stockInoutType", "xx", "remark", unique("x"))), null);
    }

    @Test
    void postedStockInsAreInTheManagersList() throws Exception {
        String seal = spare("seal");
        // A single line without isConsumeManage is enough for a reported stock-in to appear in
        // gmlist, filtered by its code.
        ok(post("/zc/stock/inout", Map.of("stockInoutType", "rk", "stockInoutCategory", "002", "remark", seal, "zcStocksInVoList",
                List.of(Map.of("itemId", seal, "itemType", "4004013", "stocksInNumber", "1", "itemPrice", "10")))));
        Map<String, Object> doc = row("select id, stock_inout_code from zc_stock_inout where remark = ?", seal);
        ok(put("/zc/stock/inout/report/" + doc.get("id"), null));
        JSONArray listed = ok(get("/zc/stock/inout/gmlist?stockInoutCode=" + doc.get("stock_inout_code"))).getJSONArray("rows");
        assertNotNull(find(listed, "id", (String) doc.get("id")));
    }
}
