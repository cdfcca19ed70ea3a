/*
 * Exercises the timed-task routes end to end against the database and ZooKeeper. Services are
 * seeded straight into the tables by service(), and tasks are created through the addTimeTask
 * route by addTask(). Results are checked in t_business_define and in the job settings JSON that
 * each task gets under META. A job node is named "<group>_<businessName>", and addTask also
 * prefixes every task name with the group, so task "x" lands at META + group + "_" + group + "x",
 * the path settings() reads. executionLog() writes JOB_EXECUTION_LOG rows directly to stand for
 * finished or still-running executions. removeJobs() runs after every test and deletes only the
 * job nodes carrying this test's group prefix.
 */
package com.quanovio.task.timing.web;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.apache.curator.framework.CuratorFramework;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.simple.SimpleJdbcInsert;

/**
 * Timed tasks through the console's routes, against the real database and ZooKeeper.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class TaskBusinessDefineControllerTest {

    private static final String BASE = "/timing/config/taskBusinessDefine/";
    /**
     * The trailing slash lets child paths be built by plain concatenation; removeJobs cuts it off
     * to address the parent node itself.
     */
    private static final String META = "/cronjobs/%_Metadata_Storage_%/";
    /** A cron that does not fire, so that a lite on the same registry does not run these jobs. */
    private static final String CRON = "0 0 3 1 1 ? 2099";

    /**
     * A random nine-digit group per test instance keeps job names, task names and page totals
     * separate from other tests.
     */
    private final long group = ThreadLocalRandom.current().nextLong(100_000_000L, 900_000_000L);

    @Autowired
    private TestRestTemplate rest;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private CuratorFramework zk;

    @AfterEach
    void removeJobs() throws Exception {
        // Without the metadata parent node there is nothing to list, and getChildren on a missing
        // path would fail.
        if (zk.checkExists().forPath(META.substring(0, META.length() - 1)) == null) {
            return;
        }
        for (String job : zk.getChildren().forPath(META.substring(0, META.length() - 1))) {
            // The "<group>_" prefix limits deletion to jobs that this test created.
            if (job.startsWith(group + "_")) {
                zk.delete().forPath(META + job);
            }
        }
    }

    @Test
    void addTimeTaskWritesJobSettingsPerServiceType() throws Exception {
        // Each row holds a service type code, the expected job class name and the comma-separated
        // keys that the jobParameter JSON must contain for that type.
        String[][] cases = {
                {"1", "HttpTimedTaskJob", "HTTP_PARAM,HTTP_SERVER_ADDRESS,HTTP_METHOD,BUSINESS_ID,IS_RETRY,TIMEOUT,RETRY_COUNT"},
                {"3", "HSFTimedTaskJob", "HSF_PARAM,HSF_SERVICE_NAME,HSF_METHOD,HSF_VERSION,HSF_GROUP,HSF_TIME_OUT,HSF_PARAM_TYPE,BUSINESS_ID"},
                {"6", "MQTimedTaskJob", "MQ_PARAM,MQ_ADDRESS,MQ_TAG,MQ_TOPIC,MQ_PID,ACCESS_KEY,SECRET_KEY,MQ_OBJECT_CLASS,BUSINESS_ID"},
                {"5", "ShellTimedTaskJob", "SHELL_PARAM,SHELL_HOST,SHELL_PORT,SHELL_USER_NAME,SHELL_PASSWORD,SHELL_ADDRESS,SHELL_ENCODING,BUSINESS_ID,TIMEOUT,IS_RETRY,RETRY_COUNT"},
                {"4", "PythonTimedTaskJob", "PYTHON_PARAM,PYTHON_HOST,PYTHON_PORT,PYTHON_USER_NAME,PYTHON_PASSWORD,PYTHON_ADDRESS,PYTHON_ENCODING,PYTHON_VERSION,BUSINESS_ID,TIMEOUT,IS_RETRY,RETRY_COUNT"}};
        for (String[] c : cases) {
            // One service per type, with task names "t1", "t3", "t6", "t5" and "t4", so each case
            // has its own job node.
            long businessId = addTask("t" + c[0], service(Integer.parseInt(c[0])));
            Map<String, Object> row = jdbc.queryForMap("SELECT * FROM t_business_define WHERE business_id = ?", businessId);
            // business_type and service_type are stored as text, and business_status as a number.
            assertEquals("1", row.get("business_type"));
            assertEquals(1, row.get("business_status"));
            assertEquals(c[0], row.get("service_type"));

            JSONObject settings = settings("t" + c[0]);
            assertEquals("com.quanovio.task.timing.lite.jobs." + c[1], settings.getString("jobClass"));
            assertEquals(CRON, settings.getString("cron"));
            // The shard count and the shard parameters come straight from splitTotal 2 and
            // splitRule "0=a,1=b" in task().
            assertEquals(2, settings.getIntValue("shardingTotalCount"));
            assertEquals("0=a,1=b", settings.getString("shardingItemParameters"));
            // jobParameter is a JSON document held as a string inside the settings JSON, so it is
            // parsed a second time.
            JSONObject parameter = JSONObject.parseObject(settings.getString("jobParameter"));
            for (String key : c[2].split(",")) {
                assertTrue(parameter.containsKey(key), c[1] + " lacks " + key);
            }
            // BUSINESS_ID ties the job back to the generated t_business_define key.
            assertEquals(businessId, parameter.getLongValue("BUSINESS_ID"));
        }
    }

    @Test
    void addTimeTaskRefusesDuplicateNameAndZeroShards() {
        long serviceId = service(1);
        addTask("dup", serviceId);
        // The name repeats the one addTask built (group + "dup"), so it collides, and the refusal
        // message quotes that full name.
        JSONObject dup = post("addTimeTask", task(group + "dup", serviceId));
        assertEquals("8888", dup.getString("respCode"));
        assertEquals("任务名称:" + group + "dup不能重复", dup.getString("respDesc"));

        Map<String, Object> zero = task("zero", serviceId);
        // With zero shards the add is refused and the message states that the shard total may not
        // be below 1.
        zero.put("splitTotal", 0);
        JSONObject rsp = post("addTimeTask", zero);
        assertEquals("8888", rsp.getString("respCode"));
        assertEquals("分片总数不能小于1！", rsp.getString("respDesc"));
    }

    @Test
    void queryTimeTaskPagesWithNames() {
        long serviceId = service(1);
        addTask("q1", serviceId);
        addTask("q2", serviceId);
        addTask("q3", serviceId);
        // Three tasks with pageSize 2 leave one row on page 2. The response echoes pageNo and
        // reports the status and service type as display labels.
        JSONObject rsp = post("queryTimeTask", Map.of("userGroupId", group, "pageNo", 2, "pageSize", 2));
        assertEquals("0000", rsp.getString("respCode"));
        assertEquals(3, rsp.getIntValue("total"));
        assertEquals(2, rsp.getIntValue("pageNo"));
        assertEquals(1, rsp.getJSONArray("rows").size());
        JSONObject row = rsp.getJSONArray("rows").getJSONObject(0);
        assertEquals("有效", row.getString("businessStatusName"));
        assertEquals("HTTP服务", row.getString("serviceType"));
    }

    @Test
    void queryByIdAnswersOnlyItsGroup() {
        long businessId = addTask("byid", service(1));
        JSONObject rsp = post("queryById", Map.of("userGroupId", group, "businessId", businessId));
        assertEquals("0000", rsp.getString("respCode"));
        assertEquals(group + "byid", rsp.getString("businessName"));
        assertEquals(CRON, rsp.getString("cronExpression"));
        // The service name is the one service() generated for type 1: "svc" + group + "_1".
        assertEquals("svc" + group + "_1", rsp.getString("serviceName"));

        // The same business id asked for under another group is refused, so lookups are scoped by
        // group.
        JSONObject other = post("queryById", Map.of("userGroupId", group + 1, "businessId", businessId));
        assertEquals("8888", other.getString("respCode"));
    }

    @Test
    void selectDetailAnswersTheTasks() {
        addTask("det", service(1));
        JSONObject rsp = post("selectDetail", Map.of("userGroupId", group, "businessName", group + "det"));
        assertEquals("0000", rsp.getString("respCode"));
        assertEquals(group + "det", rsp.getJSONArray("rows").getJSONObject(0).getString("businessName"));
    }

    @Test
    void updateBusiChangesRowAndSettingsUnlessRunning() throws Exception {
        long serviceId = service(1);
        long businessId = addTask("upd", serviceId);
        // Every field that the update sends differs from the add: description, cron, a split total
        // of 3 and a three-part rule.
        Map<String, Object> req = new HashMap<>(Map.of("userGroupId", group, "businessId", businessId,
                "serviceId", serviceId, "businessName", group + "upd", "businessDesc", "changed",
                "cronExpression", "0 0 4 1 1 ? 2099", "splitTotal", 3, "splitRule", "0=x,1=y,2=z"));
        assertEquals("0000", post("updateBusi", req).getString("respCode"));

        Map<String, Object> row = jdbc.queryForMap("SELECT * FROM t_business_define WHERE business_id = ?", businessId);
        assertEquals("changed", row.get("business_desc"));
        assertEquals(3, row.get("split_total"));
        // columns that the update does not set stay as they were
        assertEquals("1", row.get("business_type"));
        assertEquals("s1", row.get("staff_no"));
        assertEquals("{\"k\":1}", row.get("business_para"));
        // The job node is rewritten as well: the new cron, the shard count and the description all
        // show up in the settings.
        JSONObject settings = settings("upd");
        assertEquals("0 0 4 1 1 ? 2099", settings.getString("cron"));
        assertEquals(3, settings.getIntValue("shardingTotalCount"));
        assertEquals("changed", settings.getString("description"));

        // a run without completion time means the task is in use
        executionLog(group + "_" + group + "upd", null);
        JSONObject running = post("updateBusi", req);
        assertEquals("8888", running.getString("respCode"));
        assertEquals("该任务定义id正在被使用，不可修改！", running.getString("respDesc"));
    }

    @Test
    void updateBusiRenamesTheTaskAndMovesItsJob() throws Exception {
        long serviceId = service(1);
        long businessId = addTask("ren", serviceId);
        assertEquals("0000", post("updateBusi", Map.of("userGroupId", group, "businessId", businessId, "serviceId", serviceId,
                "businessName", group + "ren2", "cronExpression", CRON, "splitTotal", 2)).getString("respCode"));
        assertEquals(group + "ren2", jdbc.queryForObject("SELECT business_name FROM t_business_define WHERE business_id = ?",
                String.class, businessId));
        assertEquals(CRON, settings("ren2").getString("cron"));
        assertNull(zk.checkExists().forPath(META + group + "_" + group + "ren"));
    }

    @Test
    void updateStatusRemovesAndRewritesSettings() throws Exception {
        long businessId = addTask("st", service(1));
        // The job node path for task "st", built the same way as in settings().
        String path = META + group + "_" + group + "st";
        // Status 0 removes the job node and status 1 writes it again with the task's stored cron,
        // so disabling and enabling round-trips the settings.
        assertEquals("0000", post("updateStatus", Map.of("userGroupId", group, "businessId", businessId, "businessStatus", 0)).getString("respCode"));
        assertNull(zk.checkExists().forPath(path));
        assertEquals(0, jdbc.queryForObject("SELECT business_status FROM t_business_define WHERE business_id = ?", Integer.class, businessId));

        assertEquals("0000", post("updateStatus", Map.of("userGroupId", group, "businessId", businessId, "businessStatus", 1)).getString("respCode"));
        assertEquals(CRON, settings("st").getString("cron"));
        assertEquals(1, jdbc.queryForObject("SELECT business_status FROM t_business_define WHERE business_id = ?", Integer.class, businessId));
    }

    @Test
    void deleteBusiRemovesRowSettingsAndLogs() throws Exception {
        long businessId = addTask("del", service(1));
        String job = group + "_" + group + "del";
        // A finished execution row for this job is seeded so the delete can be seen to clear the
        // job's logs as well.
        executionLog(job, "2024-01-01 00:00:00");
        JSONObject rsp = post("deleteBusi", Map.of("userGroupId", group, "businessId", businessId, "businessName", group + "del"));
        assertEquals("0000", rsp.getString("respCode"));
        assertEquals(0, count("SELECT COUNT(*) FROM t_business_define WHERE business_id = ?", businessId));
        assertEquals(0, count("SELECT COUNT(*) FROM JOB_EXECUTION_LOG WHERE job_name = ?", job));
        assertNull(zk.checkExists().forPath(META + job));
    }

    @Test
    void timeTriggerAnswersForExistingJob() {
        addTask("trg", service(1));
        // The route is addressed by the full task name; only the response code is checked, because
        // the cron never fires on its own.
        JSONObject rsp = post("timeTrigger", Map.of("userGroupId", group, "businessName", group + "trg"));
        assertEquals("0000", rsp.getString("respCode"));
    }

    @Test
    void shardingItemTimeTriggerLogsAndCreatesNode() throws Exception {
        String job = group + "_" + group + "sh";
        // The seeded run has sharding item 1 and a completion time, so the route has a concrete
        // finished shard to re-run.
        String logId = executionLog(job, "2024-01-01 00:00:00");
        JSONObject rsp = post("shardingItemTimeTrigger", Map.of("userGroupId", group, "id", logId));
        assertEquals("0000", rsp.getString("respCode"));

        // The re-run gets a t_sharding_item_exec_log row linked to the original log id, with
        // status 2 and the job name.
        Map<String, Object> row = jdbc.queryForMap("SELECT * FROM t_sharding_item_exec_log WHERE job_exec_log_id = ?", logId);
        assertEquals(2, row.get("status"));
        assertEquals(job, row.get("job_name"));
        // The original run's completion time must be cleared by the trigger, since executionLog
        // set one.
        assertNull(jdbc.queryForObject("SELECT complete_time FROM JOB_EXECUTION_LOG WHERE id = ?", Object.class, logId));
        // The trigger node is named "<job>@-@<shardingItem>". Its JSON carries the shard, the job,
        // the source log id and the id of the new sharding-item log row.
        JSONObject node = JSONObject.parseObject(new String(
                zk.getData().forPath("/trigger/shardingTrigger/" + job + "@-@1"), StandardCharsets.UTF_8));
        assertEquals("127.0.0.1", node.getString("ip"));
        assertEquals(job, node.getString("jobName"));
        assertEquals(1, node.getIntValue("shardingItem"));
        assertEquals(logId, node.getString("jobExecLogId"));
        assertEquals(((Number) row.get("id")).longValue(), node.getLongValue("id"));

        // An unknown log id and a foreign group are both refused with 8888.
        assertEquals("8888", post("shardingItemTimeTrigger", Map.of("userGroupId", group, "id", logId + "x")).getString("respCode"));
        assertEquals("8888", post("shardingItemTimeTrigger", Map.of("userGroupId", group + 1, "id", logId)).getString("respCode"));
        // removeJobs only clears the metadata nodes, so the trigger node is deleted here.
        zk.delete().forPath("/trigger/shardingTrigger/" + job + "@-@1");
    }

    private JSONObject post(String route, Map<String, ?> body) {
        // TestRestTemplate serialises the map as a JSON body; the reply is read as text and parsed
        // with fastjson.
        return JSONObject.parseObject(rest.postForObject(BASE + route, body, String.class));
    }

    private Map<String, Object> task(String name, long serviceId) {
        // Map.of takes at most ten pairs, so the result is copied into a HashMap and the two extra
        // keys are put afterwards; the copy is also mutable for callers like the zero-shard case.
        Map<String, Object> task = new HashMap<>(Map.of("userGroupId", group, "serviceId", serviceId, "businessName", name,
                "businessDesc", "d", "cronExpression", CRON, "splitTotal", 2, "splitRule", "0=a,1=b",
                "businessPara", "{\"k\":1}", "staffNo", "s1", "isRetry", 1));
        task.put("timeout", 5);
        task.put("retryCount", 2);
        return task;
    }

    /** Adds a task named group + name and returns its id. */
    private long addTask(String name, long serviceId) {
        // On failure the whole response is shown, which exposes the refusal message.
        JSONObject rsp = post("addTimeTask", task(group + name, serviceId));
        assertEquals("0000", rsp.getString("respCode"), rsp.toJSONString());
        return jdbc.queryForObject("SELECT business_id FROM t_business_define WHERE user_group_id = ? AND business_name = ?",
                Long.class, group, group + name);
    }

    private JSONObject settings(String name) throws Exception {
        byte[] data = zk.getData().forPath(META + group + "_" + group + name);
        return JSONObject.parseObject(new String(data, StandardCharsets.UTF_8));
    }

    /** A service of the given type in this test's group, with its config row. */
    private long service(int type) {
        // The name "svc<group>_<type>" gives one service per type per group, and the generated
        // service_id is returned for the config row.
        long id = new SimpleJdbcInsert(jdbc).withTableName("t_service_define").usingGeneratedKeyColumns("service_id")
                .usingColumns("service_name", "service_type", "status", "user_group_id", "staff_no")
                .executeAndReturnKey(Map.of("service_name", "svc" + group + "_" + type, "service_type", type,
                        "status", 1, "user_group_id", group, "staff_no", "s1")).longValue();
        // The table is indexed by service type code; entries 0 and 2 are null, so only codes 1, 3,
        // 4, 5 and 6 have a config insert.
        String[] config = {null,
                "t_http_service_config(service_id, service_address, request_type) VALUES (?, 'http://127.0.0.1:1/x', 2)", null,
                "t_hsf_service_config(service_id, service_name, method_name, version_no, group_name, time_out, param_type)"
                        + " VALUES (?, 'a.Api', 'm', '1.0', 'g', 3000, 'java.lang.String')",
                "t_python_service_config(service_id, python_host, python_port, python_user_name, python_password, python_address,"
                        + " python_encoding, python_version) VALUES (?, '127.0.0.1', 22, 'u', 'p', '/tmp/a.py', 'utf-8', '3')",
                "t_shell_service_config(service_id, shell_host, shell_port, shell_user_name, shell_password, shell_address,"
                        + " shell_encoding) VALUES (?, '127.0.0.1', 22, 'u', 'p', '/tmp/a.sh', 'utf-8')",
                "t_mq_service_config(service_id, mq_address, mq_topic, mq_tag, mq_pid, access_key, secret_key, object_class)"
                        + " VALUES (?, '127.0.0.1:9876', 'T', 'tag', 'PID', 'ak', 'sk', '1')"};
        jdbc.update("INSERT INTO " + config[type], id);
        return id;
    }

    /** Inserts an execution log row of sharding item 1 and returns its id. */
    private String executionLog(String job, String completeTime) {
        // The id is "t" + group + a draw below 1,000,000; e.g. group 123456789 and draw 42 give
        // "t12345678942".
        String id = "t" + group + ThreadLocalRandom.current().nextInt(1_000_000);
        // The row always records sharding item 1 as a successful normal trigger; a null
        // completeTime leaves the run open, which updateBusi reads as in use.
        jdbc.update("INSERT INTO JOB_EXECUTION_LOG (id, job_name, task_id, hostname, ip, sharding_item, execution_source,"
                + " is_success, start_time, complete_time) VALUES (?, ?, 't', 'h', '127.0.0.1', 1, 'NORMAL_TRIGGER', 1, NOW(), ?)",
                id, job, completeTime);
        return id;
    }

    private int count(String sql, Object arg) {
        return jdbc.queryForObject(sql, Integer.class, arg);
    }
}
