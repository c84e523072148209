/*
 * Runs the procurement module through its HTTP endpoints and checks the stored results with SQL on
 * the cg_ tables. newRequisition posts content, type, amount and lines built by line, then finds
 * the new id by its unique content. req reads the routing and workflow columns the assertions
 * compare. createInquiry sends inquiries to both seeded suppliers, quote prices every detail of
 * one supplier's inquiry, and approval is driven by calling wfCheck as the named approver through
 * as. Every requisition gets unique content or a unique tag, so look-ups by content find only the
 * current test's rows.
 */
package com.dalvivik.project.procurement;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalvivik.project.ApiTestBase;
import com.dalvivik.project.core.framework.config.DalvivikConfig;
import com.dalvivik.project.core.project.system.domain.SysEmailSequence;
import com.dalvivik.project.core.project.system.mapper.SysEmailSequenceMapper;
import com.dalvivik.project.procurement.domain.Procurement;
import com.dalvivik.project.procurement.service.utils.InquiryExcelUtils;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.xssf.usermodel.XSSFPicture;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Procurement (006): requisitions, routing, attachments, inquiries and quotations, the two Excel files,
 * approval through the cg (amount judge) and gmcg flows, orders and QR labels. Approvers come from
 * data-workflow.sql (depthead below 10000, director from 10000, gm for gmcg); suppliers SUP001/SUP002
 * from data-procurement.sql.
 */
class ProcurementTest extends ApiTestBase {

    /**
     * Used only for assertions and id look-ups on stored columns.
     */
    @Autowired
    JdbcTemplate jdbc;

    /**
     * Loads the queued inquiry mail, so the test can rebuild the supplier Excel from it.
     */
    @Autowired
    SysEmailSequenceMapper emailSequenceMapper;

    /**
     * POST, PUT and DELETE are matched exactly. Any other string, including a lower-case one,
     * falls back to GET.
     */
    private JSONObject as(String user, String method, String url, Object body) throws Exception {
        MockHttpServletRequestBuilder r = "POST".equals(method) ? MockMvcRequestBuilders.post(url)
                : "PUT".equals(method) ? MockMvcRequestBuilders.put(url)
                : "DELETE".equals(method) ? MockMvcRequestBuilders.delete(url) : MockMvcRequestBuilders.get(url);
        if (body != null) {
            r.contentType(MediaType.APPLICATION_JSON).content(body instanceof String ? (String) body : JSON.toJSONString(body));
        }
        return send(r, user);
    }

    /**
     * Fails with the whole response as the message unless code is 200. It returns nothing, so it
     * cannot be chained.
     */
    private static void ok(JSONObject r) {
        assertEquals(200, r.getIntValue("code"), r.toJSONString());
    }

    /**
     * One requisition line; the unit is always 1, and number is the quantity as a string.
     */
    private static JSONObject line(String content, String number) {
        JSONObject l = new JSONObject();
        l.put("content", content);
        l.put("number", number);
        l.put("unit", "1");
        return l;
    }

    /** Adds a requisition through POST {url} and returns its id (found by its unique content). */
    private String newRequisition(String url, String content, String type, String amount, JSONObject... lines) throws Exception {
        // The lines go in as details, and an empty array gives a requisition without lines.
        JSONObject body = new JSONObject();
        body.put("content", content);
        body.put("type", type);
        body.put("amount", amount);
        body.put("details", List.of(lines));
        ok(post(url, body));
        // queryForObject throws when no row, or more than one row, has this content, so content
        // must be unique.
        return jdbc.queryForObject("select id from cg_procurement where content = ?", String.class, content);
    }

    /**
     * Reads only the columns the tests assert on.
     */
    private Map<String, Object> req(String id) {
        return jdbc.queryForMap("select apply_code, status, iswfend, is_wfpass, inquiry_style, amount, datasource, del_flag from cg_procurement where id = ?", id);
    }

    private String lineId(String procurementId, String content) {
        return jdbc.queryForObject("select id from cg_procurement_info where procurementid = ? and content = ?", String.class, procurementId, content);
    }

    /**
     * Only inquiries with del_flag 0 are found, so after a void this look-up throws.
     */
    private String inquiryId(String procurementId, String supplierId) {
        return jdbc.queryForObject("select id from cg_inquiry where procurement_id = ? and supplier_id = ? and del_flag = '0'", String.class, procurementId, supplierId);
    }

