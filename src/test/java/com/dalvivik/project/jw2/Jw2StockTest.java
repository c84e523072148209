/*
 * Exercises stock receipts (rk) and issues (ck) over HTTP: each document is created, submitted to
 * /jw/stock/inout/report and approved, then stock quantities, per-unit detail rows and purchase
 * order lines are read back from the database. stockOf and number read an item's jw_stocks row.
 * received runs a whole receipt through approval, and approveScanned finishes a draft left by a
 * mobile scan. Quantities change only when a document is approved, so each assertion on stock
 * comes after approve. Spares, orders, labels and instruments are given unique ids, and the one
 * warning row inserted directly is removed in a finally block.
 */
package com.dalvivik.project.jw2;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/** Stock in/out documents through approval (RK / CK callbacks), voiding, QR scans, ledger and warnings. */
class Jw2StockTest extends Jw2Support {

    private String doc(String user, Map<String, Object> body) throws Exception {
        // Returns the response's data field, which the tests then use as the new document's id.
        return ok(as(user, "POST", "/jw/stock/inout", body)).getString("data");
    }

    private String stockOf(String item) {
        // Each item is expected to have one jw_stocks row; its id doubles as businessDetailId when
        // issuing.
        return one("select id from jw_stocks where item_id=?", item);
    }

    private String number(String item) {
        return one("select item_number from jw_stocks where item_id=?", item);
    }

    private Map<String, Object> out(String remark, String item, String n) {
        // Builds the body of a single-item issue that points at the item's stock row through
        // businessDetailId, so the item must already have stock.
        return Map.of("stockInoutType", "ck", "stockInoutCategory", "002", "remark", remark,
                "stockOutList", List.of(Map.of("itemId", item, "itemType", "4004013", "businessDetailId", stockOf(item), "stocksOutNumber", n)));
    }

    /** A receipt of n units of the item, submitted and approved. */
    private String received(String item, String n) throws Exception {
        // Unit price 1 and category 002; the unique remark keeps documents apart.
        String rk = doc("engineer", Map.of("stockInoutType", "rk", "stockInoutCategory", "002", "remark", unique("w8in"),
                "zcStocksInVoList", List.of(Map.of("itemId", item, "itemType", "4004013", "itemPrice", "1", "stocksInNumber", n))));
        ok(as("engineer", "PUT", "/jw/stock/inout/report/" + rk, null));
        approve(rk, "chiefengineer");
        return rk;
    }

    /** Submits and approves a draft made by a mobile scan, found by its unique category. */
    private void approveScanned(String category) throws Exception {
        // The category passed in is unique to the test, so this lookup finds only the draft the
        // scan made.
        String id = one("select id from jw_stock_inout where stock_inout_category=?", category);
        ok(as("engineer", "PUT", "/jw/stock/inout/report/" + id, null));
        approve(id, "chiefengineer");
        assertEquals("9001003", one("select iswfend from jw_stock_inout where id=?", id));
    }

