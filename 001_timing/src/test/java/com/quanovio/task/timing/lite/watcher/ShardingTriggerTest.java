/*
 * Boots LiteApplication and acts as the console. It writes job metadata with a Curator client that
 * has no namespace, inserts rows into t_sharding_item_exec_log and JOB_EXECUTION_LOG, and creates
 * trigger nodes at /trigger/shardingTrigger/<job>@-@<item>. It then polls until the lite's
 * watchers have updated the rows and removed the nodes. Inserted rows start at status 2; the
 * assertions expect the lite to set 1 after a successful run and 0 after a failed or abandoned
 * one. All tests share the one job, and each uses its own item numbers, because insert reads the
 * id back by job and item.
 */
package com.quanovio.task.timing.lite.watcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.dangdang.ddframe.job.lite.internal.schedule.JobRegistry;
import com.dangdang.ddframe.job.lite.lifecycle.api.JobAPIFactory;
import com.dangdang.ddframe.job.lite.lifecycle.domain.JobSettings;
import com.dangdang.ddframe.job.util.env.IpUtils;
import com.google.common.base.Optional;
import com.google.gson.Gson;
import com.quanovio.task.timing.LiteApplication;
import com.quanovio.task.timing.dao.po.JobPO;
import com.quanovio.task.timing.lite.jobs.RecordingTestJob;
import com.quanovio.task.timing.lite.service.UpdateShardingItemExecLogService;
import com.quanovio.task.timing.lite.utils.DistributedLockUtil;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.BooleanSupplier;

import org.apache.curator.framework.CuratorFramework;
import org.apache.curator.framework.CuratorFrameworkFactory;
import org.apache.curator.retry.ExponentialBackoffRetry;
import org.apache.zookeeper.CreateMode;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Manual triggers and offline instances as the console leaves them (rows in the database, nodes in ZooKeeper,
 * client without namespace), handled by the lite's watchers.
 */
