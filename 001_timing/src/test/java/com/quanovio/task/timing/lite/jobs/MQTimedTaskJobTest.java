/*
 * Starts a RocketMQ name server and broker inside the test JVM on free ports with a temporary
 * store, then runs MQTimedTaskJob as Elastic-Job's executor would and reads back what it sent. The
 * broker registers with the name server at namesrvAddress, which both the job parameter and the
 * checking pull consumer use. The static controllers are started once before the tests and shut
 * down after them. One test pulls the topic's messages from offset 0 and checks the tag and the
 * JSON body, which must carry the payload plus the sharding values. The other points the job at a
 * port with no listener and expects the connection error in the failure.
 */
package com.quanovio.task.timing.lite.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.dangdang.ddframe.job.api.ShardingContext;
import com.dangdang.ddframe.job.executor.ShardingContexts;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.apache.rocketmq.broker.BrokerController;
import org.apache.rocketmq.client.consumer.DefaultMQPullConsumer;
import org.apache.rocketmq.common.BrokerConfig;
import org.apache.rocketmq.common.MQVersion;
import org.apache.rocketmq.common.message.MessageExt;
import org.apache.rocketmq.common.message.MessageQueue;
import org.apache.rocketmq.common.namesrv.NamesrvConfig;
import org.apache.rocketmq.namesrv.NamesrvController;
import org.apache.rocketmq.remoting.netty.NettyClientConfig;
import org.apache.rocketmq.remoting.netty.NettyServerConfig;
import org.apache.rocketmq.remoting.protocol.RemotingCommand;
import org.apache.rocketmq.store.config.MessageStoreConfig;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * MQTimedTaskJob run as Elastic-Job runs it, against RocketMQ 4.9.4's name server and broker started in this JVM.
 */
class MQTimedTaskJobTest {

    /**
     * Random suffix for the topic, producer group and consumer group names, so they differ between
     * runs.
     */
    private static final String SUFFIX = UUID.randomUUID().toString().substring(0, 8);

    private static NamesrvController namesrv;
    private static BrokerController broker;
    private static String namesrvAddress;

    @BeforeAll
    static void startBroker() throws Exception {
        // as BrokerStartup does: the broker's requests carry the current version (the name server reads their body by it)
        System.setProperty(RemotingCommand.REMOTING_VERSION_KEY, Integer.toString(MQVersion.CURRENT_VERSION));
        // One temporary directory holds the name server's kvConfig.json and the broker's store and
        // commit log.
        Path dir = Files.createTempDirectory("rocketmq-test");
        NamesrvConfig namesrvConfig = new NamesrvConfig();
        namesrvConfig.setKvConfigPath(dir + "/kvConfig.json");
        NettyServerConfig namesrvNetty = new NettyServerConfig();
        // freePort() closes its probe socket before returning, so the name server can bind the
        // port itself.
        namesrvNetty.setListenPort(freePort());
        namesrv = new NamesrvController(namesrvConfig, namesrvNetty);
        namesrv.initialize();
        namesrv.start();
        // The address every client here uses, taken from the Netty config after the server has
        // started.
        namesrvAddress = "127.0.0.1:" + namesrvNetty.getListenPort();

        BrokerConfig brokerConfig = new BrokerConfig();
        // Both broker addresses are pinned to loopback, so what the broker registers with the name
        // server is reachable from the job and the consumer in this JVM.
        brokerConfig.setBrokerIP1("127.0.0.1");
        brokerConfig.setBrokerIP2("127.0.0.1");
        brokerConfig.setNamesrvAddr(namesrvAddress);
        // Lets the first send to a new topic create it; the test topic is never created
        // beforehand.
        brokerConfig.setAutoCreateTopicEnable(true);
        NettyServerConfig brokerNetty = new NettyServerConfig();
        // the broker also listens on port - 2 (its fast channel)
        int port;
        // Draws ports until both the port and port - 2 are free. For example, if freePort gives
        // 50000 but 49998 is taken, another port is drawn.
        do {
            port = freePort();
        } while (!isFree(port - 2));
        brokerNetty.setListenPort(port);
        MessageStoreConfig store = new MessageStoreConfig();
        store.setStorePathRootDir(dir.toString());
        store.setStorePathCommitLog(dir + "/commitlog");
        // Commit log files of 4 * 1024 * 1024 = 4194304 bytes keep the mapped files in the temp
        // directory small.
        store.setMappedFileSizeCommitLog(4 * 1024 * 1024);
        // The HA listener also gets a free port instead of a fixed one.
        store.setHaListenPort(freePort());
        broker = new BrokerController(brokerConfig, brokerNetty, new NettyClientConfig(), store);
        // initialize reports failure by returning false; asserting it stops setup before start is
        // called.
        assertTrue(broker.initialize());
        broker.start();
    }