    private void createInquiry(String procurementId, String sendMailTo) throws Exception {
        // Both suppliers always get an inquiry. needSendEmail is 1 only for SUP001, and only when
        // sendMailTo is SUP001, so null queues no mail.
        String body = "{\"procurementId\":\"" + procurementId + "\",\"deliverTime\":\"2026-12-30\",\"supplierList\":["
                + "{\"supplierId\":\"SUP001\",\"quoteContacts\":\"张三\",\"quoteContactsEmail\":\"supa@localhost\",\"needSendEmail\":\"" + ("SUP001".equals(sendMailTo) ? 1 : 0) + "\"},"
                + "{\"supplierId\":\"SUP002\",\"quoteContacts\":\"李四\",\"quoteContactsEmail\":\"supb@localhost\",\"needSendEmail\":\"0\"}]}";
        ok(as("admin", "POST", "/cg/procurement/inquiry/create", body));
    }

    /** Quotes every line of the supplier's inquiry at the given price through PUT /procurement/inquiry. */
    private JSONObject quote(String procurementId, String supplierId, String price) throws Exception {
        String inquiry = inquiryId(procurementId, supplierId);
        JSONArray details = new JSONArray();
        // Each detail of the inquiry gets the same price. An inquiry without details sends an
        // empty list.
        for (String d : jdbc.queryForList("select id from cg_inquiry_detail where inquiry_id = ?", String.class, inquiry)) {
            details.add(JSON.parseObject("{\"id\":\"" + d + "\",\"price\":\"" + price + "\"}"));
        }
        JSONObject body = new JSONObject();
        body.put("id", inquiry);
        body.put("procurementId", procurementId);
        body.put("inquiryDetailList", details);
        return put("/procurement/inquiry", body);
    }

    /**
     * Returns false when the reply has no rows array, as an error reply does, instead of throwing.
     */
    private static boolean rowsHave(JSONObject table, String key, String value) {
        JSONArray rows = table.getJSONArray("rows");
        return rows != null && rows.stream().anyMatch(o -> value.equals(((JSONObject) o).getString(key)));
    }

    /**
     * Two lines, no type and no amount: the row starts with the status, iswfend, inquiry_style and
     * datasource values asserted below.
     */
    @Test
    void requisitionListsEditPrintDeleteAndNumbers() throws Exception {
        String content = unique("w4-req-");
        String id = newRequisition("/cg/procurement", content, null, null, line("seal kit", "2"), line("bearing", "3"));
        Map<String, Object> row = req(id);
        assertEquals("1000000", row.get("status"));
        assertEquals("9001001", row.get("iswfend"));
        assertEquals("0", row.get("inquiry_style"));
        assertEquals("1", row.get("datasource"));
        assertTrue(rowsHave(get("/cg/procurement/list?content=" + content), "id", id));
        assertEquals(content, get("/cg/procurement/" + id).getJSONObject("data").getString("content"));
        assertEquals(2, get("/cg/procurement/procurementinfo/list/" + id).getLongValue("total"));

        // edit: change one line, add one, drop one (logically)
        String seal = lineId(id, "seal kit");
        // The seal line is sent with its id and quantity 4, and gasket is sent without an id, so
        // it is added. bearing is left out, so only gasket and seal kit remain with del_flag 0,
        // ordered by content.
        JSONObject changed = line("seal kit", "4");
        changed.put("id", seal);
        ok(put("/cg/procurement", JSON.parseObject("{\"id\":\"" + id + "\",\"content\":\"" + content + "\",\"details\":["
                + changed.toJSONString() + "," + line("gasket", "1").toJSONString() + "]}")));
        assertEquals(List.of("gasket:1:0", "seal kit:4:0"), jdbc.queryForList("select concat(content,':',number,':',del_flag) from cg_procurement_info "
                + "where procurementid = ? and del_flag = '0' order by content", String.class, id));
        // Sets type 5 through the status endpoint; only the reply code is checked.
        ok(put("/cg/procurement/status/set", JSON.parseObject("{\"id\":\"" + id + "\",\"type\":\"5\"}")));

        // textField5 is the fixed label followed by the apply code. The print list holds the two
        // live lines, not the dropped bearing.
        JSONObject print = get("/cg/procurement/print/" + id).getJSONObject("data");
        assertEquals("申请单号：" + row.get("apply_code"), print.getString("textField5"));
        assertEquals(2, print.getJSONArray("list").size());

        // numbers stay unique after a delete
        String gone = newRequisition("/cg/procurement", unique("w4-gone-"), null, null, line("x", "1"));
        // The delete is logical: the row stays, flagged -1. A requisition created afterwards still
        // gets a different apply code.
        ok(delete("/cg/procurement/" + gone));
        assertEquals("-1", req(gone).get("del_flag"));
        String next = newRequisition("/cg/procurement", unique("w4-next-"), null, null, line("x", "1"));
        assertNotEquals(req(gone).get("apply_code"), req(next).get("apply_code"));

        // GM requisition: datasource 4, type 5 goes straight to decision, other types to inquiry; GM delete
        String gm = newRequisition("/cg/procurement/addGMProcurement", unique("w4-gm-"), "4", null, line("rope", "2"));
        // Posted through addGMProcurement with type 4, the row gets datasource 4 and inquiry_style
        // 2 and appears in gmlist. The GM delete only flags it.
        assertEquals("4", req(gm).get("datasource"));
        assertEquals("2", req(gm).get("inquiry_style"));
        assertTrue(rowsHave(get("/cg/procurement/gmlist?pageNum=1&pageSize=1000"), "id", gm));
        ok(delete("/cg/procurement/gm/delete/" + gm));
        assertEquals("-1", req(gm).get("del_flag"));
    }

