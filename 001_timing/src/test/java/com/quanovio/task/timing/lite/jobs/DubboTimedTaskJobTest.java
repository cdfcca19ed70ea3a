/*
 * Runs DubboTimedTaskJob the way Elastic-Job's executor would, on sharding item 1 of 2 with a JSON
 * job parameter holding the Dubbo call settings, and checks what DubboProviderServer's exported
 * service receives. A java.util.logging handler attached to that server's logger collects every
 * message into a shared list, and the tests search that list for the line naming this run's job.
 * The provider is exported once before both tests on a free port and unexported after them. A
 * random suffix keeps job and service names distinct between runs against the same ZooKeeper.
 */
package com.quanovio.task.timing.lite.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.dubbo.config.ServiceConfig;
import com.alibaba.dubbo.rpc.service.GenericService;
import com.alibaba.fastjson.JSONObject;
import com.dangdang.ddframe.job.api.ShardingContext;
import com.dangdang.ddframe.job.executor.ShardingContexts;
import com.quanovio.stubs.DubboProviderServer;

import java.net.ServerSocket;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.apache.curator.framework.CuratorFramework;
import org.apache.curator.framework.CuratorFrameworkFactory;
import org.apache.curator.retry.RetryOneTime;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * DubboTimedTaskJob run as Elastic-Job runs it, with the job parameter that job-config/add stores, against the Dubbo
 * provider stand-in registered in the ZooKeeper.
 */
class DubboTimedTaskJobTest {

    /**
     * Eight characters of a random UUID, appended to names so that a match in the collected
     * messages or in ZooKeeper belongs to this run only.
     */
    private static final String SUFFIX = UUID.randomUUID().toString().substring(0, 8);
    private static final String ZK = System.getProperty("com.quanovio.registrycenter.zk-address-list", "127.0.0.1:2181");
    private static final Logger providerLog = Logger.getLogger(DubboProviderServer.class.getName());
    /**
     * Copy-on-write, so the handler can append from the provider's threads while a test streams
     * over the list.
     */
    private static final List<String> calls = new CopyOnWriteArrayList<>();
    private static final Handler handler = new Handler() {
        @Override
        public void publish(LogRecord record) {
            // Keeps only the message text of each record, not its level or parameters.
            calls.add(record.getMessage());
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };

    private static ServiceConfig<GenericService> provider;

    @BeforeAll
    static void startProvider() throws Exception {
        providerLog.addHandler(handler);
        int port;
        // Binding port 0 lets the OS pick a free port; the socket is closed again so the provider
        // can bind that port itself.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        provider = DubboProviderServer.export(ZK, port, DubboProviderServer.INTERFACE, null, null);
    }

    @AfterAll
    static void stopProvider() {
        provider.unexport();
        providerLog.removeHandler(handler);
    }

    /**
     * Builds the job parameter as a JSON string and runs it. The DUBBO_* keys give the target,
     * method, parameter type, a 3000 ms timeout and the registry, and DUBBO_PARAM with BUSINESS_ID
     * 42 carries the payload.
     */
    private static void run(String serviceName) {
        JSONObject parameter = new JSONObject();
        parameter.put("DUBBO_PARAM", JSONObject.parseObject("{\"orderDate\":\"2024-01-01\"}"));
        parameter.put("DUBBO_PARAM_TYPE", "java.util.Map");
        parameter.put("DUBBO_TIME_OUT", 3000);
        parameter.put("DUBBO_SERVICE_NAME", serviceName);
        parameter.put("DUBBO_METHOD", "execute");
        parameter.put("DUBBO_ZK_ADDRESS", "zookeeper://" + ZK);
        parameter.put("DUBBO_APPLICATION_NAME", "timing-lite-test");
        parameter.put("BUSINESS_ID", 42L);
        // The arguments are task id, job name, total count 2, job parameter and the
        // item-to-parameter map. ShardingContext(contexts, 1) selects item 1, whose parameter is
        // "B".
        ShardingContexts contexts = new ShardingContexts("task-" + SUFFIX, "7_dubbo_" + SUFFIX, 2, parameter.toJSONString(), Collections.singletonMap(1, "B"));
        new DubboTimedTaskJob().execute(new ShardingContext(contexts, 1));
    }

    @Test
    void providerGetsTheCallWithTheShardingValues() throws Exception {
        run(DubboProviderServer.INTERFACE);

        // Takes the first message naming this run's job. If none matches, the whole list becomes
        // the string, so a failed assertion below prints every captured message.
        String call = calls.stream().filter(c -> c.contains("7_dubbo_" + SUFFIX)).findFirst().orElse(String.valueOf(calls));
        assertTrue(call.startsWith("call: " + DubboProviderServer.INTERFACE + ".execute [java.util.Map] "), call);
        // Parses the text from the space before " [{" as a JSON array whose first element is the
        // map argument received. For "call: X.execute [java.util.Map] [{...}]" that text is
        // "[{...}]".
        JSONObject argument = JSONObject.parseArray(call.substring(call.indexOf(" [{") + 1)).getJSONObject(0);
        assertEquals("2024-01-01", argument.getString("orderDate"));
        // The sharding values, job task id and BUSINESS_ID are expected in the same map as the
        // payload's orderDate.
        assertEquals(1, argument.getIntValue("SHARDING_ITEM"));
        assertEquals("B", argument.getString("SHARDING_PARAMETER"));
        assertEquals("task-" + SUFFIX, argument.getString("JOB_TASK_ID"));
        assertEquals(2, argument.getIntValue("SHARDING_TOTAL_COUNT"));
        assertEquals(42L, argument.getLongValue("BUSINESS_ID"));

        // the run's reference is destroyed after its call: no consumer of it stays registered
        try (CuratorFramework zk = CuratorFrameworkFactory.newClient(ZK, new RetryOneTime(1000))) {
            // A separate client used only for this check; RetryOneTime(1000) retries a failed
            // operation once after one second.
            zk.start();
            String consumers = "/dubbo/" + DubboProviderServer.INTERFACE + "/consumers";
            // Passes when the consumers node is absent, or when none of its entries contains the
            // application name timing-lite-test set in the job parameter.
            assertTrue(zk.checkExists().forPath(consumers) == null
                    || zk.getChildren().forPath(consumers).stream().noneMatch(c -> c.contains("timing-lite-test")));
        }
    }

    @Test
    void serviceWithoutProviderFailsTheRunWithItsCause() {
        // The random suffix means no provider is registered under this name. The job must fail
        // with a RuntimeException whose message keeps Dubbo's cause text.
        RuntimeException failure = assertThrows(RuntimeException.class, () -> run("com.quanovio.stubs.NoProvider_" + SUFFIX));
        assertTrue(failure.getMessage().contains("No provider available"), failure.getMessage());
    }
}
