/*
 * Tests the topic configuration endpoints end to end against the running app and its database.
 * Each test posts JSON through post, creates its topics through add, and checks answers against
 * rows read directly with JdbcTemplate. Every row carries this instance's random user group, so
 * counts and lists see only the current test's topics. refusals seeds a task definition and a
 * batch by SQL, then expects code 8888 for each refused call and checks that no row changed.
 */
package com.quanovio.task.timing.web;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class TopicDefineControllerTest {

    @Autowired
    private TestRestTemplate restTemplate;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * Drawn again for each test, since JUnit builds a new instance per test method by default,
     * which keeps totals such as 2 in pageCountsAllAndReturnsOnePage free of other tests' rows.
     */
    private final long group = ThreadLocalRandom.current().nextLong(1_000_000_000L, 9_000_000_000L);

    private Map<?, ?> post(String route, Object... keysAndValues) {
        Map<String, Object> body = new HashMap<>();
        // keysAndValues alternate name and value; an odd count fails at i + 1 and a non-String key
        // fails the cast.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        // The answer is parsed as an untyped Map, so JSON numbers arrive as Integer or Long and
        // callers compare them through Number or with int literals.
        return restTemplate.postForObject("/timing/config/topics/" + route, body, Map.class);
    }

    private long add(String topicName, Integer status) {
        Map<?, ?> rsp = post("add", "topicName", topicName, "topicDesc", "desc", "pid", "P", "cid", "C",
                "tag", "T", "status", status, "userGroupId", group, "staffNo", "s1");
        assertEquals("0000", rsp.get("respCode"));
        // Read as Number because the JSON decoder picks Integer or Long by size.
        return ((Number) rsp.get("confId")).longValue();
    }

    private Integer status(long confId) {
        return jdbcTemplate.queryForObject("SELECT status FROM t_rt_topic_conf WHERE conf_id = ?", Integer.class, confId);
    }

    @Test
    void addAnswersTheNewTopicsId() {
        long confId = add("orders", 1);
        assertEquals("orders", jdbcTemplate.queryForObject(
                "SELECT topic_name FROM t_rt_topic_conf WHERE conf_id = ? AND user_group_id = ?", String.class, confId, group));
    }

    @Test
    void pageCountsAllAndReturnsOnePage() {
        add("orders", 1);
        add("stock", 0);
        // Two topics with pageSize 1 give total 2 but only one row.
        Map<?, ?> rsp = post("page", "userGroupId", group, "pageNo", 1, "pageSize", 1);
        assertEquals(2, rsp.get("total"));
        assertEquals(1, ((List<?>) rsp.get("rows")).size());
        // Only "stock" matches both the name fragment "sto" and status 0, so total is 1.
        rsp = post("page", "userGroupId", group, "topicName", "sto", "status", 0);
        assertEquals(1, rsp.get("total"));
    }

    @Test
    void queryListsTheGroupsTopics() {
        long confId = add("orders", 1);
        List<?> topics = (List<?>) post("query", "userGroupId", group).get("queryTopicBOs");
        assertEquals(1, topics.size());
        assertEquals(confId, ((Number) ((Map<?, ?>) topics.get(0)).get("confId")).longValue());
    }

    @Test
    void detailReadsTheTopic() {
        long confId = add("orders", 1);
        Map<?, ?> rsp = post("detail", "confId", confId, "userGroupId", group);
        assertEquals("orders", rsp.get("topicName"));
        assertEquals("P", rsp.get("pid"));
    }

    @Test
    void updateChangesTheTopic() {
        long confId = add("orders", 1);
        assertEquals("0000", post("update", "confId", confId, "topicName", "orders2", "tag", "T2", "userGroupId", group).get("respCode"));
        assertEquals("orders2|T2", jdbcTemplate.queryForObject(
                "SELECT CONCAT(topic_name, '|', tag) FROM t_rt_topic_conf WHERE conf_id = ?", String.class, confId));
    }

    @Test
    void updateStatusChangesTheStatus() {
        long confId = add("orders", 1);
        assertEquals("0000", post("updateStatus", "confId", confId, "status", 0, "userGroupId", group).get("respCode"));
        assertEquals(0, status(confId));
    }

    @Test
    void deleteRemovesAnInvalidTopic() {
        // Added with status 0, since refusals expects deleting a status-1 topic to be refused.
        long confId = add("orders", 0);
        assertEquals("0000", post("delete", "confId", confId, "userGroupId", group).get("respCode"));
        assertEquals(0, jdbcTemplate.queryForObject("SELECT COUNT(*) FROM t_rt_topic_conf WHERE conf_id = ?", Integer.class, confId));
    }

    /**
     * 重名、他组的topic、生效中或被任务定义引用的topic删除、被使用中批次引用的topic修改，均答 8888
     */
    @Test
    void refusals() {
        long valid = add("orders", 1);
        long used = add("stock", 0);
        long otherGroup = add("other", 0);
        // Moves this topic to group + 1, so calls made with group must not reach it.
        jdbcTemplate.update("UPDATE t_rt_topic_conf SET user_group_id = ? WHERE conf_id = ?", group + 1, otherGroup);
        String taskDefId = "TD-" + group;
        // A task definition that references used, plus a batch with task_status 2 on that
        // definition, makes used count as referenced and in use.
        jdbcTemplate.update("INSERT INTO t_rt_task_define (task_def_id, conf_id, user_group_id, status) VALUES (?, ?, ?, 1)",
                taskDefId, used, group);
        jdbcTemplate.update("INSERT INTO t_batch_task (batch_task_id, task_def_id, task_status, user_group_id) VALUES (?, ?, 2, ?)",
                "B-" + group, taskDefId, group);

        // Same name as the existing "orders" in this group.
        assertEquals("8888", post("add", "topicName", "orders", "userGroupId", group).get("respCode"));
        // Renaming used to a name already taken in the group.
        assertEquals("8888", post("update", "confId", used, "topicName", "orders", "userGroupId", group).get("respCode"));
        assertEquals("8888", post("update", "confId", otherGroup, "topicName", "x", "userGroupId", group).get("respCode"));
        assertEquals("8888", post("updateStatus", "confId", otherGroup, "status", 1, "userGroupId", group).get("respCode"));
        assertEquals("8888", post("delete", "confId", otherGroup, "userGroupId", group).get("respCode"));
        assertEquals("8888", post("delete", "confId", valid, "userGroupId", group).get("respCode"));
        assertEquals("8888", post("delete", "confId", used, "userGroupId", group).get("respCode"));
        assertEquals("8888", post("update", "confId", used, "topicName", "stock2", "userGroupId", group).get("respCode"));
        assertEquals("8888", post("updateStatus", "confId", used, "status", 1, "userGroupId", group).get("respCode"));
        // The refused updateStatus left the status at 0.
        assertEquals(0, status(used));
        // All three topics survived the refused deletes.
        assertEquals(3, jdbcTemplate.queryForObject("SELECT COUNT(*) FROM t_rt_topic_conf WHERE conf_id IN (?, ?, ?)",
                Integer.class, valid, used, otherGroup));
    }
}