    @Test
    void requisitionWithoutLinesIsNotSubmitted() throws Exception {
        // No lines and amount 100. Reporting it to flow cg is refused with 500, iswfend keeps its
        // start value, and no check record is written.
        String id = newRequisition("/cg/procurement", unique("w4-nolines-"), null, "100");
        assertEquals(500, put("/workFlow/report/" + id + "~cg", null).getIntValue("code"));
        assertEquals("9001001", req(id).get("iswfend"));
        assertEquals(0, jdbc.queryForObject("select count(*) from wf_checkinfo where proid = ?", Integer.class, id));
    }

    @Test
    void inquiryDetailListFiltersByInquiry() throws Exception {
        // The two details belong to different inquiry ids; the filtered list returns only mine.
        String inquiry = unique("w4-inq-");
        ok(post("/procurement/inquiryDetail", JSON.parseObject("{\"inquiryId\":\"" + inquiry + "\",\"itemName\":\"mine\"}")));
        ok(post("/procurement/inquiryDetail", JSON.parseObject("{\"inquiryId\":\"" + unique("w4-other-") + "\",\"itemName\":\"other\"}")));
        JSONObject list = get("/procurement/inquiryDetail/list?inquiryId=" + inquiry);
        assertEquals(1, list.getLongValue("total"));
        assertEquals("mine", list.getJSONArray("rows").getJSONObject(0).getString("itemName"));
    }

    @Test
    void routingOnlyWhileNotSubmitted() throws Exception {
        // Before submission, DELETE on gm/ and xj/ reroutes the row rather than removing it. gm/
        // gives datasource 3 and inquiry_style 2; xj/ gives datasource 4 and inquiry_style 1.
        String toShipAffairs = newRequisition("/cg/procurement", unique("w4-route-gm-"), null, null, line("x", "1"));
        String toOffline = newRequisition("/cg/procurement", unique("w4-route-xj-"), null, null, line("x", "1"));
        ok(delete("/cg/procurement/gm/" + toShipAffairs));
        ok(delete("/cg/procurement/xj/" + toOffline));
        assertEquals(List.of("3", "2"), List.of(req(toShipAffairs).get("datasource"), req(toShipAffairs).get("inquiry_style")));
        assertEquals(List.of("4", "1"), List.of(req(toOffline).get("datasource"), req(toOffline).get("inquiry_style")));

        // Once the requisition is reported, xj/ still answers 200 but datasource stays 1.
        String submitted = newRequisition("/cg/procurement", unique("w4-route-sub-"), null, "100", line("x", "1"));
        ok(put("/cg/procurement/report/" + submitted, null));
        ok(delete("/cg/procurement/xj/" + submitted));
        assertEquals("1", req(submitted).get("datasource"));
    }

    @Test
    void attachmentsOnFtp() throws Exception {
        // Two uploads, with statuses sg and ht. Only the sg one has a description, which is then
        // used to find its row.
        String id = newRequisition("/cg/procurement", unique("w4-att-"), null, null, line("x", "1"));
        String description = unique("w4-file-");
        ok(upload("/cg/procurement/attach/upload", "file", "a1.txt", "hello".getBytes(), Map.of("procurementid", id, "status", "sg", "dataType", "1", "fileDescription", description)));
        ok(upload("/cg/procurement/attach/upload", "file", "a2.pdf", "second".getBytes(), Map.of("procurementid", id, "status", "ht", "dataType", "1")));
        JSONObject list = get("/cg/procurement/attach/list/" + id);
        assertEquals(2, list.getLongValue("total"));
        String att = jdbc.queryForObject("select id from cg_procurement_attachments where filedescription = ?", String.class, description);
        String alias = jdbc.queryForObject("select filealias from cg_procurement_attachments where id = ?", String.class, att);

        // downLoad answers with the alias and writes the file under the download path, holding the
        // uploaded bytes.
        assertEquals(alias, get("/cg/procurement/attach/downLoad/" + att).getString("data"));
        assertEquals("hello", new String(java.nio.file.Files.readAllBytes(new File(DalvivikConfig.getDownloadPath() + alias).toPath())));
        // The view path is /CGFile/ followed by the alias. Only the sg attachment shows in
        // sgattacDetails, which gives a count of 1.
        assertEquals("/CGFile/" + alias, get("/cg/procurement/attach/viewPath/" + att).getString("data"));
        assertEquals(1, get("/cg/procurement/" + id).getJSONObject("data").getJSONArray("sgattacDetails").size());
        ok(put("/cg/procurement/attach/edit", JSON.parseObject("{\"id\":\"" + att + "\",\"filedescription\":\"changed\"}")));
        // This delete is a GET; one attachment remains afterwards. An unknown id gives 500 on
        // download, and so does an upload for a requisition that does not exist.
        ok(get("/cg/procurement/attach/delete/" + att));
        assertEquals(1, get("/cg/procurement/attach/list/" + id).getLongValue("total"));
        assertEquals(500, get("/cg/procurement/attach/downLoad/" + unique("none")).getIntValue("code"));
        assertEquals(500, upload("/cg/procurement/attach/upload", "file", "a.txt", "x".getBytes(), Map.of("procurementid", unique("none"))).getIntValue("code"));
    }

