/*
 * Integration tests, run through ApiTestBase against the started program, for the effects of @Log,
 * @RepeatSubmit and @DataScope. Each test uses unique values, so rows from earlier runs never
 * match. The tests check results both in the HTTP replies and directly in the database through
 * JdbcTemplate.
 */
package com.dalvivik.project.core.framework;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalvivik.project.ApiTestBase;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.*;

/** @Log, @RepeatSubmit and @DataScope as the running program applies them. */
class AnnotationsTest extends ApiTestBase {

    @Autowired JdbcTemplate jdbc;

    @Test
    void operationIsLoggedAndRepeatIsTurnedAway() throws Exception {
        String name = unique("desk");
        JSONObject first = post("/zc/furniture", Collections.singletonMap("name", name));
        // The identical body is sent at once after the first request, so the repeat guard answers
        // with code 500.
        JSONObject repeat = post("/zc/furniture", Collections.singletonMap("name", name));
        assertEquals(200, first.getIntValue("code"));
        assertEquals(500, repeat.getIntValue("code"));
        // Only the first request reached the table.
        assertEquals(1, jdbc.queryForObject("select count(*) from zc_furniture where name = ?", Integer.class, name));
        // Exactly one log row, matched by title, by the admin name and by a parameter text
        // containing the unique name, shows that the refused repeat was not logged.
        assertEquals(1, jdbc.queryForObject("select count(*) from sys_oper_log where title = '资产-家具' and oper_name = 'admin' and oper_param like ?",
                Integer.class, "%" + name + "%"));
    }

    @Test
    void dataScopeLimitsOtherUsersToTheirOwnRows() throws Exception {
        String byAdmin = unique("scope-admin");
        String byUser = unique("scope-user");
        // An empty applyDetails list is enough to create an apply request.
        assertEquals(200, post("/apply", Map.of("applyTarget", "bj", "remark", byAdmin, "applyDetails", List.of())).getIntValue("code"));
        assertEquals(200, send(MockMvcRequestBuilders.post("/apply").contentType(MediaType.APPLICATION_JSON)
                .content(JSON.toJSONString(Map.of("applyTarget", "bj", "remark", byUser, "applyDetails", List.of()))), "user").getIntValue("code"));

        String url = "/apply/list?applyTarget=bj&pageNum=1&pageSize=50";
        // The admin's listing holds both remarks, while the same query as "user" below holds only
        // that user's own row.
        assertTrue(remarks(get(url)).containsAll(List.of(byAdmin, byUser)));
        List<String> own = remarks(send(MockMvcRequestBuilders.get(url), "user"));
        assertTrue(own.contains(byUser));
        assertFalse(own.contains(byAdmin));
    }

    private static List<String> remarks(JSONObject table) {
        // Collects the remark of each row on the returned page.
        return table.getJSONArray("rows").stream().map(o -> ((JSONObject) o).getString("remark")).collect(Collectors.toList());
    }
}
