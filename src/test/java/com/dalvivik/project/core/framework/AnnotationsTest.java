package com.dalvivik.project.core.framework;

import com.alibaba.fastjson.JSONObject;
import com.dalvivik.project.ApiTestBase;
import com.dalvivik.project.apply.domain.JwApply;
import com.dalvivik.project.apply.mapper.JwApplyMapper;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import java.util.Collections;

import static org.junit.jupiter.api.Assertions.*;

/** @Log, @RepeatSubmit and @DataScope as the running program applies them. */
class AnnotationsTest extends ApiTestBase {

    @Autowired JdbcTemplate jdbc;
    @Autowired JwApplyMapper applyMapper;

    @Test
    void operationIsLoggedAndRepeatIsTurnedAway() throws Exception {
        String name = unique("desk");
        JSONObject first = post("/zc/furniture", Collections.singletonMap("name", name));
        JSONObject repeat = post("/zc/furniture", Collections.singletonMap("name", name));
        assertEquals(200, first.getIntValue("code"));
        assertEquals(500, repeat.getIntValue("code"));
        assertEquals(1, jdbc.queryForObject("select count(*) from zc_furniture where name = ?", Integer.class, name));
        assertEquals(1, jdbc.queryForObject("select count(*) from sys_oper_log where title = '资产-家具' and oper_name = 'admin' and oper_param like ?",
                Integer.class, "%" + name + "%"));
    }

    @Test
    void dataScopeLimitsOtherUsersToTheirOwnRows() throws Exception {
        String target = unique("scope");
        for (String creator : new String[]{"1", "2"}) {
            JwApply apply = new JwApply().setApplyTarget(target).setApplyName(creator).setApplyUserId("1");
            apply.setCreateBy(creator);
            applyMapper.insert(apply);
        }
        assertEquals(2, get("/apply/list?applyTarget=" + target).getIntValue("total"));
        JSONObject own = send(MockMvcRequestBuilders.get("/apply/list?applyTarget=" + target), "user");
        assertEquals(1, own.getIntValue("total"));
        assertEquals("2", own.getJSONArray("rows").getJSONObject(0).getString("applyName"));
    }
}