    @Test
    void receiptAndIssueMoveTheStockAndVoidingLeavesIt() throws Exception {
        String s1 = spare(unique("w8a")), s2 = spare(unique("w8b"));
        String rk = doc("engineer", Map.of("stockInoutType", "rk", "stockInoutCategory", "002", "remark", unique("w8rk"),
                "stockInoutDate", "2026-12-17 21:30:00", "zcStocksInVoList", List.of(
                        Map.of("itemId", s1, "itemType", "4004013", "itemPrice", "12.5", "stocksInNumber", "5", "itemUnit", "1"),
                        Map.of("itemId", s2, "itemType", "4004013", "itemPrice", "3", "stocksInNumber", "2"))));
        // The code is RK, eight digits, 102, then further digits.
        assertTrue(one("select stock_inout_code from jw_stock_inout where id=?", rk).matches("RK\\d{8}102\\d+"));
        assertEquals("12.5", one("select item_price from jw_stocks_in where stock_inout_id=? and item_id=?", rk, s1));
        assertEquals(2, ok(get("/jw/stock/inout/" + rk)).getJSONObject("data").getJSONArray("zcStocksInVoList").size());
        JSONObject print = ok(get("/jw/stock/inout/print/" + rk)).getJSONObject("data");
        // The print view shows the sign-off time to the minute and drops the seconds.
        assertEquals("签收时间：2026-12-17 21:30", print.getString("textField3"));
        // The total is the sum of price times quantity: 12.5×5 + 3×2 = 62.5 + 6 = 68.5.
        assertEquals("合计：68.5", print.getString("textField4"));

        ok(as("engineer", "PUT", "/jw/stock/inout/report/" + rk, null));
        // Once submitted, the receipt can no longer be deleted (已上报不能删除).
        fails(as("engineer", "DELETE", "/jw/stock/inout/" + rk, null), "已上报不能删除");
        approve(rk, "chiefengineer");
        assertEquals("9001003", one("select iswfend from jw_stock_inout where id=?", rk));
        // Approval posts the receipt: s1 holds 5, takes the receipt price 12.5, and gets one
        // detail row per unit, five with is_ck 0.
        assertEquals("5", number(s1));
        assertEquals("12.5", one("select item_price from jw_stocks where item_id=?", s1));
        assertEquals("5", one("select count(*) from jw_stocks_detail where stocks_id=? and is_ck='0'", stockOf(s1)));
        // After approval, a to-do row for the receipt is addressed to user id 105.
        assertEquals("105", one("select userid from sys_todolist where businesskeyid=? and userid is not null", rk));

        // Issuing 9 of s1 when 5 are in stock is refused at creation (多于库存数量), before any
        // submission.
        fails(as("engineer", "POST", "/jw/stock/inout", out(unique("w8ck"), s1, "9")), "多于库存数量");
        String ck = doc("engineer", Map.of("stockInoutType", "ck", "stockInoutCategory", "002", "remark", unique("w8ck"), "stockOutList", List.of(
                Map.of("itemId", s1, "itemType", "4004013", "businessDetailId", stockOf(s1), "stocksOutNumber", "2"),
                Map.of("itemId", s2, "itemType", "4004013", "businessDetailId", stockOf(s2), "stocksOutNumber", "1"))));
        assertTrue(one("select stock_inout_code from jw_stock_inout where id=?", ck).startsWith("CK"));
        ok(as("engineer", "PUT", "/jw/stock/inout/report/" + ck, null));
        approve(ck, "chiefengineer");
        // Stock drops only at approval: s1 goes 5−2=3 and s2 goes 2−1=1, and two of s1's unit rows
        // switch to is_ck 1.
        assertEquals("3", number(s1));
        assertEquals("1", number(s2));
        assertEquals("2", one("select count(*) from jw_stocks_detail where stocks_id=? and is_ck='1'", stockOf(s1)));
        JSONArray history = ok(get("/jw/stock/stocks/stockOutHistory?stockId=" + s1)).getJSONArray("rows");
        // The newest issue is the first row of s1's issue history.
        assertEquals(ck, history.getJSONObject(0).getString("stockInoutId"));

        // a CK document rolled back by its applicant and then voided does not touch the stock
        String voided = doc("engineer", out(unique("w8void"), s1, "1"));
        ok(as("engineer", "PUT", "/jw/stock/inout/report/" + voided, null));
        // reCheck with ~1~back takes the submitted document back, and invalid with ~ck then voids
        // it; status becomes 1000998 while the quantity and the issued-unit count stay unchanged.
        ok(as("engineer", "PUT", "/workFlow/reCheck/" + voided + "~1~back", null));
        ok(as("engineer", "PUT", "/workFlow/invalid/" + voided + "~ck", null));
        assertEquals("1000998", one("select status from jw_stock_inout where id=?", voided));
        assertEquals("3", number(s1));
        assertEquals("2", one("select count(*) from jw_stocks_detail where stocks_id=? and is_ck='1'", stockOf(s1)));

        // An issue draft that was never submitted can be deleted.
        String draft = doc("engineer", out(unique("w8draft"), s2, "1"));
        ok(as("engineer", "DELETE", "/jw/stock/inout/" + draft, null));
        assertNull(one("select id from jw_stock_inout where id=?", draft));

        // ledger views
        assertTrue(ok(get("/jw/stock/stocks/list")).getJSONArray("rows").toJSONString().contains(stockOf(s1)));
        // The ledger detail still shows 3 after the voided issue.
        assertEquals("3", ok(get("/jw/stock/stocks/" + stockOf(s1))).getJSONObject("data").getString("itemNumber"));
        assertEquals(1, ok(get("/jw/stock/stocks/spare/list?spareCname=" + one("select spare_cname from jw_spare where spare_id=?", s1))).getIntValue("total"));
        JSONArray details = ok(get("/jw/stock/stocks/stockDetail/list?pageSize=20&stockId=" + stockOf(s1))).getJSONArray("rows");
        // pageSize 20 returns all five unit rows of s1, the issued ones included.
        assertEquals(5, details.size());
        String detail = one("select id from jw_stocks_detail where stocks_id=? and is_ck='0' limit 1", stockOf(s1));
        // A unit's QR code is the unit row's own id, and scanning it builds an issue VO that
        // points at the stock row.
        assertEquals(detail, ok(get("/jw/stock/stocks/stockDetail/qrcodeinfo/create/" + detail)).getJSONObject("data").getString("qrcode"));
        JSONObject outVo = ok(get("/jw/stock/inout/createstocksoutvo/byqrcode/" + detail)).getJSONObject("data");
        assertEquals(stockOf(s1), outVo.getString("businessDetailId"));

        // stocks of every instrument of a type (the type is matched, then each instrument's stocks)
        String type = unique("w8ty"), i1 = unique("w8ti"), i2 = unique("w8ti");
        // Two instruments share one type; once s1's and s2's stocks are attached to them,
        // filtering by that type (passed as instrumentId) finds both.
        jdbc.update("insert into jw_instrument(id,name,type,del_flag) values(?,?,?,'0'),(?,?,?,'0')", i1, i1, type, i2, i2, type);
        jdbc.update("update jw_stocks set instrument_id=? where item_id=?", i1, s1);
        jdbc.update("update jw_stocks set instrument_id=? where item_id=?", i2, s2);
        assertEquals(2, ok(get("/jw/stock/stocks/spare/list?instrumentId=" + type)).getIntValue("total"));
        // With pageSize 1, total still counts both stocks while rows holds only one of them,
        // either one.
        JSONObject page = ok(get("/jw/stock/stocks/spare/list?pageNum=1&pageSize=1&instrumentId=" + type));
        assertEquals(2, page.getIntValue("total"));
        assertEquals(1, page.getJSONArray("rows").size());
        assertTrue(List.of(stockOf(s1), stockOf(s2)).contains(page.getJSONArray("rows").getJSONObject(0).getString("id")));
        assertEquals(2, ok(get("/jw/stock/stocks/remain/list?instrumentId=" + type)).getIntValue("total"));
        String bare = unique("w8st");
        // A stock row inserted directly with item_number 2 has no unit rows; createdetail makes
        // one per unit, giving 2.
        jdbc.update("insert into jw_stocks(id,item_id,item_type,item_code,item_number,del_flag) values(?,?,'4004013','W8C','2','0')", bare, unique("w8item"));
        ok(get("/jw/stock/stocks/createdetail?stockId=" + bare));
        assertEquals("2", one("select count(*) from jw_stocks_detail where stocks_id=?", bare));

        // threshold; the stock-warning task writes jw_stocks_warn rows, listed by manager role for non-admins
        ok(put("/jw/stock/stocks/warn", Map.of("id", stockOf(s1), "minStock", "10")));
        assertEquals("10", one("select min_stock from jw_stocks where id=?", stockOf(s1)));
        String warn = unique("w8warn");
        // The warning row is inserted directly with manager 110, and finally removes it whether or
        // not the assertions pass.
        jdbc.update("insert into jw_stocks_warn(id,item_id,item_type,manager,create_time) values(?,?,'bj','110',now())", warn, s1);
        try {
            assertTrue(ok(get("/stock/warn/list?itemType=bj&pageSize=100")).getJSONArray("rows").toJSONString().contains(warn));
            assertTrue(ok(as("engineer", "GET", "/stock/warn/list?itemType=bj&pageSize=100", null)).getJSONArray("rows").toJSONString().contains(warn));
            assertFalse(ok(as("shipstaff", "GET", "/stock/warn/list?itemType=bj&pageSize=100", null)).getJSONArray("rows").toJSONString().contains(warn));
            // Other warning rows may exist for engineer, so the count is only required to be at
            // least 1.
            assertTrue(Integer.parseInt(ok(as("engineer", "GET", "/stock/warn/warnCount", null)).getString("data")) >= 1);
        } finally {
            jdbc.update("delete from jw_stocks_warn where id=?", warn);
        }
    }

