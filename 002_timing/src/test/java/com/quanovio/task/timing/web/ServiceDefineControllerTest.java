/*
 * Drives the service-definition routes of the running application over HTTP and checks each
 * outcome twice: against the database rows read with JdbcTemplate, and against the ZooKeeper node
 * read with Curator. The TYPES table lets one loop cover every handled service type. For each
 * type, add() posts a body built by addJson() and then reads back the generated service_id by name
 * and group. awaitNode() polls because the node is written after the add answers. Every test
 * instance draws its own user group id, so totals and list sizes only count rows the test itself
 * created.
 */
package com.quanovio.task.timing.web;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quanovio.task.timing.core.config.RegistryCenterProperties;

import java.util.concurrent.ThreadLocalRandom;

import org.apache.curator.framework.CuratorFramework;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 服务定义各路由：经控制台自身上下文，对照 MariaDB 的行与 ZooKeeper 的节点
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ServiceDefineControllerTest {

    /** 每种类型：类型码、配置字段、配置表、地址列、配置 JSON(%s 为地址列的值) */
    private static final Object[][] TYPES = {
            {1, "httpConfig", "t_http_service_config", "service_address", "{\"serviceAddress\":\"%s\",\"requestType\":1,\"reqCodeFormat\":{\"a\":\"1\"}}"},
            {3, "hsfConfig", "t_hsf_service_config", "group_name", "{\"groupName\":\"%s\",\"serviceName\":\"com.x.Demo\",\"methodName\":\"run\",\"versionNo\":\"1.0\",\"timeOut\":3000}"},
            {4, "pythonConfig", "t_python_service_config", "python_address", "{\"pythonAddress\":\"%s\",\"pythonHost\":\"127.0.0.1\",\"pythonPort\":22,\"pythonVersion\":\"3\"}"},
            {5, "shellConfig", "t_shell_service_config", "shell_address", "{\"shellAddress\":\"%s\",\"shellHost\":\"127.0.0.1\",\"shellPort\":22}"},
            {6, "mqConfig", "t_mq_service_config", "mq_address", "{\"mqAddress\":\"%s\",\"mqTopic\":\"T\",\"mqTag\":\"tag\",\"objectClass\":\"0\"}"}};

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private CuratorFramework zk;
    @Autowired
    private RegistryCenterProperties registryCenterProperties;

    /**
     * A fresh random group per test instance keeps the list, all and duplicate-name checks from
     * seeing rows left by other tests or earlier runs.
     */
    private final long group = ThreadLocalRandom.current().nextLong(1_000_000, Long.MAX_VALUE);

    @Test
    void addStoresBothRowsAndNodeForEachType() throws Exception {
        // Each pass adds a service named after its type code, e.g. "add1" for HTTP or "add6" for
        // MQ, with status 1.
        for (Object[] t : TYPES) {
            long id = add(t, "add" + t[0], 1);
            // 配置行的 service_id 即回写的主键
            assertEquals("add" + t[0], jdbc.queryForObject("SELECT " + t[3] + " FROM " + t[2] + " WHERE service_id = ?", String.class, id));
            // The node is looked up by the service id that add() read back, so it proves the
            // pushed node uses the same key as the database row.
            JSONObject node = awaitNode(id);
            assertEquals(t[0], node.getInteger("serviceType"));
            // camel() turns the address column into the JSON key used in the request, e.g.
            // shell_address → shellAddress, so the node's config object is checked under the same
            // field that was posted.
            assertEquals("add" + t[0], node.getJSONObject((String) t[1]).getString(camel((String) t[3])));
        }
    }

    @Test
    void detailReturnsDefinitionAndConfigForEachType() {
        for (Object[] t : TYPES) {
            long id = add(t, "detail" + t[0], 1);
            JSONObject rsp = post("detail", "{\"serviceId\":" + id + ",\"userGroupId\":" + group + ",\"staffNo\":\"s\"}");
            assertEquals("0000", rsp.getString("respCode"));
            assertEquals("detail" + t[0], rsp.getString("serviceName"));
            // Both timestamps must come back as "yyyy-MM-dd HH:mm:ss" shaped text, not as epoch
            // numbers.
            assertTrue(rsp.getString("createTime").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
            assertTrue(rsp.getString("modifiedTime").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
            // The nested config object must carry the parent's serviceId.
            assertEquals(id, rsp.getJSONObject((String) t[1]).getLongValue("serviceId"));
        }
    }

    @Test
    void listPagesAndFilters() {
        add(TYPES[0], "list-http", 1);
        add(TYPES[3], "list-shell1", 1);
        add(TYPES[3], "list-shell2", 1);
        // Three services with pageSize 2 split into two rows on page 1 and one row on page 2,
        // while total stays 3.
        JSONObject page1 = post("list", "{\"userGroupId\":" + group + ",\"staffNo\":\"s\",\"pageNo\":1,\"pageSize\":2}");
        JSONObject page2 = post("list", "{\"userGroupId\":" + group + ",\"staffNo\":\"s\",\"pageNo\":2,\"pageSize\":2}");
        assertEquals(3, page1.getIntValue("total"));
        assertEquals(2, page1.getJSONArray("rows").size());
        assertEquals(1, page2.getJSONArray("rows").size());
        // The name filter matches by substring: "shell" hits list-shell1 and list-shell2. The type
        // arrives as the string "5", and the rows report the type as its display label rather than
        // the code.
        JSONObject filtered = post("list", "{\"userGroupId\":" + group + ",\"staffNo\":\"s\",\"serviceName\":\"shell\",\"serviceType\":\"5\"}");
        assertEquals(2, filtered.getIntValue("total"));
        assertEquals("SHELL服务", filtered.getJSONArray("rows").getJSONObject(0).getString("serviceType"));
        // A name filter alone, without a type, still narrows the group to the single "list-http"
        // service.
        assertEquals(1, post("list", "{\"userGroupId\":" + group + ",\"staffNo\":\"s\",\"serviceName\":\"http\"}").getIntValue("total"));
    }

    @Test
    void allListsTheGroup() {
        add(TYPES[0], "all-http", 1);
        // Status 0 here shows that the all route returns inactive services as well, since the
        // expected size is 2.
        add(TYPES[4], "all-mq", 0);
        JSONArray all = post("all", "{\"userGroupId\":" + group + ",\"staffNo\":\"s\"}").getJSONArray("serviceDefines");
        assertEquals(2, all.size());
    }

    @Test
    void allByServiceTypeListsOneType() {
        add(TYPES[0], "bytype-http", 1);
        long mq = add(TYPES[4], "bytype-mq", 1);
        // Only the MQ service (type 6) may come back, and it is identified by the id add()
        // returned.
        JSONArray byType = post("allByServiceType", "{\"userGroupId\":" + group + ",\"staffNo\":\"s\",\"serviceType\":6}").getJSONArray("serviceDefines");
        assertEquals(1, byType.size());
        assertEquals(mq, byType.getJSONObject(0).getLongValue("serviceId"));
    }

    @Test
    void updateChangesBothRowsAndNodeForEachType() throws Exception {
        for (Object[] t : TYPES) {
            long id = add(t, "upd" + t[0], 1);
            // Waiting first means the node from the add has landed before the update, so the later
            // node read reflects the update.
            awaitNode(id);
            // The update changes the name, sets status 0 and replaces the address with "new-" plus
            // the id, so every checked value differs from what add() stored.
            JSONObject rsp = post("update", "{\"serviceId\":" + id + ",\"serviceName\":\"upd-new" + t[0] + "\",\"serviceType\":" + t[0]
                    + ",\"status\":0,\"userGroupId\":" + group + ",\"staffNo\":\"s2\",\"" + t[1] + "\":" + String.format((String) t[4], "new-" + id) + "}");
            assertEquals("0000", rsp.getString("respCode"));
            assertEquals("upd-new" + t[0], jdbc.queryForObject("SELECT service_name FROM t_service_define WHERE service_id = ?", String.class, id));
            assertEquals("new-" + id, jdbc.queryForObject("SELECT " + t[3] + " FROM " + t[2] + " WHERE service_id = ?", String.class, id));
            JSONObject node = readNode(id);
            assertEquals(0, node.getIntValue("status"));
            assertEquals("new-" + id, node.getJSONObject((String) t[1]).getString(camel((String) t[3])));
        }
    }

    @Test
    void statusUpdateChangesRowAndNode() throws Exception {
        long id = add(TYPES[1], "status-hsf", 1);
        awaitNode(id);
        JSONObject rsp = post("status/update", "{\"serviceId\":" + id + ",\"status\":0,\"userGroupId\":" + group + ",\"staffNo\":\"s\"}");
        assertEquals("0000", rsp.getString("respCode"));
        assertEquals(0, jdbc.queryForObject("SELECT status FROM t_service_define WHERE service_id = ?", Integer.class, id));
        assertEquals(0, readNode(id).getIntValue("status"));
    }

    @Test
    void deleteRemovesRowsAndNode() throws Exception {
        long id = add(TYPES[2], "del-py", 0);
        awaitNode(id);
        assertEquals("0000", post("delete", "{\"serviceId\":" + id + ",\"userGroupId\":" + group + ",\"staffNo\":\"s\"}").getString("respCode"));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM t_service_define WHERE service_id = ?", Integer.class, id));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM t_python_service_config WHERE service_id = ?", Integer.class, id));
        assertNull(zk.checkExists().forPath(nodePath(id)));
    }

    @Test
    void refusalsAnswerTheirCodes() {
        // A service with status 1 cannot be deleted; the test expects code TMS-C100003.
        long valid = add(TYPES[0], "ref-valid", 1);
        assertEquals("TMS-C100003", post("delete", "{\"serviceId\":" + valid + ",\"userGroupId\":" + group + ",\"staffNo\":\"s\"}").getString("respCode"));

        long usedByTask = add(TYPES[3], "ref-task", 0);
        // A task-define row or a business-define row that points at the service blocks its
        // deletion with TMS-C100008, and the service row must survive.
        jdbc.update("INSERT INTO t_rt_task_define (task_def_id, service_id, status, user_group_id) VALUES ('t1', ?, 0, ?)", usedByTask, group);
        long usedByBusiness = add(TYPES[4], "ref-business", 0);
        jdbc.update("INSERT INTO t_business_define (business_name, service_id, business_status, user_group_id) VALUES ('b1', ?, 0, ?)", usedByBusiness, group);
        for (long id : new long[]{usedByTask, usedByBusiness}) {
            assertEquals("TMS-C100008", post("delete", "{\"serviceId\":" + id + ",\"userGroupId\":" + group + ",\"staffNo\":\"s\"}").getString("respCode"));
            assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM t_service_define WHERE service_id = ?", Integer.class, id));
        }

        // The name "ref-valid" is already taken in this group, so the add is refused even though
        // the type and address differ.
        JSONObject dup = post("add", addJson(TYPES[1], "ref-valid", 1, "x"));
        assertEquals("TMS-C100007", dup.getString("respCode"));
        assertEquals("服务名称已被使用", dup.getString("respDesc"));

        // 9 无此类型，2(DUBBO) 无处理分支：都拒绝且不留行
        for (int type : new int[]{9, 2}) {
            // The body carries no config object at all, so the refusal and the absence of a row
            // depend only on the type code.
            String json = "{\"serviceName\":\"ref-type" + type + "\",\"serviceType\":" + type + ",\"userGroupId\":" + group + ",\"staffNo\":\"s\",\"status\":1}";
            assertEquals("TMS-C100001", post("add", json).getString("respCode"));
            assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM t_service_define WHERE service_name = ? AND user_group_id = ?",
                    Integer.class, "ref-type" + type, group));
        }
    }

    /**
     * Asserts success and then finds the id by (name, group), which works because names are unique
     * within a group, as the duplicate-name refusal shows.
     */
    private long add(Object[] type, String name, int status) {
        assertEquals("0000", post("add", addJson(type, name, status, name)).getString("respCode"));
        return jdbc.queryForObject("SELECT service_id FROM t_service_define WHERE service_name = ? AND user_group_id = ?", Long.class, name, group);
    }

    /**
     * The address fills the %s of the type's template; e.g. TYPES[0] with "x" yields
     * ..."serviceType":1,...,"httpConfig":{"serviceAddress":"x","requestType":1,...}.
     */
    private String addJson(Object[] type, String name, int status, String address) {
        return "{\"serviceName\":\"" + name + "\",\"serviceType\":" + type[0] + ",\"userGroupId\":" + group
                + ",\"staffNo\":\"s\",\"status\":" + status + ",\"" + type[1] + "\":" + String.format((String) type[4], address) + "}";
    }

    /**
     * The body is sent as a raw string with a JSON content type, so the hand-built JSON goes out
     * verbatim; the response is parsed with fastjson so nested config objects can be read.
     */
    private JSONObject post(String route, String json) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        String body = rest.postForObject("/timing/config/serviceDefine/" + route, new HttpEntity<>(json, headers), String.class);
        return JSONObject.parseObject(body);
    }

    private String nodePath(long id) {
        // Each service has one child node named by its id under the configured task-define node.
        return registryCenterProperties.getTaskDefineNode() + "/" + id;
    }

    private JSONObject readNode(long id) throws Exception {
        return JSONObject.parseObject(new String(zk.getData().forPath(nodePath(id))));
    }

    /** 新增后的推送是异步的 */
    private JSONObject awaitNode(long id) throws Exception {
        // Polls up to 50 times with a 100 ms pause, about five seconds in total, and stops as soon
        // as the node appears.
        for (int i = 0; i < 50 && zk.checkExists().forPath(nodePath(id)) == null; i++) {
            Thread.sleep(100);
        }
        // Turns a timeout into an assertion failure instead of letting readNode fail on a missing
        // path.
        assertNotNull(zk.checkExists().forPath(nodePath(id)));
        return readNode(id);
    }

    /**
     * Only the first underscore is handled; every column in TYPES has exactly one, e.g. group_name
     * → groupName. A name without one would make substring throw.
     */
    private static String camel(String column) {
        int i = column.indexOf('_');
        return column.substring(0, i) + Character.toUpperCase(column.charAt(i + 1)) + column.substring(i + 2);
    }
}
