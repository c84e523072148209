/*
 * Integration tests for logging in through /login, for the bearer token on later requests and for
 * the @ss.hasPermi guard. A failed login returns code 500 with no token. A request without a token
 * is answered with code 401 in the JSON body. The seeded "user" account lacks a permission that
 * admin has.
 */
package com.dalvivik.project.core.framework.security;

import com.alibaba.fastjson.JSONObject;
import com.dalvivik.project.ApiTestBase;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import static org.junit.jupiter.api.Assertions.*;

/** Log-in, the token on later requests, and the @ss.hasPermi guard. */
class LoginAndPermissionTest extends ApiTestBase {

    @Test
    void loginGivesTokenThatOpensEndpoints() throws Exception {
        // Passing null as the user skips the Authorization header, so this is a bare login
        // attempt.
        JSONObject wrong = send(MockMvcRequestBuilders.post("/login").contentType(MediaType.APPLICATION_JSON)
                .content("{\"username\":\"admin\",\"password\":\"nope\"}"), null);
        assertEquals(500, wrong.getIntValue("code"));
        assertNull(wrong.getString("token"));

        JSONObject id = get("/idUtil");
        assertEquals(200, id.getIntValue("code"));
        // The id endpoint returns 32 lowercase hex characters.
        assertTrue(id.getString("data").matches("[0-9a-f]{32}"));

        // The same endpoint without a token gives code 401 and no data.
        JSONObject anonymous = send(MockMvcRequestBuilders.get("/idUtil"), null);
        assertEquals(401, anonymous.getIntValue("code"));
        assertNull(anonymous.get("data"));
    }

    @Test
    void permissionGuardRefusesUserWithoutPermission() throws Exception {
        // One URL gives 403 for "user" and 200 for admin, so the refusal comes from the permission
        // and not from the route.
        assertEquals(403, send(MockMvcRequestBuilders.get("/hw/crew/serviceHistory/list"), "user").getIntValue("code"));
        assertEquals(200, get("/hw/crew/serviceHistory/list").getIntValue("code"));
    }
}
