/*
 * Runs one shard of a scheduled job by publishing a single RocketMQ message. execute reads the
 * name server address, topic, tag, producer group and optional credentials from the job parameter
 * JSON, adds the shard's identity to the MQ_PARAM object and sends that object as the message
 * body. A producer is built and started for each run and shut down in finally, so no producer is
 * shared between runs. Failures are not retried; they are logged and rethrown to Elastic-Job.
 */
package com.quanovio.task.timing.lite.jobs;

import com.alibaba.fastjson.JSONObject;
import com.dangdang.ddframe.job.api.ShardingContext;
import com.dangdang.ddframe.job.api.simple.SimpleJob;

import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.rocketmq.acl.common.AclClientRPCHook;
import org.apache.rocketmq.acl.common.SessionCredentials;
import org.apache.rocketmq.client.producer.DefaultMQProducer;
import org.apache.rocketmq.client.producer.SendResult;
import org.apache.rocketmq.common.message.Message;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/**
 * MQ 动态定时任务: 向 MQ_TOPIC 发送带 MQ_TAG 的消息
 */
@Service
@Scope("prototype")
public class MQTimedTaskJob implements SimpleJob {
    private static final Logger log = LogManager.getLogger(MQTimedTaskJob.class);

    @Override
    public void execute(ShardingContext shardingContext) {
        String jobName = shardingContext.getJobName();
        String taskId = shardingContext.getTaskId();
        int shardingTotalCount = shardingContext.getShardingTotalCount();
        int shardingItem = shardingContext.getShardingItem();
        String shardingParameter = StringUtils.isBlank(shardingContext.getShardingParameter()) ? "" : shardingContext.getShardingParameter();
        String jobParameter = shardingContext.getJobParameter();
        if (log.isInfoEnabled()) {
            log.info("============================================================================================");
            log.info(() -> MessageFormat.format("线程名称:{0}", Thread.currentThread().getName()));
            log.info(() -> MessageFormat.format("Job类名:{0}", getClass().getCanonicalName()));
            log.info(() -> MessageFormat.format("作业名称:{0}", jobName));
            log.info(() -> MessageFormat.format("作业任务ID:{0}", taskId));
            log.info(() -> MessageFormat.format("分片总数:{0}", shardingTotalCount));
            log.info(() -> MessageFormat.format("分配于本作业实例的分片项:{0}", shardingItem));
            log.info(() -> MessageFormat.format("分配于本作业实例的分片参数:{0}", shardingParameter));
            log.info(() -> MessageFormat.format("作业自定义参数:{0}", jobParameter));
        }

        // The job parameter must hold an MQ_PARAM object. The sharding fields are written into it,
        // so the consumer receives them next to the configured payload.
        JSONObject jsonObject = JSONObject.parseObject(jobParameter);
        JSONObject mqParam = jsonObject.getJSONObject("MQ_PARAM");
        String mqAddress = jsonObject.getString("MQ_ADDRESS");
        String mqTag = jsonObject.getString("MQ_TAG");
        String mqTopic = jsonObject.getString("MQ_TOPIC");
        String mqPid = jsonObject.getString("MQ_PID");
        String accessKey = jsonObject.getString("ACCESS_KEY");
        String secretKey = jsonObject.getString("SECRET_KEY");
        String mqObjectClass = jsonObject.getString("MQ_OBJECT_CLASS");
        String businessId = jsonObject.getString("BUSINESS_ID");
        // The log line leaves out ACCESS_KEY and SECRET_KEY. MQ_OBJECT_CLASS is only logged and
        // has no other use here.
        log.info(() -> MessageFormat.format("MQ地址:{0},Topic:{1},Tag:{2},PID:{3},ObjectClass:{4}", mqAddress, mqTopic, mqTag, mqPid, mqObjectClass));

        // 分片参数加入mqParam
        mqParam.put("SHARDING_ITEM", shardingItem);
        mqParam.put("SHARDING_PARAMETER", shardingParameter);
        mqParam.put("JOB_NAME", jobName);
        mqParam.put("JOB_TASK_ID", taskId);
        mqParam.put("SHARDING_TOTAL_COUNT", shardingTotalCount);
        mqParam.put("BUSINESS_ID", businessId);

        DefaultMQProducer producer = null;
        try {
            // The instance name joins the job name and the shard item: job A, shard 1 gives "A_1".
            producer = buildMqProducer(mqAddress, mqPid, accessKey, secretKey, jobName + "_" + shardingItem);
            // The body is the JSON text of mqParam in UTF-8, holding the configured fields plus
            // BUSINESS_ID and the five sharding fields.
            Message message = new Message(mqTopic, mqTag, mqParam.toJSONString().getBytes(StandardCharsets.UTF_8));
            // send is the synchronous call, so its result is known before the producer is shut
            // down.
            SendResult sendResult = producer.send(message);
            log.info(() -> MessageFormat.format("MQ消息发送结果:{0}", sendResult));
        } catch (Exception ex) {
            log.error(() -> MessageFormat.format("定时任务:{0}.执行异常:{1}", getClass().getCanonicalName(), ex));
            // The rethrown exception carries only the original message; the full exception appears
            // only in the log line above.
            throw new RuntimeException(ex.getMessage());
        } finally {
            // Shutdown runs after success and after failure alike, whenever a started producer was
            // returned.
            if (producer != null) {
                producer.shutdown();
            }
        }
        log.info("--------------------------------------------------------------------------------------------");
    }

    /**
     * 每次执行新建生产者, PID 为生产者组; 给出 AK/SK 时带 ACL 签名. 实例名按作业与分片区分, 同一进程中同组的分片可同时发送
     */
    private DefaultMQProducer buildMqProducer(String mqAddress, String mqPid, String accessKey, String secretKey, String instanceName) throws Exception {
        // A blank ACCESS_KEY selects the producer without an RPC hook; otherwise both keys go into
        // the ACL hook.
        DefaultMQProducer producer = StringUtils.isNotBlank(accessKey)
                ? new DefaultMQProducer(mqPid, new AclClientRPCHook(new SessionCredentials(accessKey, secretKey)))
                : new DefaultMQProducer(mqPid);
        producer.setNamesrvAddr(mqAddress);
        producer.setInstanceName(instanceName);
        producer.start();
        return producer;
    }
}