    @Test
    void orderReceiptsAndScansFillTheOrderLines() throws Exception {
        String s1 = spare(unique("w8o")), s2 = spare(unique("w8o"));
        String order = unique("w8ord"), l1 = unique("w8ol"), l2 = unique("w8ol"), q1 = unique("w8q"), q2 = unique("w8q"), q3 = unique("w8q");
        // The order has two lines: l1 for 3 of s1 at 10 each and l2 for 2 of s2 at 4 each, both
        // starting with rknumber 0 and the same isrk value.
        jdbc.update("insert into cg_order(id,content,apply_target,isrk,del_flag) values(?,'W8 order','bj','2901001','0')", order);
        jdbc.update("insert into cg_order_info(id,orderid,item_id,assetstype,number,unitprice,rknumber,isrk,del_flag) values(?,?,?,'4004013','3','10','0','2901001','0'),(?,?,?,'4004013','2','4','0','2901001','0')",
                l1, order, s1, l2, order, s2);
        // Three labels: q1 and q3 both point at line l1, and q2 points at l2.
        jdbc.update("insert into tmp_qrcode(id,order_id,orderinfo_id) values(?,?,?),(?,?,?),(?,?,?)", q1, order, l1, q2, order, l2, q3, order, l1);

        // The order yields one receipt VO per line, two here, while a single label yields a VO for
        // one unit.
        assertEquals(2, ok(get("/jw/stock/inout/in/createstocksinvolistbyorderinfo?orderId=" + order)).getJSONArray("data").size());
        assertEquals("1", ok(get("/jw/stock/inout/createstocksinvo/byqrcode/" + q1)).getJSONObject("data").getString("stocksInNumber"));

        // web scans: the first creates the user's draft, the next label adds to it, a label scanned again
        // is refused; the other line stays at 0
        ok(as("engineer", "GET", "/jw/stock/inout/in/add/scanqr/" + q1, null));
        // Scanning q1 a second time is refused (已扫码入库过).
        fails(as("engineer", "GET", "/jw/stock/inout/in/add/scanqr/" + q1, null), "已扫码入库过");
        ok(as("engineer", "GET", "/jw/stock/inout/in/add/scanqr/" + q3, null));
        // The web-scan draft is found through the order id in business_id and category 001.
        String draft = one("select id from jw_stock_inout where business_id=? and stock_inout_category='001'", order);
        // Two l1 labels were scanned, so l1 has 2, while l2 sits in the draft at 0.
        assertEquals("2", one("select stocks_in_number from jw_stocks_in where stock_inout_id=? and business_detail_id=?", draft, l1));
        assertEquals("0", one("select stocks_in_number from jw_stocks_in where stock_inout_id=? and business_detail_id=?", draft, l2));
        ok(as("engineer", "PUT", "/jw/stock/inout/report/" + draft, null));
        approve(draft, "chiefengineer");
        // After approval s1 holds 2 and l1's rknumber is 2; l1, which ordered 3, and the order
        // itself both show isrk 2901002.
        assertEquals("2", number(s1));
        assertEquals("2", one("select rknumber from cg_order_info where id=?", l1));
        assertEquals("2901002", one("select isrk from cg_order_info where id=?", l1));
        assertEquals("2901002", one("select isrk from cg_order where id=?", order));
        // The scanned label id q1 becomes the id of the unit row created for it.
        assertEquals(q1, one("select id from jw_stocks_detail where id=?", q1));

        // mobile scan of the second line: a new draft where only the scanned line has a quantity
        ok(as("engineer", "PUT", "/jw/stock/inout/QrcodeOrderInStock", Map.of("qrcode", q2, "operator", "11", "stockInOutNumber", "2", "stockInOutCategory", "001")));
        // The second draft is picked out among the order's documents by iswfend 9001001.
        String second = one("select id from jw_stock_inout where business_id=? and iswfend='9001001'", order);
        assertEquals("0", one("select stocks_in_number from jw_stocks_in where stock_inout_id=? and business_detail_id=?", second, l1));
        assertEquals("2", one("select stocks_in_number from jw_stocks_in where stock_inout_id=? and business_detail_id=?", second, l2));
        // Repeating the mobile scan of q2 is refused with the same message as the web scan.
        fails(as("engineer", "PUT", "/jw/stock/inout/QrcodeOrderInStock", Map.of("qrcode", q2, "operator", "11", "stockInOutNumber", "2", "stockInOutCategory", "001")), "已扫码入库过");

        // mobile other receipt and QR stock-out drafts
        ok(as("engineer", "PUT", "/jw/stock/inout/QrcodeOtherInStock", Map.of("qrcode", s2 + "~x", "operator", "11", "stockInOutNumber", "3", "stockInOutCategory", "003")));
        fails(as("engineer", "PUT", "/jw/stock/inout/QrcodeOtherInStock", Map.of("qrcode", unique("none") + "~x", "operator", "11", "stockInOutNumber", "1", "stockInOutCategory", "003")), "找不到物品信息");
        String category = unique("9");
        // The unique category marks the issue draft so it can be found, and the draft gets a CK
        // code.
        ok(as("engineer", "PUT", "/jw/stock/inout/QrcodeOtherOutStock", Map.of("qrcode", s1 + "~x", "operator", "11", "stockInOutNumber", "1", "stockInOutCategory", category)));
        assertTrue(one("select stock_inout_code from jw_stock_inout where stock_inout_category=? and stock_inout_type='ck'", category).startsWith("CK"));
        // Asking for 99 of s1, which holds 2 after the earlier approval, is refused (出库数量大于库存).
        fails(as("engineer", "PUT", "/jw/stock/inout/QrcodeOtherOutStock", Map.of("qrcode", s1 + "~x", "operator", "11", "stockInOutNumber", "99", "stockInOutCategory", category)), "出库数量大于库存");

        // a receipt of a deck-department applicant is handed to role 125 after approval
        String deck = doc("shipstaff", Map.of("stockInoutType", "rk", "stockInoutCategory", "002", "remark", unique("w8deck"),
                "zcStocksInVoList", List.of(Map.of("itemId", s2, "itemType", "4004013", "itemPrice", "4", "stocksInNumber", "1"))));
        ok(as("shipstaff", "PUT", "/jw/stock/inout/report/" + deck, null));
        approve(deck, "chiefengineer");
        // Excluding role 121 leaves only the follow-up to-do row to read.
        assertEquals("125", one("select roleid from sys_todolist where businesskeyid=? and roleid<>'121'", deck));
    }

