/*
 * Tests the console's job-config, servers and serversManage routes end to end against a running
 * lite. The lite starts as the Spring Boot test application. The console starts once per class as
 * a second application context with its own properties, and the tests post JSON to it over HTTP.
 * Effects are checked on the lite side through its JobRegistry, through ZooKeeper nodes read with
 * a namespace-free Curator client, and through row counts in JOB_EXECUTION_LOG. Each test uses a
 * job name with a random suffix, and waitFor polls for the asynchronous changes before the
 * matching assertion.
 */
package com.quanovio.task.timing.lite;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.dangdang.ddframe.job.lite.internal.schedule.JobRegistry;
import com.dangdang.ddframe.job.util.env.IpUtils;
import com.quanovio.task.timing.ConfigApplication;
import com.quanovio.task.timing.LiteApplication;

import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.apache.curator.framework.CuratorFramework;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.context.TypeExcludeFilter;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.web.client.RestTemplateBuilder;
import org.springframework.boot.web.context.WebServerApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.core.type.classreading.MetadataReader;
import org.springframework.core.type.classreading.MetadataReaderFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.client.RestTemplate;

/**
 * The console's job-config, servers and serversManage routes, called as a user does, with this lite running
 * (the console runs in its own context beside the lite's, with its own settings, without the lite's beans).
 */
