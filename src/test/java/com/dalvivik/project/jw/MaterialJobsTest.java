/*
 * Exercises the endpoints for material categories, materials, material-category links,
 * category-department relations, spares, fuel and lube oil, plus two mobile look-ups. Replies are
 * checked against the rows left in the database. newCategory always hangs a category under parent
 * 1, and material tests link to those ids. Spares, fuel and lube oil are linked to instruments
 * from newInstrument. Several tests compare soft deletes, where the row stays with del_flag -1,
 * with hard deletes, where it disappears.
 */
package com.dalvivik.project.jw;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.jupiter.api.Assertions.*;

/** Material categories, material master, material links, category-department relation, spares, fuel, lube oil, mobile look-ups (J6-J11, J21, J36). */
class MaterialJobsTest extends JwTestBase {

    private String newCategory(String name) throws Exception {
        JSONObject r = post("/material/category", map("parentId", "1", "categoryName", name));
        // Fails at once and prints the reply if the category cannot be created, so later steps
        // never run with a null id.
        assertEquals(200, r.getIntValue("code"), r.toJSONString());
        return r.getJSONObject("data").getString("id");
    }

    @Test
    void categoriesHangUnderAnExistingParent() throws Exception {
        String a = newCategory(unique("cat"));
        String b = newCategory(unique("cat"));
        JSONObject data = get("/material/category/" + a).getJSONObject("data");
        // Under parent 1 the generated categoryCode starts with "01-", and categoryType comes back
        // as "1".
        assertTrue(data.getString("categoryCode").startsWith("01-"));
        assertEquals("1", data.getString("categoryType"));
        JSONArray roots = get("/material/category/treeselect").getJSONArray("data");
        String tree = roots.toJSONString();
        assertTrue(tree.contains(a) && tree.contains(b));
        // A create without parentId is refused with code 500.
        assertEquals(500, post("/material/category", map("categoryName", unique("orphan"))).getIntValue("code"));
        assertEquals(200, delete("/material/category/" + b).getIntValue("code"));
        // Category deletes are hard: the row count drops to 0.
        assertEquals("0", one("select count(*) from jw_material_category where id=?", b));
    }

    @Test
    void materialMasterKeepsItsCategoryLinksAndImage() throws Exception {
        String a = newCategory(unique("cat"));
        String b = newCategory(unique("cat"));
        JSONObject r = post("/material/info", map("materialCname", unique("paint"), "categoryIds", Arrays.asList(a, b)));
        String id = r.getJSONObject("data").getString("id");
        String code = r.getJSONObject("data").getString("materialCode");
        // The generated materialCode is WL102 followed by seven digits.
        assertTrue(code.matches("WL102\\d{7}"));
        // In MySQL, order by category_id=? sorts false (0) before true (1), so the row equal to b
        // comes last and the list reads [a, b] whatever the ids are.
        assertEquals(Arrays.asList(a, b), col("select category_id from jw_material_ref where material_id=? order by category_id=?", id, b));
        assertEquals(id, get("/material/info/getInfoByCode/" + code).getJSONObject("data").getString("id"));
        // The page of 50 may hold other materials in category a, so the rows are filtered by id
        // and exactly one must match.
        assertEquals(1, get("/material/info/list/bycategoryid?categoryId=" + a + "&pageNum=1&pageSize=50").getJSONArray("rows").stream()
                .filter(o -> id.equals(((JSONObject) o).getString("id"))).count());

        assertEquals(200, put("/material/info", map("id", id, "materialCname", "x", "categoryIds", Collections.singletonList(b))).getIntValue("code"));
        // The update that names only b leaves b as the sole live link (del_flag above -1).
        assertEquals(Collections.singletonList(b), col("select category_id from jw_material_ref where material_id=? and del_flag>-1", id));
        JSONObject img = uploadPng("/material/info/image", "materialId", id);
        assertEquals("/jw/material/" + img.getString("data"), one("select image_src from jw_material_info where id=?", id));

        JSONObject noCategory = post("/material/info", map("materialCname", unique("none"), "categoryIds", Collections.emptyList()));
        // An empty categoryIds list is refused with code 500.
        assertEquals(500, noCategory.getIntValue("code"));
    }

    @Test
    void materialLinksAndCategoryDepartmentRelation() throws Exception {
        String material = unique("m");
        // The request succeeds even though no material with this id was ever created.
        assertEquals(200, post("/material/refMetarialDepartment", map("materialId", material, "categoryId", "1")).getIntValue("code"));
        String ref = one("select id from jw_material_ref where material_id=?", material);
        assertEquals(material, get("/material/refMetarialDepartment/" + ref).getJSONObject("data").getString("materialId"));
        assertEquals(200, delete("/material/refMetarialDepartment/" + ref).getIntValue("code"));
        // Deleting a material link is soft.
        assertEquals("-1", one("select del_flag from jw_material_ref where id=?", ref));

        String category = newCategory(unique("cat"));
        assertEquals(200, post("/material/department", map("categoryId", category, "departmentId", "100")).getIntValue("code"));
        String rel = one("select id from jw_material_category_department where category_id=?", category);
        JSONObject relRow = get("/material/department/" + rel).getJSONObject("data");
        assertEquals(category + "|100", relRow.getString("categoryId") + "|" + relRow.getString("departmentId"));
        // The user account gets 403 for both list and delete, while the default caller succeeds
        // with the delete below.
        assertEquals(403, send(MockMvcRequestBuilders.get("/material/department/list"), "user").getIntValue("code"));
        assertEquals(403, send(MockMvcRequestBuilders.delete("/material/department/" + rel), "user").getIntValue("code"));
        assertEquals(200, delete("/material/department/" + rel).getIntValue("code"));
        // Category-department relations are deleted outright.
        assertEquals("0", one("select count(*) from jw_material_category_department where id=?", rel));
    }

