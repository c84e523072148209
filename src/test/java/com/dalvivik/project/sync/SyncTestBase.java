package com.dalvivik.project.sync;

import com.dalvivik.project.ApiTestBase;
import com.dalvivik.project.Trans.TransFactory;
import com.dalvivik.project.core.framework.redis.RedisCache;
import com.dalvivik.project.core.framework.workflow.domain.WfCheckinfo;
import com.dalvivik.project.core.framework.workflow.mapper.WfCheckinfoMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Ship-shore sync in one program and one database: a test acts as the ship (Redis location 100, restored
 * afterwards) to queue a row, removes the row as if it had never been on the shore, and applies the queued
 * message as the shore (location 102), the way getMsgTask does after the transfer link has moved the file.
 */
abstract class SyncTestBase extends ApiTestBase {

    static final String LOCATION = "sys_config:sys:location";

    @Autowired
    JdbcTemplate jdbc;
    @Autowired
    RedisCache redisCache;
    @Autowired
    TransFactory transFactory;
    @Autowired
    WfCheckinfoMapper wfCheckinfoMapper;

    interface Step {
        void run() throws Exception;
    }

    /** Runs the step with the Redis location set to the given site, then puts the old value back. */
    void as(String location, Step step) throws Exception {
        String old = redisCache.getCacheObject(LOCATION);
        try {
            redisCache.setCacheObject(LOCATION, location);
            step.run();
        } finally {
            redisCache.setCacheObject(LOCATION, old == null ? "102" : old);
        }
    }

    /** As the ship, runs the family's sentMsg; returns the queued message (status 0, 100 -> 102) that carries the id. */
    String sendAsShip(String yestyle, String id) throws Exception {
        return send("100", "102", yestyle, id);
    }

    /** As site from, runs the family's sentMsg; returns the queued message (status 0, from -> to) that carries the id. */
    String send(String from, String to, String yestyle, String id) throws Exception {
        as(from, () -> transFactory.create(yestyle).sentMsg());
        Map<String, Object> row = jdbc.queryForMap("select * from synch_trans_msg_sent where yestyle=? and msg like ? order by time desc limit 1",
                yestyle, "%" + id + "%");
        assertEquals("0", row.get("status"));
        assertEquals(from, row.get("location"));
        assertEquals(to, row.get("sent_target"));
        // carried over by the test itself: mark it packed so a later sentMsgTask run does not deliver it again
        jdbc.update("update synch_trans_msg_sent set status='1' where id=?", row.get("id"));
        return (String) row.get("msg");
    }

    /** The shore has not got the row yet: delete it, then apply the message as location 102. */
    void receiveAsShore(String yestyle, String msg, String table, String idColumn, String id) throws Exception {
        jdbc.update("delete from " + table + " where " + idColumn + "=?", id);
        as("102", () -> transFactory.create(yestyle).getMsg(msg));
    }

    /** is_sent, sent_status of the row ("-" when missing). */
    String flags(String table, String idColumn, String id) {
        return jdbc.query("select concat(ifnull(is_sent,''),'/',ifnull(sent_status,'')) from " + table + " where " + idColumn + "=?",
                rs -> rs.next() ? rs.getString(1) : "-", id);
    }

    /** Sends as the ship and checks the sender's row is marked sent, receives as the shore and checks the row is back. */
    void roundTrip(String yestyle, String table, String id, String receivedFlags) throws Exception {
        String msg = sendAsShip(yestyle, id);
        assertTrue(flags(table, "id", id).endsWith("/1"), table + " " + flags(table, "id", id));
        receiveAsShore(yestyle, msg, table, "id", id);
        assertEquals(receivedFlags, flags(table, "id", id), table);
    }

    /** Sets the fields of an approved document waiting to be sent from the ship (is_sent 1, sent_status 0, target 102). */
    static <T> T approvedOnShip(T entity, String id) {
        cn.hutool.core.util.ReflectUtil.setFieldValue(entity, "id", id);
        cn.hutool.core.util.ReflectUtil.setFieldValue(entity, "isSent", "1");
        cn.hutool.core.util.ReflectUtil.setFieldValue(entity, "sentStatus", "0");
        cn.hutool.core.util.ReflectUtil.setFieldValue(entity, "sentTarget", "102");
        cn.hutool.core.util.ReflectUtil.setFieldValue(entity, "isWfpass", "1");
        cn.hutool.core.util.ReflectUtil.setFieldValue(entity, "iswfend", "9001003");
        return entity;
    }

    /** The approval record the senders attach to a document. */
    WfCheckinfo checkinfo(String proid, String formtype) {
        WfCheckinfo info = new WfCheckinfo();
        info.setId(unique("ci"));
        info.setProid(proid);
        info.setFormtype(formtype);
        info.setCheckroleid("-1");
        info.setWfend("9001003");
        wfCheckinfoMapper.insert(info);
        return info;
    }
}