@SpringBootTest(classes = LiteApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ShardingTriggerTest {

    private static final String ZK = System.getProperty("com.quanovio.registrycenter.zk-address-list", "127.0.0.1:2181");
    private static final String JOB = "lite_trg_" + UUID.randomUUID().toString().substring(0, 8);
    /**
     * Appending an item number gives the path of that item's trigger node.
     */
    private static final String TRIGGER = "/trigger/shardingTrigger/" + JOB + "@-@";
    /**
     * A random address 10.254.x.y with x and y in 0..249; no instance is registered for it, so its
     * in-progress items count as orphaned.
     */
    private static final String OFFLINE_IP = "10.254." + ThreadLocalRandom.current().nextInt(250) + "." + ThreadLocalRandom.current().nextInt(250);
    /**
     * A random address 10.253.x.y; a second client registers it as an ephemeral instance and later
     * closes, so that it leaves.
     */
    private static final String LEAVING_IP = "10.253." + ThreadLocalRandom.current().nextInt(250) + "." + ThreadLocalRandom.current().nextInt(250);
    /**
     * The address this host reports; rows run by the lite are expected to carry it as exec_ip.
     */
    private static final String IP = IpUtils.getIp();

    /**
     * Has no namespace, so every path it uses spells out /cronjobs.
     */
    private static CuratorFramework console;

    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private CuratorFramework zk;
    /**
     * Used to hold locks that the lite would need, so that refusals can be observed.
     */
    @Autowired
    private DistributedLockUtil lock;
    /**
     * Called directly to check the count of rows it updates.
     */
    @Autowired
    private UpdateShardingItemExecLogService offlineService;

    @BeforeAll
    static void writeJob() throws Exception {
        console = CuratorFrameworkFactory.newClient(ZK, new ExponentialBackoffRetry(1000, 3));
        console.start();
        // as the console's job-config/add writes it; the cron does not fire
        JobPO jobPO = new JobPO();
        jobPO.setJobName(JOB);
        jobPO.setJobClass(RecordingTestJob.class.getName());
        // Fires only at 03:00 on 1 January 2099, so during the test every run comes from a
        // trigger.
        jobPO.setCron("0 0 3 1 1 ? 2099");
        jobPO.setShardingTotalCount(2);
        // Items 0 to 2 have parameters while the total count is 2; the item tests trigger items by
        // number directly.
        jobPO.setShardingItemParameters("0=ok,1=fail,2=ok");
        JobSettings jobSettings = new JobSettings();
        BeanUtils.copyProperties(jobPO, jobSettings);
        console.create().creatingParentsIfNeeded().forPath("/cronjobs/%_Metadata_Storage_%/" + JOB, new Gson().toJson(jobSettings).getBytes("UTF-8"));
    }

    @AfterAll
    static void removeJob() throws Exception {
        JobRegistry.getInstance().shutdown(JOB);
        // A plain delete suffices because this test writes no children under the metadata node.
        console.delete().forPath("/cronjobs/%_Metadata_Storage_%/" + JOB);
        // The job's own tree is removed only if it was created.
        if (console.checkExists().forPath("/cronjobs/" + JOB) != null) {
            console.delete().deletingChildrenIfNeeded().forPath("/cronjobs/" + JOB);
        }
        console.close();
    }

    @Test
    void timeTriggerRunsTheJobAtOnce() throws Exception {
        // Waits until at least one instance has registered for the job before triggering it.
        waitFor(() -> children("/cronjobs/" + JOB + "/instances") > 0);
        // the console's timeTrigger route
        JobAPIFactory.createJobOperateAPI(ZK, "cronjobs", Optional.absent()).trigger(Optional.of(JOB), Optional.absent());
        // Elastic-Job's runs (its task ids); its asynchronous trace may leave a failed run without complete_time
        String sql = "SELECT COUNT(DISTINCT sharding_item) FROM JOB_EXECUTION_LOG WHERE job_name = ? AND task_id LIKE CONCAT(job_name, '@-@%')";
        waitFor(() -> jdbc.queryForObject(sql, Integer.class, JOB) == 2);
        // waitFor gives up silently, so the count is asserted again.
        assertEquals(2, jdbc.queryForObject(sql, Integer.class, JOB));
    }

    @Test
    void itemTriggerRunsTheItemWithItsParameterAndRecordsTheOutcome() throws Exception {
        // Seeds log rows with is_success 0 and failure_cause 'earlier', so the lite's overwrite
        // shows.
        String okLog = executionLog(0);
        String failLog = executionLog(1);
        // Both rows start in progress (status 2) with no exec_ip.
        long ok = trigger(0, okLog, IP, 2, null);
        long fail = trigger(1, failLog, IP, 2, null);
        // Done only when both rows have left status 2 and both trigger nodes are deleted; this
        // allows up to about 20 s.
        waitFor(() -> status(fail) != 2 && status(ok) != 2 && !exists(TRIGGER + 0) && !exists(TRIGGER + 1));

        // RUNS maps "<job>@-@<item>" to the parameter that the run received; item 0 has "ok".
        assertEquals("ok", RecordingTestJob.RUNS.get(JOB + "@-@0"));
        Map<String, Object> okRow = row(ok);
        assertEquals(1, okRow.get("status"));
        assertEquals(IP, okRow.get("exec_ip"));
        assertNotNull(okRow.get("complete_time"));
        // The seeded log row is rewritten: is_success becomes 1, 'earlier' becomes an empty
        // string, and complete_time is set.
        Map<String, Object> okExec = jdbc.queryForMap("SELECT * FROM JOB_EXECUTION_LOG WHERE id = ?", okLog);
        assertEquals(1, okExec.get("is_success"));
        assertEquals("", okExec.get("failure_cause"));
        assertNotNull(okExec.get("complete_time"));

        assertEquals("fail", RecordingTestJob.RUNS.get(JOB + "@-@1"));
        // A failed item ends at status 0 but still records exec_ip and complete_time.
        assertEquals(0, row(fail).get("status"));
        assertEquals(IP, row(fail).get("exec_ip"));
        assertNotNull(row(fail).get("complete_time"));
        assertNotNull(jdbc.queryForObject("SELECT complete_time FROM JOB_EXECUTION_LOG WHERE id = ?", Object.class, failLog));

        // a job without item parameters ("", the console's default) runs too
        String meta = "/cronjobs/%_Metadata_Storage_%/" + JOB;
        // The original bytes are kept so the metadata can be restored afterwards.
        byte[] settings = zk.getData().forPath(meta);
        JobSettings withoutParameters = new Gson().fromJson(new String(settings, "UTF-8"), JobSettings.class);
        withoutParameters.setShardingItemParameters("");
        zk.setData().forPath(meta, new Gson().toJson(withoutParameters).getBytes("UTF-8"));
        // Item 10 has no parameter entry and reuses the log row of item 0.
        long none = trigger(10, okLog, IP, 2, null);
        waitFor(() -> status(none) != 2);
        // The metadata is restored before the assertions, so a failing assertion does not leave
        // the parameters emptied.
        zk.setData().forPath(meta, settings);
        assertEquals(1, status(none));
        // A missing parameter reaches the job as null and is recorded as the string "null".
        assertEquals("null", RecordingTestJob.RUNS.get(JOB + "@-@10"));
    }

    @Test
    void offlineIpIsTakenOverUnderTheLockOnlyWhileInProgress() throws Exception {
        String held = JOB + "@-@3";
        // Holding the lock of item 3 in this process stops the lite from taking that item.
        lock.lock(held);
        // Still in progress on the offline address, but its lock is held.
        long refused = trigger(3, "x", OFFLINE_IP, 2, null);
        // Already finished (status 1) on the offline address.
        long done = trigger(4, "x", OFFLINE_IP, 1, null);
        // Item 2 is triggered last, so once it is handled the earlier nodes for items 3 and 4 have
        // been dealt with.
        Thread.sleep(1000);
        long taken = trigger(2, "x", OFFLINE_IP, 2, null);
        // the watcher handles its nodes one after the other
        waitFor(() -> status(taken) != 2 && !exists(TRIGGER + 2));

        // Taken over: run by this host, and its lock node removed afterwards.
        assertEquals(1, status(taken));
        assertEquals(IP, row(taken).get("exec_ip"));
        assertNull(zk.checkExists().forPath("/lock/" + JOB + "@-@2"));
        // lock held elsewhere: untouched
        assertEquals(2, status(refused));
        assertNull(row(refused).get("exec_ip"));
        assertNotNull(zk.checkExists().forPath(TRIGGER + 3));
        // no longer in progress: not run, and the lock is not kept
        assertEquals(1, status(done));
        assertNull(row(done).get("exec_ip"));
        assertNull(zk.checkExists().forPath("/lock/" + JOB + "@-@4"));

        // The lite leaves the nodes of items 3 and 4 in place, so the test removes them.
        lock.unlock(held);
        zk.delete().forPath(TRIGGER + 3);
        zk.delete().forPath(TRIGGER + 4);
    }

    @Test
    void leavingInstanceFailsItsRowsAndDeletesTheirNodesUnderTheLock() throws Exception {
        // A second session registers LEAVING_IP as an ephemeral instance; closing that session
        // deletes the node, which the lite sees as the instance leaving.
        CuratorFramework other = CuratorFrameworkFactory.newClient(ZK, new ExponentialBackoffRetry(1000, 3));
        other.start();
        other.create().withMode(CreateMode.EPHEMERAL).forPath("/cronjobs/__++/instances/" + LEAVING_IP + "@-@1");
        // In progress and started on the leaving address.
        long running = trigger(5, "x", LEAVING_IP, 2, LEAVING_IP);
        // In progress but not yet started (exec_ip null).
        long notStarted = trigger(6, "x", LEAVING_IP, 2, null);
        long finished = trigger(7, "x", LEAVING_IP, 1, LEAVING_IP);
        // A row alone with no trigger node, for a different address; it must be left alone.
        long elsewhere = insert(8, "x", OFFLINE_IP, 2, OFFLINE_IP);

        String key = "LITE_OFFLINE_IP_LOCK_" + LEAVING_IP;
        lock.lock(key);
        // While the per-address lock is held elsewhere, the service updates nothing and returns 0.
        assertEquals(0, offlineService.updateShardingItemExecLog(LEAVING_IP));
        assertEquals(2, status(running));
        lock.unlock(key);

        // the instance leaves: the watcher of this lite handles its ip
        other.close();
        waitFor(() -> status(running) != 2 && status(notStarted) != 2 && !exists(TRIGGER + 5) && !exists(TRIGGER + 6));
        // Both in-progress rows fail with a complete_time, whether or not they had started.
        for (long id : new long[]{running, notStarted}) {
            assertEquals(0, status(id));
            assertNotNull(row(id).get("complete_time"));
        }
        // The finished row and its trigger node are left as they were, as is the row of the other
        // address.
        assertEquals(1, status(finished));
        assertEquals(2, status(elsewhere));
        assertNotNull(zk.checkExists().forPath(TRIGGER + 7));

        // returns the number of rows
        long again = insert(9, "x", LEAVING_IP, 2, LEAVING_IP);
        // The rows of item 5 and item 6 are already 0 and item 7 is 1, so only this new
        // in-progress row is counted.
        assertEquals(1, offlineService.updateShardingItemExecLog(LEAVING_IP));
        assertEquals(0, status(again));
        zk.delete().forPath(TRIGGER + 7);
    }

    /** an execution-log row of item, as Elastic-Job writes it; the console's trigger empties complete_time */
    private String executionLog(int item) {
        String id = UUID.randomUUID().toString();
        // complete_time is left out, so the row reads as not yet finished.
        jdbc.update("INSERT INTO JOB_EXECUTION_LOG (id, job_name, task_id, hostname, ip, sharding_item, execution_source, failure_cause, is_success, start_time)"
                + " VALUES (?, ?, 't', 'h', ?, ?, 'NORMAL_TRIGGER', 'earlier', 0, NOW())", id, JOB, IP, item);
        return id;
    }

    /** the sharding-item row and the trigger node, as the console's shardingItemTimeTrigger writes them */
    private long trigger(int item, String execLogId, String ip, int status, String execIp) throws Exception {
        long id = insert(item, execLogId, ip, status, execIp);
        // The JSON payload carries the row id, trigger ip, job name, item and execution-log id.
        String data = String.format("{\"id\":%d,\"ip\":\"%s\",\"jobName\":\"%s\",\"shardingItem\":%d,\"jobExecLogId\":\"%s\"}", id, ip, JOB, item, execLogId);
        zk.create().creatingParentsIfNeeded().forPath(TRIGGER + item, data.getBytes("UTF-8"));
        return id;
    }

    private long insert(int item, String execLogId, String ip, int status, String execIp) {
        jdbc.update("INSERT INTO t_sharding_item_exec_log (job_exec_log_id, job_name, sharding_item, start_time, status, trigger_ip, exec_ip)"
                + " VALUES (?, ?, ?, NOW(), ?, ?, ?)", execLogId, JOB, item, status, ip, execIp);
        // Reads the id back by job and item; this requires a single row, so an item number may be
        // inserted only once per run.
        return jdbc.queryForObject("SELECT id FROM t_sharding_item_exec_log WHERE job_name = ? AND sharding_item = ?", Long.class, JOB, item);
    }

    private Map<String, Object> row(long id) {
        return jdbc.queryForMap("SELECT * FROM t_sharding_item_exec_log WHERE id = ?", id);
    }

    private int status(long id) {
        // Cast to Integer as the driver returns it for this column.
        return (Integer) row(id).get("status");
    }

    private boolean exists(String path) {
        try {
            return zk.checkExists().forPath(path) != null;
        } catch (Exception e) {
            // Wraps Curator's checked exception so that the helper can be used inside
            // BooleanSupplier lambdas.
            throw new IllegalStateException(e);
        }
    }

    private int children(String path) {
        try {
            // Returns 0 for a missing node instead of letting getChildren fail.
            return exists(path) ? zk.getChildren().forPath(path).size() : 0;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 40 times at 500 ms intervals, about 20 s in all, and returns quietly if the
        // condition never holds.
        for (int i = 0; i < 40 && !condition.getAsBoolean(); i++) {
            Thread.sleep(500);
        }
    }
}