    @Test
    void inquiryExcelQuotesImportComparisonAndApprovalSheet() throws Exception {
        // Two lines, seal kit times 4 and bearing times 1, which the later totals use.
        String id = newRequisition("/cg/procurement", unique("w4-inq-"), null, null, line("seal kit", "4"), line("bearing", "1"));
        String code = (String) req(id).get("apply_code");
        // Inquiries for both suppliers set inquiry_style to 9. Each inquiry copies the
        // requisition's two lines as its details.
        createInquiry(id, "SUP001");
        assertEquals("9", req(id).get("inquiry_style"));
        assertEquals(2, jdbc.queryForObject("select count(*) from cg_inquiry_detail where inquiry_id = ?", Integer.class, inquiryId(id, "SUP002")));
        // The inquiry list searched by apply code shows SUP002 under its seeded name.
        assertTrue(rowsHave(get("/procurement/inquiry/list?procurementCode=" + code), "supplierName", "示例供应商乙"));
        assertEquals(2, get("/procurement/inquiry/vo/" + inquiryId(id, "SUP002")).getJSONObject("data").getJSONArray("inquiryDetailList").size());

        // the queued inquiry mail and the Excel built from it for the mail job
        SysEmailSequence seq = emailSequenceMapper.selectById(jdbc.queryForObject(
                "select id from sys_email_sequence where procurement_id = ? and supplier_id = 'SUP001'", String.class, id));
        // The mail subject combines the apply code and the supplier name. The import later accepts
        // a file only under this same name.
        assertEquals("supa@localhost", seq.getAddrTo());
        assertEquals("采购询价" + code + "-示例供应商甲-报价.xlsx", seq.getSubject());
        // createInquiryExcel writes a workbook from the mail row and returns its path. Cells are
        // addressed by zero-based row and column, so getRow(10) is sheet row 11.
        String path = new InquiryExcelUtils(Procurement.class).createInquiryExcel(seq);
        byte[] filled;
        try (XSSFWorkbook wb = new XSSFWorkbook(new FileInputStream(path))) {
            XSSFSheet sheet = wb.getSheetAt(0);
            DataFormatter f = new DataFormatter();
            assertEquals("示例供应商甲", f.formatCellValue(sheet.getRow(10).getCell(1)));
            assertEquals("张三", f.formatCellValue(sheet.getRow(11).getCell(1)));
            assertEquals(code, f.formatCellValue(sheet.getRow(13).getCell(1)));
            assertEquals("通用采购", f.formatCellValue(sheet.getRow(14).getCell(1)));
            // Line rows start at index 29, in requisition order. Columns 8, 9 and 10 are hidden: 9
            // holds the line id and 10 the supplier id. The drawing holds two pictures.
            assertEquals("seal kit", f.formatCellValue(sheet.getRow(29).getCell(0)));
            assertEquals("bearing", f.formatCellValue(sheet.getRow(30).getCell(0)));
            assertEquals(lineId(id, "seal kit"), f.formatCellValue(sheet.getRow(29).getCell(9)));
            assertEquals("SUP001", f.formatCellValue(sheet.getRow(30).getCell(10)));
            assertTrue(sheet.isColumnHidden(8) && sheet.isColumnHidden(9) && sheet.isColumnHidden(10));
            assertEquals(2, sheet.getDrawingPatriarch().getShapes().stream().filter(s -> s instanceof XSSFPicture).count());
            // the supplier fills in the quote
            sheet.getRow(21).createCell(1).setCellValue("A quote remark");
            // The supplier's entries: a remark in row 21, column 1; price 9.5 and a stock note for
            // seal kit; price 6 for bearing. The workbook is kept as bytes for the upload.
            sheet.getRow(29).createCell(6).setCellValue(9.5);
            sheet.getRow(29).createCell(7).setCellValue("in stock");
            sheet.getRow(30).createCell(6).setCellValue(6);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            wb.write(out);
            filled = out.toByteArray();
        }

        // supplier B quotes on screen (3 decimals), supplier A by importing the filled file
        ok(quote(id, "SUP002", "10.125"));
        assertEquals("9", req(id).get("inquiry_style"));
        // The import checks the file name: any other name gives 500, and the mail subject name is
        // accepted.
        assertEquals(500, upload("/procurement/inquiry/importData", "file", "bad-name.xlsx", filled, null).getIntValue("code"));
        ok(upload("/procurement/inquiry/importData", "file", "采购询价" + code + "-示例供应商甲-报价.xlsx", filled, null));
        String inquiryA = inquiryId(id, "SUP001");
        // After the import, SUP001's inquiry has status 2 and the remark, and seal kit costs 9.5.
        // With both suppliers quoted, inquiry_style moves to 10. The amount, 44.00, equals
        // SUP001's total: 4 × 9.5 + 1 × 6.
        assertEquals(Map.of("status", "2", "quote_remark", "A quote remark"), jdbc.queryForMap("select status, quote_remark from cg_inquiry where id = ?", inquiryA));
        assertEquals("9.5", jdbc.queryForObject("select price from cg_inquiry_detail where inquiry_id = ? and item_name = 'seal kit'", String.class, inquiryA));
        assertEquals("10", req(id).get("inquiry_style"));
        assertEquals("44.00", req(id).get("amount"));
        // The imported file is also stored as an attachment of SUP001's inquiry.
        assertEquals(1, get("/procurement/inquiry/attach/list?inquiryId=" + inquiryA).getLongValue("total"));

        // comparison (prices rounded to 2 places) and the approval sheet
        JSONObject compare = get("/cg/procurement/comparePrice/" + id);
        // Prices are rounded to two places. SUP002's sum, 5 × 10.125 = 50.625, shows as 50.63, and
        // its unit price 10.125 shows as 10.13.
        ok(compare);
        assertTrue(compare.getJSONObject("data").getJSONArray("supplierList").stream().anyMatch(o -> "50.63".equals(((JSONObject) o).getString("sum"))));
        assertTrue(compare.toJSONString().contains("\"price\":\"10.13\""));
        // The approval sheet's name is the fixed prefix plus the apply code. Row 7 holds the code
        // in column 1 and 44.00(RMB) in column 4 or column 6.
        String sheetName = get("/cg/procurement/downloadApplyConfirm/" + id).getString("data");
        assertEquals("船用物资申请审批单-" + code + ".xlsx", sheetName);
        try (XSSFWorkbook wb = new XSSFWorkbook(new FileInputStream(DalvivikConfig.getDownloadPath() + sheetName))) {
            DataFormatter f = new DataFormatter();
            assertEquals(code, f.formatCellValue(wb.getSheetAt(0).getRow(7).getCell(1)));
            assertTrue(List.of(f.formatCellValue(wb.getSheetAt(0).getRow(7).getCell(4)), f.formatCellValue(wb.getSheetAt(0).getRow(7).getCell(6))).contains("44.00(RMB)"));
        }
        // The comparison remark is stored on the requisition row itself.
        ok(put("/cg/procurement/compriceCompare/comparepriceremark/add", JSON.parseObject("{\"id\":\"" + id + "\",\"comparePriceRemark\":\"A cheaper\"}")));
        assertEquals("A cheaper", jdbc.queryForObject("select compare_price_remark from cg_procurement where id = ?", String.class, id));

        // a detail of another inquiry is refused
        JSONObject wrong = JSON.parseObject("{\"id\":\"" + inquiryA + "\",\"procurementId\":\"" + id + "\",\"inquiryDetailList\":[{\"id\":\""
                + jdbc.queryForObject("select id from cg_inquiry_detail where inquiry_id = ? limit 1", String.class, inquiryId(id, "SUP002")) + "\",\"price\":\"1\"}]}");
        // The body names SUP001's inquiry but carries a detail id from SUP002's, so the update is
        // checked against the inquiry in the body.
        assertEquals(500, put("/procurement/inquiry", wrong).getIntValue("code"));
    }

