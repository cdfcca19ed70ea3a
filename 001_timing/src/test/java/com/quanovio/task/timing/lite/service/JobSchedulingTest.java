/*
 * Boots LiteApplication on a random port and acts as the console: a separate Curator client with
 * namespace cronjobs writes each job's JobSettings as Gson JSON under /%_Metadata_Storage_%. The
 * test then polls JOB_EXECUTION_LOG until both sharding items of the job have completed rows. One
 * job is written in @BeforeAll, a second while a test runs, and a third uses a job class that
 * throws, so that its failure cause for each item can be checked. All jobs fire every second with
 * two shards, and @AfterAll shuts each one down and removes its nodes.
 */
package com.quanovio.task.timing.lite.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dangdang.ddframe.job.lite.internal.schedule.JobRegistry;
import com.dangdang.ddframe.job.lite.lifecycle.domain.JobSettings;
import com.google.gson.Gson;
import com.quanovio.task.timing.LiteApplication;
import com.quanovio.task.timing.dao.po.JobPO;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.apache.curator.framework.CuratorFramework;
import org.apache.curator.framework.CuratorFrameworkFactory;
import org.apache.curator.retry.ExponentialBackoffRetry;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Jobs written under /%_Metadata_Storage_% as the console writes them (Gson of JobSettings) run in the lite.
 */
@SpringBootTest(classes = LiteApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class JobSchedulingTest {

    /**
     * A random eight-character suffix makes the job names unique for each run, so rows left in
     * JOB_EXECUTION_LOG by earlier runs never match the job_name filter.
     */
    private static final String SUFFIX = UUID.randomUUID().toString().substring(0, 8);
    private static final String PRE_JOB = "lite_pre_" + SUFFIX;
    private static final String LIVE_JOB = "lite_live_" + SUFFIX;
    private static final String FAIL_JOB = "lite_fail_" + SUFFIX;

    /** the console's client: namespace cronjobs */
    private static CuratorFramework console;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * The lite's own client; paths read through it start at /cronjobs, unlike those of the console
     * client.
     */
    @Autowired
    private CuratorFramework zkClient;

    @BeforeAll
    static void writeJobBeforeLiteStarts() throws Exception {
        console = CuratorFrameworkFactory.builder().namespace("cronjobs").retryPolicy(new ExponentialBackoffRetry(1000, 3))
                .connectString(System.getProperty("com.quanovio.registrycenter.zk-address-list", "127.0.0.1:2181")).build();
        console.start();
        addJob(PRE_JOB, "com.quanovio.task.timing.lite.jobs.SimpleJob1", "0=preA,1=preB", "preParam");
    }

    @AfterAll
    static void removeJobs() throws Exception {
        for (String job : new String[]{PRE_JOB, LIVE_JOB, FAIL_JOB}) {
            JobRegistry.getInstance().shutdown(job);
            console.delete().deletingChildrenIfNeeded().forPath("/%_Metadata_Storage_%/" + job);
            // checkExists returns null when /<job> is absent, so the job's tree is deleted only if
            // it exists.
            if (console.checkExists().forPath("/" + job) != null) {
                console.delete().deletingChildrenIfNeeded().forPath("/" + job);
            }
        }
        console.close();
    }

    private static void addJob(String jobName, String jobClass, String itemParameters, String jobParameter) throws Exception {
        // as the console's job-config/add does: its JobPO (with its defaults) copied into JobSettings
        JobPO jobPO = new JobPO();
        jobPO.setJobName(jobName);
        jobPO.setJobClass(jobClass);
        // Fires every second, so each item runs well within the 30 s that runsOf waits.
        jobPO.setCron("* * * * * ?");
        jobPO.setShardingTotalCount(2);
        jobPO.setShardingItemParameters(itemParameters);
        jobPO.setJobParameter(jobParameter);
        JobSettings jobSettings = new JobSettings();
        // Copies properties with the same name and a compatible type, so JobSettings fields that
        // JobPO lacks keep their own defaults.
        BeanUtils.copyProperties(jobPO, jobSettings);
        // Stored as UTF-8 JSON; the parent node is created on first use, and create fails if the
        // node already exists.
        console.create().creatingParentsIfNeeded().forPath("/%_Metadata_Storage_%/" + jobName, new Gson().toJson(jobSettings).getBytes("UTF-8"));
    }

    /** waits until both items of the job have a finished row, then returns the rows */
    private List<Map<String, Object>> runsOf(String jobName) throws InterruptedException {
        String sql = "SELECT sharding_item, is_success, failure_cause FROM JOB_EXECUTION_LOG WHERE job_name = ? AND complete_time IS NOT NULL ORDER BY sharding_item";
        // Counts distinct items, not rows, because with a one-second cron each item may log
        // several runs.
        waitFor(() -> jdbcTemplate.queryForList(sql, jobName).stream().map(r -> r.get("sharding_item")).distinct().count() == 2);
        // waitFor gives up silently after about 30 s, so the rows are read again and the item
        // count is asserted, with the job name as the message.
        List<Map<String, Object>> rows = jdbcTemplate.queryForList(sql, jobName);
        assertEquals(2, rows.stream().map(r -> r.get("sharding_item")).distinct().count(), jobName);
        return rows;
    }

    /**
     * Polls up to 60 times at 500 ms intervals, about 30 s in all, and returns quietly if the
     * condition never holds.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) {
            Thread.sleep(500);
        }
    }

    @Test
    void jobsWrittenBeforeAndAfterStartRunEachItem() throws Exception {
        // This process must be registered: there must be an instance child under
        // /cronjobs/__++/instances whose name ends with @-@ followed by its pid.
        assertTrue(zkClient.getChildren().forPath("/cronjobs/__++/instances").stream().anyMatch(i -> i.endsWith("@-@" + ProcessHandle.current().pid())));
        addJob(LIVE_JOB, "com.quanovio.task.timing.lite.jobs.SimpleJob1", "0=liveA,1=liveB", "liveParam");

        for (String job : new String[]{PRE_JOB, LIVE_JOB}) {
            // Every completed row of both jobs must report success; the value is read as a Number
            // rather than as a fixed boxed type.
            runsOf(job).forEach(row -> assertEquals(1, ((Number) row.get("is_success")).intValue()));
        }
    }

    @Test
    void throwingJobBeanIsRecordedPerItemWithItsParametersAsCause() throws Exception {
        addJob(FAIL_JOB, "com.quanovio.task.timing.lite.jobs.FailingTestJob", "0=failA,1=failB", "failParam");

        for (Map<String, Object> row : runsOf(FAIL_JOB)) {
            // Every completed run of either item must record a failure.
            assertEquals(0, ((Number) row.get("is_success")).intValue());
            // the namespace in the message proves that Spring made the job (its field is injected)
            String item = (((Number) row.get("sharding_item")).intValue() == 0 ? "failA" : "failB");
            // Expects the exception class followed by the namespace, the item parameter and the
            // job parameter; for item 1 that is "IllegalStateException: cronjobs failB failParam".
            // The whole cause serves as the assertion message.
            assertTrue(((String) row.get("failure_cause")).contains("IllegalStateException: cronjobs " + item + " failParam"), (String) row.get("failure_cause"));
        }
    }
}
