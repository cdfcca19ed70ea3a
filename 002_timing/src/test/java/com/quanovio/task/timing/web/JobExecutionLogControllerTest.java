/*
 * Drives the jobExecutionLog endpoints of the running application. query and preciseQuery page a
 * user group's Elastic-Job runs; alarmSend scans recent failed runs, posts notices to a
 * notice-centre HTTP server started in this JVM, writes t_alarm_log rows and marks the runs. Rows
 * are seeded through JdbcTemplate with job names built as the user group id, an underscore and the
 * business name, which is how the endpoints tie runs to t_business_define rows and their service
 * types and phone numbers.
 */
package com.quanovio.task.timing.web;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quanovio.stubs.NoticeCenterServer;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/** Execution-log queries and the alarm scan, with the notice-centre stand-in in-process. */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class JobExecutionLogControllerTest {

    /**
     * Static so the property hook, which runs before the context exists, can start it and the
     * after-all hook can stop it.
     */
    private static HttpServer noticeCenter;

    @Autowired
    private TestRestTemplate restTemplate;

    @Autowired
    private JdbcTemplate jdbc;

    /**
     * JUnit creates a new instance per test method, so each test draws its own group and sees only
     * its own rows; group + 1 acts as a neighbouring group.
     */
    private final long group = ThreadLocalRandom.current().nextLong(1_000_000, 9_000_000);

    @DynamicPropertySource
    static void alarmUrl(DynamicPropertyRegistry registry) throws IOException {
        // Port 0 lets the OS pick a free port, read back on the next line.
        noticeCenter = NoticeCenterServer.start(0);
        // Points alarm.url at the local server so alarmSend's notices reach it.
        registry.add("alarm.url", () -> "http://127.0.0.1:" + noticeCenter.getAddress().getPort() + NoticeCenterServer.PATH);
    }

    @AfterAll
    static void stopNoticeCenter() {
        noticeCenter.stop(0);
    }

    private long business(long userGroupId, String name, String serviceType, String phones) {
        jdbc.update("INSERT INTO t_business_define (business_name, business_type, service_type, user_group_id, phone_number) "
                + "VALUES (?, '1', ?, ?, ?)", name, serviceType, userGroupId, phones);
        // MAX picks the newest id should the same name and group exist twice.
        return jdbc.queryForObject("SELECT MAX(business_id) FROM t_business_define WHERE business_name = ? AND user_group_id = ?",
                Long.class, name, userGroupId);
    }

    /** A run as Elastic-Job records it, started and completed the given seconds ago; returns its id. */
    private String run(String jobName, String taskId, int success, int startedAgo, int completedAgo) {
        String id = UUID.randomUUID().toString();
        // Times are offsets from the database's NOW, so windows are judged on the database clock;
        // task_id embeds the given taskId after the job name, item, state and IP.
        jdbc.update("INSERT INTO JOB_EXECUTION_LOG (id, job_name, task_id, hostname, ip, sharding_item, execution_source, "
                + "is_success, failure_cause, start_time, complete_time) VALUES (?, ?, ?, 'host', '127.0.0.1', 0, 'NORMAL_TRIGGER', ?, ?, "
                + "NOW() - INTERVAL ? SECOND, NOW() - INTERVAL ? SECOND)",
                id, jobName, jobName + "@-@0@-@READY@-@127.0.0.1@-@" + taskId, success, success == 1 ? null : "boom", startedAgo, completedAgo);
        return id;
    }

    /**
     * Posts the map as JSON to the named route and parses the raw response.
     */
    private JSONObject post(String route, Map<String, Object> body) {
        return JSONObject.parseObject(restTemplate.postForObject("/timing/config/jobExecutionLog/" + route, body, String.class));
    }

    @Test
    void queryPagesTheGroupsRunsAndPreciseQueryOneJobs() {
        business(group, "job_a", "1", null);
        business(group, "job_a_b", "5", null);
        business(group + 1, "job_a", "6", null);
        // Only the old run succeeded; the t1 run of job_a and the t2 run of job_a_b failed,
        // started 180 and 60 seconds ago.
        run(group + "_job_a", "old", 1, 7200, 7190);
        run(group + "_job_a", "t1", 0, 180, 170);
        run(group + "_job_a_b", "t2", 0, 60, 50);
        // A run of the neighbouring group with the same business name, which the group filter must
        // exclude.
        run((group + 1) + "_job_a", "t3", 0, 60, 50);

        JSONObject all = post("query", Map.of("userGroupId", group, "pageNo", 1, "pageSize", 2, "startTime", "", "completeTime", ""));
        // The group's three runs count, the neighbour's does not; pageSize 2 returns two of them.
        assertEquals(3, all.getIntValue("total"));
        JSONArray rows = all.getJSONArray("rows");
        assertEquals(2, rows.size());
        // The latest start comes first: job_a_b at 60 seconds, shown by business name with service
        // type 5 as SHELL脚本.
        assertEquals("job_a_b", rows.getJSONObject(0).getString("jobName"));
        assertEquals("SHELL脚本", rows.getJSONObject(0).getString("serviceTypeName"));
        assertEquals("job_a", rows.getJSONObject(1).getString("jobName"));
        // Service type 1 shows as HTTP服务.
        assertEquals("HTTP服务", rows.getJSONObject(1).getString("serviceTypeName"));

        JSONObject filtered = post("query", Map.of("userGroupId", group, "jobName", "job_a", "taskId", "t1", "isSuccess", 0,
                "startTime", "2000-01-01 00:00:00", "completeTime", "2999-01-01 00:00:00"));
        // Name, task id, failure and a wide window together leave only t1, with its failure cause.
        assertEquals(1, filtered.getIntValue("total"));
        assertEquals("boom", filtered.getJSONArray("rows").getJSONObject(0).getString("failureCause"));

        JSONObject precise = post("preciseQuery", Map.of("userGroupId", group, "jobName", "job_a", "startTime", "", "completeTime", ""));
        // preciseQuery matches job_a exactly, dropping job_a_b, which leaves job_a's two runs.
        assertEquals(2, precise.getIntValue("total"));
        // The second row is the old successful run, whose null failure cause is shown as a dash.
        assertEquals("-", precise.getJSONArray("rows").getJSONObject(1).getString("failureCause"));
    }

    @Test
    void queryKeepsRunsOfTasksWithoutServiceType() {
        business(group, "untyped", null, null);
        run(group + "_untyped", "t1", 1, 60, 50);
        for (String route : new String[]{"query", "preciseQuery"}) {
            JSONObject page = post(route, Map.of("userGroupId", group, "jobName", "untyped", "startTime", "", "completeTime", ""));
            // A run whose business has no service type still comes back, on both routes, with
            // respCode 0000.
            assertEquals("0000", page.getString("respCode"), route);
            assertEquals("untyped", page.getJSONArray("rows").getJSONObject(0).getString("jobName"), route);
        }
    }

    @Test
    void alarmSendNoticesEachPhoneOnceAndASecondCallSendsNothing() {
        // an underscore in the task's name: the business name is all that follows the group id
        long businessId = business(group, "al_x", "1", "13800000001,13800000002");
        // Completed 60 seconds ago, inside the scan window.
        String failed = run(group + "_al_x", "t1", 0, 70, 60);
        // Completed 600 seconds ago, outside the scan window, so its alarm status stays 0.
        String tooOld = run(group + "_al_x", "t2", 0, 700, 600);
        // a failed task without phone numbers must not stop the scan
        long noPhone = business(group, "quiet", "1", null);
        run(group + "_quiet", "t3", 0, 70, 60);

        assertEquals("0000", post("alarmSend", Map.of()).getString("respCode"));
        Map<String, Object> log = jdbc.queryForMap("SELECT * FROM t_alarm_log WHERE business_id = ?", businessId);
        assertEquals(1, log.get("is_success"));
        // One log row for the business, with each phone paired with a number.
        assertTrue(log.get("data").toString().matches("13800000001:\\d+,13800000002:\\d+"), log.toString());
        assertEquals(1, alarmStatus(failed));
        assertEquals(0, alarmStatus(tooOld));
        // No phones means no log row, yet the scan still answered 0000.
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM t_alarm_log WHERE business_id = ?", Integer.class, noPhone));

        assertEquals("0000", post("alarmSend", Map.of()).getString("respCode"));
        // The first call marked the run, so the second call writes no new row.
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM t_alarm_log WHERE business_id = ?", Integer.class, businessId));
    }

    @Test
    void alarmSendLogsAnAnswerWithoutItsRspPart() {
        long businessId = business(group, "bare", "1", "13800000004");
        String failed = run(group + "_bare", "t1", 0, 70, 60);
        // Swaps the server's handler for one answering only STATUS, with no rsp part.
        noticeCenter.removeContext(NoticeCenterServer.PATH);
        noticeCenter.createContext(NoticeCenterServer.PATH, exchange -> {
            byte[] answer = "{\"STATUS\":\"0000\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        try {
            assertEquals("0000", post("alarmSend", Map.of()).getString("respCode"));
        } finally {
            // Restores the default handler even if the call fails, so later tests see the usual
            // answers.
            noticeCenter.removeContext(NoticeCenterServer.PATH);
            noticeCenter.createContext(NoticeCenterServer.PATH, NoticeCenterServer::handle);
        }
        // The bare answer still counts as a success and the run is marked.
        assertEquals(1, jdbc.queryForObject("SELECT is_success FROM t_alarm_log WHERE business_id = ?", Integer.class, businessId));
        assertEquals(1, alarmStatus(failed));
    }

    @Test
    void alarmSendSkipsTheAlarmJobsOwnRuns() {
        // A business bearing the alarm job's own name: its failed runs must not raise alarms.
        long businessId = business(group, "定时任务平台短信告警任务", "1", "13800000003");
        String failed = run(group + "_定时任务平台短信告警任务", "t1", 0, 70, 60);

        assertEquals("0000", post("alarmSend", Map.of()).getString("respCode"));
        assertEquals(0, alarmStatus(failed));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM t_alarm_log WHERE business_id = ?", Integer.class, businessId));
    }

    /**
     * Reads the flag alarmSend sets on a run.
     */
    private int alarmStatus(String id) {
        return jdbc.queryForObject("SELECT alarm_status FROM JOB_EXECUTION_LOG WHERE id = ?", Integer.class, id);
    }
}