    @Test
    void cgApprovalMakesOrderThenAdminEditAndQrLabels() throws Exception {
        // Amount 500 with two lines. Reporting an unknown id fails first.
        String id = newRequisition("/cg/procurement", unique("w4-cg-"), null, "500", line("seal kit", "3"), line("service", "1"));
        assertEquals(500, put("/cg/procurement/report/" + unique("none"), null).getIntValue("code"));
        // The report sets iswfend to 9001002 and writes a check record for role 117. Reporting the
        // same row a second time fails.
        ok(put("/cg/procurement/report/" + id, null));
        assertEquals("9001002", req(id).get("iswfend"));
        assertEquals("117", jdbc.queryForObject("select checkroleid from wf_checkinfo where proid = ?", String.class, id));
        assertEquals(500, put("/cg/procurement/report/" + id, null).getIntValue("code"));
        // depthead's approval sets is_wfpass 1, iswfend 9001003 and inquiry_style 12. It also
        // creates an order whose id equals the requisition id, with order lines whose ids equal
        // the line ids.
        ok(as("depthead", "PUT", "/workFlow/wfCheck/" + id + "~1~ok", null));
        Map<String, Object> row = req(id);
        assertEquals(List.of("1", "9001003", "12"), List.of(row.get("is_wfpass"), row.get("iswfend"), row.get("inquiry_style")));
        String seal = lineId(id, "seal kit");
        assertTrue(rowsHave(get("/cg/procurement/rk/list?pageNum=1&pageSize=1000"), "id", id));
        assertEquals(id, jdbc.queryForObject("select procurementid from cg_order where id = ?", String.class, id));
        assertEquals(id, jdbc.queryForObject("select orderid from cg_order_info where id = ?", String.class, seal));

        // admin edit after approval: lines and order lines follow, the new line keeps its sort
        String material = post("/material/info", Map.of("materialCname", "Seal kit", "materialCode", unique("w4mat"), "materialSpec", "S-1",
                "categoryIds", List.of("1"))).getJSONObject("data").getString("id");
        // The new material becomes the seal line's itemId, and that line becomes type 4004012 with
        // quantity 2. The service line becomes type 4004006, and a third line is added.
        JSONObject sealLine = line("seal kit", "2");
        sealLine.put("id", seal);
        sealLine.put("assetstype", "4004012");
        sealLine.put("itemId", material);
        JSONObject service = line("service", "1");
        service.put("id", lineId(id, "service"));
        service.put("assetstype", "4004006");
        ok(put("/cg/procurement/eidtPro/edit", JSON.parseObject("{\"id\":\"" + id + "\",\"content\":\"edited\",\"details\":["
                + sealLine.toJSONString() + "," + service.toJSONString() + "," + line("added", "5").toJSONString() + "]}")));
        // The edit reaches the order: content becomes edited, seal quantity becomes 2, and the
        // added line, third in the list, gets sort 2. One workflow detail with the fixed
        // admin-change comment is written.
        assertEquals("edited", jdbc.queryForObject("select content from cg_order where id = ?", String.class, id));
        assertEquals("2", jdbc.queryForObject("select number from cg_order_info where id = ?", String.class, seal));
        assertEquals("2", jdbc.queryForObject("select sort from cg_order_info where orderid = ? and content = 'added'", String.class, id));
        assertEquals(1, jdbc.queryForObject("select count(*) from wf_checkinfo_detail d join wf_checkinfo c on c.id = d.checkinfoid "
                + "where c.proid = ? and d.wfcomments = '资产管理员修改数据!'", Integer.class, id));

        // orders and their lines
        assertTrue(rowsHave(get("/cg/order/list?pageNum=1&pageSize=1000"), "id", id));
        // The order and its rk list each show three lines. The order appears in both land lists,
        // and the land info list has three lines.
        assertEquals(3, get("/cg/order/" + id).getJSONObject("data").getJSONArray("details").size());
        assertEquals(3, get("/cg/order/rk/" + id).getLongValue("total"));
        assertTrue(rowsHave(get("/cg/order/land/list"), "id", id));
        assertTrue(rowsHave(get("/cg/order/land/service/list"), "id", id));
        assertEquals(3, get("/cg/order/land/info/list?orderId=" + id).getLongValue("total"));

        // QR labels: one per unit for a material line, none for other types
        JSONArray labels = get("/cg/order/print/" + seal).getJSONArray("data");
        // Quantity 2 gives two labels, each QR code starting with the material id and a tilde. Two
        // tmp_qrcode rows are stored and the line is flagged is_qrcode 1. The service line gets no
        // labels.
        assertEquals(2, labels.size());
        assertTrue(labels.getJSONObject(0).getString("qrcode").startsWith(material + "~"));
        assertEquals(2, jdbc.queryForObject("select count(*) from tmp_qrcode where orderinfo_id = ?", Integer.class, seal));
        assertEquals("1", jdbc.queryForObject("select is_qrcode from cg_order_info where id = ?", String.class, seal));
        assertEquals(0, get("/cg/order/print/" + lineId(id, "service")).getJSONArray("data").size());

        // the judge node sends 10000 and more to the centre director
        String instrument = unique("w4-ins-");
        JSONObject engine = line("engine", "1");
        engine.put("instrumentId", instrument);
        String big = newRequisition("/cg/procurement", unique("w4-cg-big-"), null, "60000", engine);
        ok(put("/cg/procurement/report/" + big, null));
        assertEquals("124", jdbc.queryForObject("select checkroleid from wf_checkinfo where proid = ?", String.class, big));
        ok(as("director", "PUT", "/workFlow/wfCheck/" + big + "~1~ok", null));
        assertEquals("1", req(big).get("is_wfpass"));
        assertTrue(rowsHave(get("/cg/procurement/status/list?pageNum=1&pageSize=1000"), "id", big));
        assertTrue(rowsHave(get("/cg/order/listByInstrumentId/" + instrument), "orderid", big));
    }

