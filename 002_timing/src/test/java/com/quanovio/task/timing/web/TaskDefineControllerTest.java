/*
 * Covers the task-definition routes under /timing/config/taskDefine/. Before each test,
 * addService() creates one HTTP service through the service-definition add route and keeps its id
 * for every definition that add() creates. A definition spans a t_rt_task_define row, a
 * t_rt_file_rule row keyed by task_def_id and group, and one t_rt_file_body_define row per column
 * in fileBodyDefine, linked to the rule through file_def_id. bodyRows() counts those last rows
 * across the join. post() builds bodies from alternating keys and values and fills in this test's
 * random group, so every check is scoped to data the test created.
 */
package com.quanovio.task.timing.web;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class TaskDefineControllerTest {

    /**
     * Two column entries, so a definition using this text should produce two body rows; the second
     * entry has no columnsName.
     */
    private static final String TWO_COLUMNS = "[{\"columnId\":1,\"columnsCode\":\"phone\",\"columnsType\":\"string\",\"isMust\":1,"
            + "\"columnsName\":\"Phone\"},{\"columnId\":2,\"columnsCode\":\"amount\",\"columnsType\":\"number\",\"isMust\":0}]";

    @Autowired
    private TestRestTemplate restTemplate;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * A random ten-digit group per test instance; the service lookup and all counts below rely on
     * it being unused elsewhere.
     */
    private final long group = ThreadLocalRandom.current().nextLong(1_000_000_000L, 9_000_000_000L);

    private long serviceId;

    @BeforeEach
    void addService() {
        Map<String, Object> http = new HashMap<>();
        http.put("serviceAddress", "http://127.0.0.1:9/in");
        http.put("requestType", 2);
        Map<String, Object> service = new HashMap<>();
        service.put("serviceName", "svc-" + group);
        service.put("serviceType", 1);
        service.put("status", 1);
        service.put("userGroupId", group);
        service.put("staffNo", "s1");
        service.put("httpConfig", http);
        assertEquals("0000", restTemplate.postForObject("/timing/config/serviceDefine/add", service, Map.class).get("respCode"));
        // The id is found by group alone, which works because this group holds only the service
        // just added.
        serviceId = jdbcTemplate.queryForObject("SELECT service_id FROM t_service_define WHERE user_group_id = ?", Long.class, group);
    }

    /**
     * Arguments alternate key, value, key, value; an odd count would index past the end.
     * putIfAbsent lets a caller pass its own userGroupId.
     */
    private Map<?, ?> post(String route, Object... keysAndValues) {
        Map<String, Object> body = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        body.putIfAbsent("userGroupId", group);
        return restTemplate.postForObject("/timing/config/taskDefine/" + route, body, Map.class);
    }

    /**
     * Every definition uses the shared service, file name in.csv of type csv and two shards.
     */
    private Map<?, ?> add(String taskDefId, String taskName, String fileBody) {
        return post("add", "taskDefId", taskDefId, "serviceId", serviceId, "taskName", taskName, "staffNo", "s1",
                "fileBodyDefine", fileBody, "fileName", "in.csv", "fileType", "csv", "shardingTotal", 2);
    }

    private long count(String sql, Object... args) {
        return jdbcTemplate.queryForObject(sql, Long.class, args);
    }

    private long bodyRows(String taskDefId) {
        // Counts the body rows of one task by joining through its file rule, since body rows carry
        // only file_def_id.
        return count("SELECT COUNT(*) FROM t_rt_file_body_define b JOIN t_rt_file_rule r ON r.file_def_id = b.file_def_id "
                + "WHERE r.task_def_id = ? AND r.user_group_id = ?", taskDefId, group);
    }

    @Test
    void addStoresDefinitionRuleAndBodyRows() {
        Map<?, ?> rsp = add("TD-1", "import", TWO_COLUMNS);
        assertEquals("0000", rsp.get("respCode"));
        // The add response returns the generated primary key of the t_rt_task_define row.
        assertEquals(((Number) rsp.get("id")).longValue(),
                count("SELECT id FROM t_rt_task_define WHERE task_def_id = 'TD-1' AND user_group_id = ?", group));
        assertEquals(1, count("SELECT COUNT(*) FROM t_rt_file_rule WHERE task_def_id = 'TD-1' AND user_group_id = ?", group));
        assertEquals(2, bodyRows("TD-1"));
        // An empty JSON array and an empty string are both accepted; the empty string creates no
        // body rows.
        assertEquals("0000", add("TD-2", "no columns", "[]").get("respCode"));
        assertEquals("0000", add("TD-3", "empty definition", "").get("respCode"));
        assertEquals(0, bodyRows("TD-3"));
    }

    @Test
    void detailReturnsDefinitionWithFileRule() {
        add("TD-1", "import", TWO_COLUMNS);
        Map<?, ?> rsp = post("detail", "taskDefId", "TD-1");
        assertEquals("import", rsp.get("taskName"));
        assertEquals(1, rsp.get("serviceType"));
        assertEquals(TWO_COLUMNS, rsp.get("fileBodyDefine"));
        assertEquals("in.csv", rsp.get("fileName"));

        // An unknown taskDefId still answers 0000 but without any definition fields.
        Map<?, ?> missing = post("detail", "taskDefId", "TD-none");
        assertEquals("0000", missing.get("respCode"));
        assertNull(missing.get("taskName"));
    }

    @Test
    void listPagesAndFilters() {
        add("TD-1", "import orders", "[]");
        add("TD-2", "export", "[]");
        // Two definitions at pageSize 1 give total 2 with one row on page 2.
        Map<?, ?> rsp = post("list", "pageNo", 2, "pageSize", 1);
        assertEquals(2, rsp.get("total"));
        assertEquals(1, ((List<?>) rsp.get("rows")).size());
        // "orders" matches only "import orders" by substring, and status 1 is what add() leaves.
        List<?> rows = (List<?>) post("list", "taskName", "orders", "status", 1).get("rows");
        assertEquals(1, rows.size());
        assertEquals("TD-1", ((Map<?, ?>) rows.get(0)).get("taskDefId"));
    }

    @Test
    void updateReplacesRuleAndBodyRows() {
        long id = ((Number) add("TD-1", "import", TWO_COLUMNS).get("id")).longValue();
        // The file rule id is saved before the update so the removal of its body rows can be
        // checked.
        long oldRule = count("SELECT file_def_id FROM t_rt_file_rule WHERE task_def_id = 'TD-1' AND user_group_id = ?", group);
        Map<?, ?> rsp = post("update", "id", id, "taskDefId", "TD-1", "taskName", "import2", "fileName", "new.xls",
                "fileBodyDefine", "[{\"columnId\":1,\"columnsCode\":\"iccid\"}]");
        assertEquals("0000", rsp.get("respCode"));
        assertEquals("import2", post("detail", "taskDefId", "TD-1").get("taskName"));
        // No body rows may remain under the old file_def_id, and the rule now holds the new file
        // name with exactly one column row.
        assertEquals(0, count("SELECT COUNT(*) FROM t_rt_file_body_define WHERE file_def_id = ?", oldRule));
        assertEquals("new.xls", jdbcTemplate.queryForObject(
                "SELECT file_name FROM t_rt_file_rule WHERE task_def_id = 'TD-1' AND user_group_id = ?", String.class, group));
        assertEquals(1, bodyRows("TD-1"));
    }

    @Test
    void updateStatusChangesStatus() {
        long id = ((Number) add("TD-1", "import", "[]").get("id")).longValue();
        assertEquals("0000", post("updateStatus", "id", id, "taskDefId", "TD-1", "status", 0).get("respCode"));
        assertEquals(0, count("SELECT status FROM t_rt_task_define WHERE id = ?", id));
    }

    @Test
    void deleteRefusesValidAndRemovesInvalid() {
        long id = ((Number) add("TD-1", "import", "[]").get("id")).longValue();
        // Deletion is refused while the definition is active; once status 0 is set, the same
        // delete succeeds and the row is gone.
        assertEquals("8888", post("delete", "taskDefId", "TD-1").get("respCode"));
        post("updateStatus", "id", id, "taskDefId", "TD-1", "status", 0);
        assertEquals("0000", post("delete", "taskDefId", "TD-1").get("respCode"));
        assertEquals(0, count("SELECT COUNT(*) FROM t_rt_task_define WHERE id = ?", id));
    }

    /**
     * 文件体非法JSON、任务名重复、任务定义id重复、被使用中批次引用时修改，均答 8888 且不写库
     */
    @Test
    void refusals() {
        long id = ((Number) add("TD-1", "import", "[]").get("id")).longValue();
        // Invalid body JSON, a duplicate task name and a duplicate taskDefId are each refused at
        // add, and an update with invalid JSON is refused too.
        assertEquals("8888", add("TD-2", "bad", "[{oops").get("respCode"));
        assertEquals("8888", add("TD-2", "import", "[]").get("respCode"));
        assertEquals("8888", add("TD-1", "other", "[]").get("respCode"));
        assertEquals("8888", post("update", "id", id, "taskDefId", "TD-1", "taskName", "x", "fileBodyDefine", "{oops").get("respCode"));
        // Only the first definition exists afterwards, so none of the refused calls wrote a row.
        assertEquals(1, count("SELECT COUNT(*) FROM t_rt_task_define WHERE user_group_id = ?", group));

        // A batch row with task_status 1 that refers to TD-1 marks the definition as in use, which
        // blocks both update and updateStatus.
        jdbcTemplate.update("INSERT INTO t_batch_task (batch_task_id, task_def_id, task_status, user_group_id) VALUES (?, 'TD-1', 1, ?)",
                "B-" + group, group);
        assertEquals("8888", post("update", "id", id, "taskDefId", "TD-1", "taskName", "x", "fileBodyDefine", "[]").get("respCode"));
        assertEquals("8888", post("updateStatus", "id", id, "taskDefId", "TD-1", "status", 0).get("respCode"));
        // Status stays 1 and the name stays "import", so neither blocked call changed anything.
        assertEquals(1, count("SELECT status FROM t_rt_task_define WHERE id = ?", id));
        assertEquals("import", post("detail", "taskDefId", "TD-1").get("taskName"));
    }
}