    @Test
    void approvedReceiptsAreInTheManagersList() throws Exception {
        // received creates, submits and approves the receipt, so it appears in gmlist when
        // searched by its code.
        String rk = received(spare(unique("w8gm")), "1");
        String code = one("select stock_inout_code from jw_stock_inout where id=?", rk);
        assertTrue(ok(get("/jw/stock/inout/gmlist?stockInoutCode=" + code)).getJSONArray("rows").toJSONString().contains(rk));
    }

    @Test
    void mobileOtherReceiptIsApproved() throws Exception {
        String s = spare(unique("w8mi")), category = unique("8");
        // The scan leaves an unsubmitted draft, which approveScanned finds by its unique category
        // and takes through approval.
        ok(as("engineer", "PUT", "/jw/stock/inout/QrcodeOtherInStock", Map.of("qrcode", s + "~x", "operator", "11", "stockInOutNumber", "2", "stockInOutCategory", category)));
        approveScanned(category);
        // Receiving 2 on a new spare leaves 2 in stock.
        assertEquals("2", number(s));
    }

    @Test
    void mobileIssueIsApproved() throws Exception {
        String s = spare(unique("w8mo")), category = unique("7");
        // First 3 are received, then 1 is issued by scan, leaving 2 and one unit row with is_ck 1.
        received(s, "3");
        ok(as("engineer", "PUT", "/jw/stock/inout/QrcodeOtherOutStock", Map.of("qrcode", s + "~x", "operator", "11", "stockInOutNumber", "1", "stockInOutCategory", category)));
        approveScanned(category);
        assertEquals("2", number(s));
        assertEquals("1", one("select count(*) from jw_stocks_detail where stocks_id=? and is_ck='1'", stockOf(s)));
    }

    @Test
    void unitsMadeWithoutADocumentAreListed() throws Exception {
        String item = unique("w8cd");
        // The stock row is created directly with itemNumber 2, with no receipt document behind it.
        ok(post("/jw/stock/stocks", Map.of("itemId", item, "itemType", "4004013", "itemCode", "W8C", "itemNumber", "2")));
        ok(get("/jw/stock/stocks/createdetail?stockId=" + stockOf(item)));
        JSONArray units = ok(get("/jw/stock/stocks/stockDetail/list?stockId=" + stockOf(item))).getJSONArray("rows");
        assertEquals(2, units.size());
        // No document produced these units, so they carry no applyCode.
        assertNull(units.getJSONObject(0).getString("applyCode"));
    }
}