    @Test
    void gmFlowInquiryOrderAndSupplierMail() throws Exception {
        String id = newRequisition("/cg/procurement/addGMProcurement", unique("w4-gmflow-"), "4", null, line("paint", "2"));
        assertEquals(500, put("/cg/procurement/gm/report/" + id, null).getIntValue("code")); // inquiry not finished
        // Once both suppliers have quoted, inquiry_style is 10 and the amount is 22.00, SUP002's 2
        // × 11, against SUP001's 2 × 12.345 = 24.69.
        createInquiry(id, null);
        ok(quote(id, "SUP001", "12.345"));
        ok(quote(id, "SUP002", "11"));
        assertEquals("10", req(id).get("inquiry_style"));
        assertEquals("22.00", req(id).get("amount"));
        // compeleteinquiry answers 500 at this point, while the row is already listed for price
        // comparison.
        assertEquals(500, get("/cg/procurement/compeleteinquiry/" + id).getIntValue("code"));
        assertTrue(rowsHave(get("/cg/procurement/compriceCompare/list?pageNum=1&pageSize=1000"), "id", id));
        String cheap = inquiryId(id, "SUP002");
        assertEquals(500, get("/cg/procurement/order/create/" + cheap).getIntValue("code")); // not approved yet

        // The GM report goes to role 127, and gm's approval sets is_wfpass 1.
        ok(put("/cg/procurement/gm/report/" + id, null));
        assertEquals("127", jdbc.queryForObject("select checkroleid from wf_checkinfo where proid = ?", String.class, id));
        ok(as("gm", "PUT", "/workFlow/wfCheck/" + id + "~1~ok", null));
        assertEquals("1", req(id).get("is_wfpass"));

        // Creating the order from SUP002's inquiry sets inquiry_style 11 and keeps the amount at
        // 22.00. The order gets supplier SUP002 and unit price 11 and appears in the ship list.
        ok(get("/cg/procurement/order/create/" + cheap));
        assertEquals(List.of("11", "22.00"), List.of(req(id).get("inquiry_style"), req(id).get("amount")));
        assertEquals("SUP002", jdbc.queryForObject("select supplier_id from cg_order where id = ?", String.class, id));
        assertEquals("11", jdbc.queryForObject("select unitprice from cg_order_info where orderid = ?", String.class, id));
        assertTrue(rowsHave(get("/cg/order/ship/list"), "id", id));
        // Once the order exists, a second create gives 500, and so does voiding the inquiries.
        assertEquals(500, get("/cg/procurement/order/create/" + cheap).getIntValue("code"));
        assertEquals(500, delete("/cg/procurement/compare/zf/" + id).getIntValue("code"));

        // inquiryId goes as a form parameter. A type 1 mail row is queued to SUP002's contact,
        // with the fixed prefix, apply code and supplier name as subject.
        ok(send(MockMvcRequestBuilders.post("/cg/procurement/order/email").param("inquiryId", cheap), "admin"));
        Map<String, Object> mail = jdbc.queryForMap("select addr_to, subject from sys_email_sequence where procurement_id = ? and type = '1'", id);
        assertEquals("supb@localhost", mail.get("addr_to"));
        assertEquals("确认采购:" + req(id).get("apply_code") + "-示例供应商乙", mail.get("subject"));

        // a simple GM decision (type 5 with an amount) is approved without inquiry
        String decision = newRequisition("/cg/procurement/addGMProcurement", unique("w4-gm5-"), "5", "1200", line("rope", "1"));
        ok(put("/cg/procurement/gm/report/" + decision, null));
        ok(as("gm", "PUT", "/workFlow/wfCheck/" + decision + "~1~ok", null));
        assertEquals("1", req(decision).get("is_wfpass"));
    }