@SpringBootTest(classes = LiteApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class ConsoleRoutesWithLiteTest {

    /**
     * Every job the tests create uses this class with two shards.
     */
    private static final String CLASS_JOB = "com.quanovio.task.timing.lite.jobs.SimpleJob1";
    /**
     * The lite registers its server and instance nodes under this machine's address, so the tests
     * look for that address in the routes' results.
     */
    private static final String IP = IpUtils.getIp();
    private static ConfigurableApplicationContext console;
    private static RestTemplate rest;

    @Autowired
    private JdbcTemplate jdbc;

    /** the lite's client, without namespace */
    @Autowired
    private CuratorFramework zk;

    @BeforeAll
    static void startConsole() throws Exception {
        // The console's properties file is the application.properties found in the jar or
        // directory that holds ConfigApplication. It is picked from all such resources on the
        // class path, so the lite's file of the same name is not used; get throws if none matches.
        String jar = ConfigApplication.class.getProtectionDomain().getCodeSource().getLocation().toString();
        URL settings = Collections.list(ConfigApplication.class.getClassLoader().getResources("application.properties")).stream()
                .filter(u -> u.toString().contains(jar)).findFirst().get();
        console = new SpringApplicationBuilder(ConfigApplication.class)
                .initializers(c -> c.getBeanFactory().registerSingleton("withoutLite", new TypeExcludeFilter() {
                    @Override
                    public boolean match(MetadataReader reader, MetadataReaderFactory factory) {
                        String name = reader.getClassMetadata().getClassName();
                        return name.startsWith("com.quanovio.task.timing.lite.") || name.startsWith("com.quanovio.task.timing.business.")
                                || name.equals(LiteApplication.class.getName());
                    }
                }))
                .run("--spring.config.location=" + settings, "--server.port=0");
        int port = ((WebServerApplicationContext) console).getWebServer().getPort();
        // Every route posted below is relative to /timing/config on the console.
        rest = new RestTemplateBuilder().rootUri("http://127.0.0.1:" + port + "/timing/config").build();
    }

    @AfterAll
    static void stopConsole() {
        console.close();
    }

    @Test
    void jobConfigAddGetUpdateRemoveActOnTheLite() throws Exception {
        // The fixed prefix is followed by the first eight characters of a random UUID, so each run
        // gets a new name.
        String job = "1_h11cfg_" + UUID.randomUUID().toString().substring(0, 8);
        // a cron that does not fire before the update
        JSONObject added = post("/job-config/add", jobPO(job, "0 0 0 1 1 ? 2099"));
        assertTrue(added.getBooleanValue("success"), added.toJSONString());
        // Adding the same name again is rejected with the duplicate-name message, and the first
        // job keeps its 2099 cron, as the get below confirms.
        assertEquals("新增失败:相同名称的Job已经存在!", post("/job-config/add", jobPO(job, "* * * * * ?")).getString("message"));
        // The lite picks up the new job asynchronously, so the test waits until it has a schedule
        // controller and the console can read the config back.
        waitFor(() -> JobRegistry.getInstance().getJobScheduleController(job) != null && post("/job-config/" + job + "/get", null).getBooleanValue("success"));

        JSONObject got = post("/job-config/" + job + "/get", null).getJSONObject("data");
        assertEquals(CLASS_JOB, got.getString("jobClass"));
        assertEquals(2, got.getIntValue("shardingTotalCount"));
        assertEquals("0 0 0 1 1 ? 2099", got.getString("cron"));
        // A name that was never added gets success false and the not-found message.
        JSONObject unknown = post("/job-config/1_nosuch_" + job + "/get", null);
        assertFalse(unknown.getBooleanValue("success"));
        assertEquals("查询失败:对应名称的Job不存在!", unknown.getString("message"));

        // Updating to an every-second cron must change the stored config and the lite's schedule;
        // at least two logged executions show the new cron is in force.
        assertTrue(post("/job-config/updateJob", jobPO(job, "* * * * * ?")).getBooleanValue("success"));
        assertEquals("* * * * * ?", post("/job-config/" + job + "/get", null).getJSONObject("data").getString("cron"));
        waitFor(() -> runs(job) >= 2);
        assertTrue(runs(job) >= 2, "the lite runs on the new cron");

        assertTrue(post("/job-config/" + job + "/remove", null).getBooleanValue("success"));
        // The lite sees the removal as a shut-down job, after which get no longer finds the
        // config.
        waitFor(() -> JobRegistry.getInstance().isShutdown(job));
        assertTrue(JobRegistry.getInstance().isShutdown(job), "the lite stops the removed job");
        assertFalse(post("/job-config/" + job + "/get", null).getBooleanValue("success"));
    }

    @Test
    void serverRoutesShowTheLiteAndDisableEnableShutdownRemoveItsJobs() throws Exception {
        String job = "1_h11srv_" + UUID.randomUUID().toString().substring(0, 8);
        // The instance id is address@-@process id, the form the routes list under a server's
        // instances.
        String instance = IP + "@-@" + ProcessHandle.current().pid();
        // This server node's data holds the status that disable and enable write: DISABLED, or
        // empty once enabled.
        String server = "/cronjobs/" + job + "/servers/" + IP;
        post("/job-config/add", jobPO(job, "* * * * * ?"));
        // The job fires every second, so a first logged run shows the lite has registered it.
        waitFor(() -> runs(job) > 0);

        assertTrue(post("/servers/count", null).getIntValue("data") >= 1);
        for (String infos : new String[]{"/servers/infos", "/serversManage/infos"}) {
            assertTrue(post(infos, null).getJSONObject("data").getJSONArray("rows").stream().map(r -> (JSONObject) r)
                    .anyMatch(r -> IP.equals(r.getString("serverIp")) && r.getJSONArray("instances").contains(instance)), infos);
        }
        assertTrue(post("/servers/" + IP + "/jobinfos", null).toJSONString().contains("\"" + job + "\""));
        assertTrue(post("/serversManage/serverIp/jobinfos", Map.of("serverIp", IP)).toJSONString().contains("\"" + job + "\""));

        // disable stops the runs, enable resumes them
        post("/servers/" + IP + "/disable", null);
        assertEquals("DISABLED", data(server));
        // The pause lets a run that had already started finish and be logged. The count taken
        // after it must then stay the same across two more seconds.
        Thread.sleep(1500);
        long stopped = runs(job);
        Thread.sleep(2000);
        assertEquals(stopped, runs(job));
        post("/servers/" + IP + "/enable", null);
        waitFor(() -> runs(job) > stopped);
        assertTrue(runs(job) > stopped);
        // Each pair disables and then re-enables through a different route: the per-job route
        // addressed by path, and the serversManage route with the address in the body.
        for (String[] route : new String[][]{{"/servers/" + IP + "/jobs/" + job + "/disable", "/servers/" + IP + "/jobs/" + job + "/enable"},
                {"/serversManage/serverIp/disable", "/serversManage/serverIp/enable"}}) {
            post(route[0], Map.of("serverIp", IP));
            assertEquals("DISABLED", data(server), route[0]);
            post(route[1], Map.of("serverIp", IP));
            assertEquals("", data(server), route[1]);
        }

        // a whole server's shutdown and remove, on an instance of another address, so that this lite runs on
        String other = "192.0.2.250";
        String otherInstance = "/cronjobs/" + job + "/instances/" + other + "@-@1";
        for (String shutdown : new String[]{"/servers/" + other + "/shutdown", "/serversManage/serverIp/shutdown"}) {
            // The instance node is created again before each shutdown route, because the shutdown
            // deletes it; both routes must leave it absent.
            zk.create().creatingParentsIfNeeded().forPath(otherInstance);
            post(shutdown, Map.of("serverIp", other));
            assertNull(zk.checkExists().forPath(otherInstance), shutdown);
        }
        // The servers node for the other address is created without parents, because the job's
        // servers node already exists.
        zk.create().forPath("/cronjobs/" + job + "/servers/" + other);
        post("/servers/" + other + "/remove", null);
        assertNull(zk.checkExists().forPath("/cronjobs/" + job + "/servers/" + other));

        // one job's shutdown stops it in this lite, its remove drops this server from the job
        post("/servers/" + IP + "/jobs/" + job + "/shutdown", null);
        // Shutting down one job on this server stops it in the lite's registry; removing it then
        // deletes this server's node for the job.
        waitFor(() -> JobRegistry.getInstance().isShutdown(job));
        assertTrue(JobRegistry.getInstance().isShutdown(job));
        post("/servers/" + IP + "/jobs/" + job + "/remove", null);
        assertNull(zk.checkExists().forPath(server));
        // Removes the job's config so the job is not left configured after the test.
        post("/job-config/" + job + "/remove", null);
    }

    private static Map<String, Object> jobPO(String job, String cron) {
        // Every job is SIMPLE, uses CLASS_JOB and has two shards; only the name and cron vary.
        return Map.of("jobName", job, "jobType", "SIMPLE", "jobClass", CLASS_JOB, "cron", cron, "shardingTotalCount", 2);
    }

    private static JSONObject post(String route, Object body) {
        // The route's response body is parsed as JSON; a null body posts no content.
        return JSONObject.parseObject(rest.postForObject(route, body, String.class));
    }

    private String data(String path) throws Exception {
        // Node data is read as UTF-8 text, so an empty node gives an empty string.
        return new String(zk.getData().forPath(path), "UTF-8");
    }

    private long runs(String job) {
        // Each execution logged through the lite's event data source adds one row counted here.
        return jdbc.queryForObject("SELECT COUNT(*) FROM JOB_EXECUTION_LOG WHERE job_name = ?", Long.class, job);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 40 times at 250 ms, about 10 seconds, and returns silently on timeout, which
        // is why every wait is followed by its own assertion.
        for (int i = 0; i < 40 && !condition.getAsBoolean(); i++) {
            Thread.sleep(250);
        }
    }
}