    @Test
    void sparesLinkInstrumentsAndExport() throws Exception {
        String i1 = newInstrument(unique("INS"));
        String i2 = newInstrument(unique("INS"));
        String spare = newSpare(unique("bolt"), i1, i2);
        // The generated spare_code is BJ102 followed by seven digits.
        assertTrue(one("select spare_code from jw_spare where spare_id=?", spare).matches("BJ102\\d{7}"));
        JSONObject byIns = get("/jwmanage/spare/list?instrumentId=" + i2 + "&pageNum=1&pageSize=10");
        assertEquals(1, byIns.getIntValue("total"));
        // Filtering by i2 finds the spare once, and its instrumentList still shows both
        // instruments.
        assertEquals(2, byIns.getJSONArray("rows").getJSONObject(0).getJSONArray("instrumentList").size());
        assertEquals(200, put("/jwmanage/spare", map("spareId", spare, "spareCname", "b2", "instrumentIds", new String[]{i2})).getIntValue("code"));
        // This query has no del_flag filter, so after the update the i1 link row is gone from the
        // table altogether.
        assertEquals(Collections.singletonList(i2), col("select instrument_id from jw_instrument_spare where spare_id=?", spare));
        assertEquals(1, get("/jwmanage/instrument/list/byspare/" + spare).getJSONArray("data").size());

        // The export, filtered by the name b2, must hold the spare's code under one header and b2
        // under the other.
        assertEquals("b2", exportRow("/jwmanage/spare/export?spareCname=b2", "编码", one("select spare_code from jw_spare where spare_id=?", spare)).get("中文名称"));
        JSONObject img = uploadPng("/jwmanage/spare/image", "spareId", spare);
        assertEquals("/jw/spare/" + img.getString("data"), one("select image_src from jw_spare where spare_id=?", spare));

        // mobile look-ups
        JSONObject app = get("/app/" + spare);
        assertEquals("b2", app.getJSONObject("data").getString("spareCname"));
        // The operator list must contain an entry whose value is "1".
        assertTrue(get("/app/operator/list").getJSONArray("data").toJSONString().contains("\"value\":\"1\""));
    }

    @Test
    void fuelKeepsItsInstruments() throws Exception {
        String i1 = newInstrument(unique("INS"));
        String i2 = newInstrument(unique("INS"));
        String fuel = post("/jwmanage/fuel", map("fuelCname", unique("diesel"), "instrumentIds", new String[]{i1, i2}))
                .getJSONObject("data").getString("id");
        // Filtering the fuel list by i1 returns this fuel as its first row.
        assertEquals(fuel, get("/jwmanage/fuel/list?instrumentId=" + i1).getJSONArray("rows").getJSONObject(0).getString("id"));
        assertEquals(200, put("/jwmanage/fuel", map("id", fuel, "instrumentIds", new String[]{i2})).getIntValue("code"));
        JSONArray linked = get("/jwmanage/instrument/list/byFuelId/" + fuel).getJSONArray("data");
        // After the update names only i2, byFuelId lists just i2.
        assertEquals(1, linked.size());
        assertEquals(i2, linked.getJSONObject(0).getString("id"));
    }

    @Test
    void fuelAndLubeOilRecords() throws Exception {
        String fuel = post("/jwmanage/fuel", map("fuelCname", unique("diesel"), "unit", "t")).getJSONObject("data").getString("id");
        // Fuel can be created without instruments. Its generated fuel_code is RY102 followed by
        // seven digits.
        assertTrue(one("select fuel_code from jw_fuel_info where id=?", fuel).matches("RY102\\d{7}"));
        assertEquals(200, put("/jwmanage/fuel", map("id", fuel, "fuelCname", "d2")).getIntValue("code"));
        JSONObject img = uploadPng("/jwmanage/fuel/image", "id", fuel);
        assertEquals("/jw/fuel/" + img.getString("data"), one("select image_src from jw_fuel_info where id=?", fuel));
        assertEquals(200, delete("/jwmanage/fuel/" + fuel).getIntValue("code"));
        // Deleting fuel is soft.
        assertEquals("-1", one("select del_flag from jw_fuel_info where id=?", fuel));

        String i1 = newInstrument(unique("INS"));
        String i2 = newInstrument(unique("INS"));
        String lube = post("/jwmanage/lubeoil", map("lubeoilCname", unique("oil"), "instrumentIds", new String[]{i1, i2}))
                .getJSONObject("data").getString("id");
        assertEquals(1, get("/jwmanage/lubeoil/list?instrumentId=" + i1 + "&pageNum=1&pageSize=10").getIntValue("total"));
        assertEquals(200, put("/jwmanage/lubeoil", map("id", lube, "lubeoilCname", "o2", "instrumentIds", new String[]{i2})).getIntValue("code"));
        // Lube oil links are replaced by the update. The del_flag>-1 filter leaves only i2 live.
        assertEquals(Collections.singletonList(i2), col("select instrument_id from jw_instrument_lubeoil where lubeoil_id=? and del_flag>-1", lube));
        assertEquals(i2, get("/jwmanage/instrument/list/byLubeoilId/" + lube).getJSONArray("data").getJSONObject(0).getString("id"));
        assertEquals(200, delete("/jwmanage/lubeoil/" + lube).getIntValue("code"));
        // Deleting lube oil is also soft.
        assertEquals("-1", one("select del_flag from jw_lubeoil_info where id=?", lube));
    }
}