    @Test
    void voidInquiryAndAmountRange() throws Exception {
        // Voiding the inquiries sets inquiry_style back to 2 and flags both inquiry rows -1.
        // Voiding again gives 500.
        String id = newRequisition("/cg/procurement", unique("w4-void-"), null, null, line("x", "1"));
        createInquiry(id, null);
        ok(delete("/cg/procurement/compare/zf/" + id));
        assertEquals("2", req(id).get("inquiry_style"));
        assertEquals(List.of("-1", "-1"), jdbc.queryForList("select del_flag from cg_inquiry where procurement_id = ?", String.class, id));
        assertEquals(500, delete("/cg/procurement/compare/zf/" + id).getIntValue("code"));

        // submitted requisitions filtered by amount: from only, to only, both
        String tag = unique("w4-range-");
        // Both rows are reported in one call, with their ids joined by a comma.
        String low = newRequisition("/cg/procurement", tag + "-low", null, "100", line("x", "1"));
        String high = newRequisition("/cg/procurement", tag + "-high", null, "5000", line("x", "1"));
        ok(put("/cg/procurement/report/" + low + "," + high, null));
        // startnum 1000 keeps high at 5000 and drops low at 100. endnum 1000 keeps only low. The
        // range 50 to 6000 keeps both.
        JSONObject from = get("/cg/procurement/editlist?content=" + tag + "&startnum=1000");
        assertTrue(rowsHave(from, "id", high) && !rowsHave(from, "id", low));
        JSONObject to = get("/cg/procurement/editlist?content=" + tag + "&endnum=1000");
        assertTrue(rowsHave(to, "id", low) && !rowsHave(to, "id", high));
        assertEquals(2, get("/cg/procurement/editlist?content=" + tag + "&startnum=50&endnum=6000").getLongValue("total"));
    }