    @AfterAll
    static void stopBroker() {
        // The broker is stopped before the name server it is registered with.
        broker.shutdown();
        namesrv.shutdown();
    }

    /**
     * Returns a port the OS reported free at that moment; the socket is closed on return.
     */
    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /**
     * True when binding the port succeeds; the probe socket is closed at once, which releases the
     * port.
     */
    private static boolean isFree(int port) {
        try (ServerSocket ignored = new ServerSocket(port)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** the job parameter as ZKJobServiceImpl builds it for service type 6, run on item 1 of 2 */
    private static void run(String address, String topic, String accessKey) {
        // A null accessKey also makes SECRET_KEY null. MQ_PARAM is stored as a JSON string rather
        // than an object, and MQ_OBJECT_CLASS is the string "0".
        JSONObject parameter = new JSONObject();
        parameter.put("MQ_PARAM", "{\"orderDate\":\"2024-01-01\"}");
        parameter.put("MQ_ADDRESS", address);
        parameter.put("MQ_TAG", "TagA");
        parameter.put("MQ_TOPIC", topic);
        parameter.put("MQ_PID", "PID_timing_" + SUFFIX);
        parameter.put("ACCESS_KEY", accessKey);
        parameter.put("SECRET_KEY", accessKey == null ? null : "secretKey");
        parameter.put("MQ_OBJECT_CLASS", "0");
        parameter.put("BUSINESS_ID", 42L);
        // Item 1 of 2 with parameter B, job name 7_mq_<suffix> and task id task-<suffix>; the
        // received body is checked against these values.
        ShardingContexts contexts = new ShardingContexts("task-" + SUFFIX, "7_mq_" + SUFFIX, 2, parameter.toJSONString(), Collections.singletonMap(1, "B"));
        new MQTimedTaskJob().execute(new ShardingContext(contexts, 1));
    }

    @Test
    void messageArrivesAtTheTopicWithItsTagAndTheShardingValues() throws Exception {
        String topic = "timing_mq_" + SUFFIX;
        run(namesrvAddress, topic, "accessKey");

        // Its own group and instance name keep this consumer's client apart from any other client
        // created in the JVM.
        DefaultMQPullConsumer consumer = new DefaultMQPullConsumer("check_" + SUFFIX);
        consumer.setNamesrvAddr(namesrvAddress);
        consumer.setInstanceName("check_" + SUFFIX);
        consumer.start();
        List<MessageExt> messages = new ArrayList<>();
        try {
            // Pulls up to 32 messages with tag TagA from offset 0 of each of the topic's queues.
            // getMsgFoundList is null for a queue where nothing was found, hence the check.
            for (MessageQueue queue : consumer.fetchSubscribeMessageQueues(topic)) {
                List<MessageExt> found = consumer.pull(queue, "TagA", 0, 32).getMsgFoundList();
                if (found != null) {
                    messages.addAll(found);
                }
            }
        } finally {
            consumer.shutdown();
        }
        // Exactly one message across all queues, since a single run sent one.
        assertEquals(1, messages.size());
        assertEquals("TagA", messages.get(0).getTags());
        JSONObject body = JSONObject.parseObject(new String(messages.get(0).getBody(), StandardCharsets.UTF_8));
        assertEquals("2024-01-01", body.getString("orderDate"));
        assertEquals(1, body.getIntValue("SHARDING_ITEM"));
        assertEquals("B", body.getString("SHARDING_PARAMETER"));
        assertEquals("7_mq_" + SUFFIX, body.getString("JOB_NAME"));
        assertEquals("task-" + SUFFIX, body.getString("JOB_TASK_ID"));
        assertEquals(2, body.getIntValue("SHARDING_TOTAL_COUNT"));
        // BUSINESS_ID is expected as the string "42", although the parameter held the long 42.
        assertEquals("42", body.getString("BUSINESS_ID"));
    }

    @Test
    void unreachableNameServerFailsTheRunWithItsCause() throws Exception {
        // A port just released, so nothing listens there and connecting to it as a name server
        // fails.
        String address = "127.0.0.1:" + freePort();
        RuntimeException failure = assertThrows(RuntimeException.class, () -> run(address, "timing_mq_none_" + SUFFIX, null));
        // The job's failure message must include the remoting exception that names this address.
        assertTrue(failure.getMessage().contains("RemotingConnectException: connect to [" + address + "] failed"), failure.getMessage());
    }
}
