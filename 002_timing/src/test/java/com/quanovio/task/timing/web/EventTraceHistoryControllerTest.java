/*
 * Seeds four runs of one job into the Elastic-Job execution and status-trace tables, then checks
 * that the event-trace execution and status routes filter, sort and page them from form
 * parameters. Each run falls on its own consecutive day, so the date bounds pick predictable
 * subsets.
 */
package com.quanovio.task.timing.web;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * event-trace routes page what Elastic-Job writes, filtered by form parameters (through AddRequestArgsFilter).
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class EventTraceHistoryControllerTest {

    @Autowired
    private TestRestTemplate restTemplate;

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void executionAndStatusPageRunsByFormFiltersAndDates() {
        // A short random suffix keeps the job name unique, so rows from earlier runs never match
        // the jobName filter.
        String job = "1_trace_" + UUID.randomUUID().toString().substring(0, 8);
        for (int i = 0; i < 4; i++) {
            // Run i has sharding item i and starts on day i+1; runs 0 to 2 succeed and run 3
            // fails.
            jdbc.update("INSERT INTO JOB_EXECUTION_LOG (id, job_name, task_id, hostname, ip, sharding_item, execution_source, is_success, start_time, complete_time) "
                    + "VALUES (?, ?, 't', 'h', '127.0.0.1', ?, 'NORMAL_TRIGGER', ?, ?, ?)", UUID.randomUUID().toString(), job, i, i < 3 ? 1 : 0,
                    "2020-01-0" + (i + 1) + " 10:00:00", "2020-01-0" + (i + 1) + " 10:00:01");
            // Trace i is FAILOVER only for i 0, TASK_RUNNING for even i and TASK_FINISHED for odd
            // i, created on day i+1.
            jdbc.update("INSERT INTO JOB_STATUS_TRACE_LOG (id, job_name, original_task_id, task_id, slave_id, source, execution_type, sharding_item, state, message, creation_time) "
                    + "VALUES (?, ?, '', 't', '127.0.0.1', 'LITE_EXECUTOR', ?, '[0, 1]', ?, 'm', ?)", UUID.randomUUID().toString(), job,
                    i == 0 ? "FAILOVER" : "READY", i % 2 == 0 ? "TASK_RUNNING" : "TASK_FINISHED", "2020-01-0" + (i + 1) + " 10:00:00");
        }

        // the successful runs from 01-02 on, one a page, latest first
        JSONObject runs = post("/execution", "jobName", job, "isSuccess", "1", "startTime", "2020-01-02 00:00:00",
                "sort", "start_time", "order", "DESC", "pageNo", "1", "pageSize", "1");
        // Successful runs from day 2 on are runs 1 and 2; descending start time puts run 2 alone
        // on page 1.
        assertEquals(2, runs.getIntValue("total"));
        assertEquals(1, runs.getJSONArray("rows").size());
        assertEquals(2, runs.getJSONArray("rows").getJSONObject(0).getIntValue("shardingItem"));
        JSONObject second = post("/execution", "jobName", job, "isSuccess", "1", "startTime", "2020-01-02 00:00:00",
                "sort", "start_time", "order", "DESC", "pageNo", "2", "pageSize", "1");
        // Page 2 holds run 1, and the response echoes the requested page number.
        assertEquals(2, second.getIntValue("pageNo"));
        assertEquals(1, second.getJSONArray("rows").getJSONObject(0).getIntValue("shardingItem"));

        // Traces 1 and 3 are TASK_FINISHED, but trace 3 is created after the end bound, leaving
        // one.
        JSONObject finished = post("/status", "jobName", job, "state", "TASK_FINISHED", "endTime", "2020-01-03 00:00:00");
        assertEquals(1, finished.getIntValue("total"));
        // Only trace 0 is FAILOVER, and its state is TASK_RUNNING.
        JSONObject failover = post("/status", "jobName", job, "executionType", "FAILOVER", "source", "LITE_EXECUTOR");
        JSONArray rows = failover.getJSONArray("rows");
        assertEquals(1, rows.size());
        assertEquals("TASK_RUNNING", rows.getJSONObject(0).getString("state"));
    }

    /**
     * Pairs the arguments into form fields, so form needs an even count of name, value strings; an
     * odd count throws ArrayIndexOutOfBoundsException.
     */
    private JSONObject post(String route, String... form) {
        MultiValueMap<String, String> body = new LinkedMultiValueMap<>();
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        // A MultiValueMap body goes out as a URL-encoded form, which the searchers are bound from.
        JSONObject rsp = JSONObject.parseObject(restTemplate.postForObject("/timing/config/event-trace" + route, body, String.class));
        // Fails with the whole response when success is false, then unwraps the data page.
        assertEquals(true, rsp.getBoolean("success"), rsp.toJSONString());
        return rsp.getJSONObject("data");
    }
}