    @Test
    void inquiryAndDetailCrudGuardedByPermissions() throws Exception {
        String id = newRequisition("/cg/procurement", unique("w4-crud-"), null, null, line("x", "1"));
        String remark = unique("w4-manual-");
        // A manual inquiry for SUP002 with one detail line. Its unique quoteRemark is used to find
        // the row.
        ok(post("/procurement/inquiry", JSON.parseObject("{\"procurementId\":\"" + id + "\",\"supplierId\":\"SUP002\",\"status\":\"1\",\"quoteRemark\":\""
                + remark + "\",\"inquiryDetailList\":[{\"itemName\":\"manual line\",\"orderNum\":\"1\"}]}")));
        String inquiry = jdbc.queryForObject("select id from cg_inquiry where quote_remark = ?", String.class, remark);
        assertEquals(1, jdbc.queryForObject("select count(*) from cg_inquiry_detail where inquiry_id = ?", Integer.class, inquiry));
        assertEquals(remark, get("/procurement/inquiry/" + inquiry).getJSONObject("data").getString("quoteRemark"));
        // The export row is looked up by its supplier id column header, with value SUP002.
        assertFalse(exportRow("/procurement/inquiry/export?quoteRemark=" + remark, "供应商id", "SUP002").isEmpty());

        String name = unique("w4-detail-");
        ok(post("/procurement/inquiryDetail", JSON.parseObject("{\"inquiryId\":\"" + inquiry + "\",\"itemName\":\"" + name + "\",\"orderNum\":\"2\"}")));
        String detail = jdbc.queryForObject("select id from cg_inquiry_detail where item_name = ?", String.class, name);
        assertEquals(name, get("/procurement/inquiryDetail/" + detail).getJSONObject("data").getString("itemName"));
        // The detail update sets price 4, which shows both in the table and in the export row.
        ok(put("/procurement/inquiryDetail", JSON.parseObject("{\"id\":\"" + detail + "\",\"price\":\"4\"}")));
        assertEquals("4", jdbc.queryForObject("select price from cg_inquiry_detail where id = ?", String.class, detail));
        assertTrue(get("/procurement/inquiryDetail/list?pageNum=1&pageSize=1").getLongValue("total") > 0);
        assertEquals("4", exportRow("/procurement/inquiryDetail/export?inquiryId=" + inquiry, "id", detail).get("price"));
        // Here the deletes are physical: the detail row and the inquiry row are both gone from
        // their tables.
        ok(delete("/procurement/inquiryDetail/" + detail));
        assertEquals(0, jdbc.queryForObject("select count(*) from cg_inquiry_detail where id = ?", Integer.class, detail));
        ok(delete("/procurement/inquiry/" + inquiry));
        assertEquals(0, jdbc.queryForObject("select count(*) from cg_inquiry where id = ?", Integer.class, inquiry));

        // The plain user account gets 403 on the list and on the delete. The delete returns 403
        // even though the inquiry id no longer exists.
        assertEquals(403, as("user", "GET", "/procurement/inquiryDetail/list", null).getIntValue("code"));
        assertEquals(403, as("user", "DELETE", "/procurement/inquiry/" + inquiry, null).getIntValue("code"));
    }
}
