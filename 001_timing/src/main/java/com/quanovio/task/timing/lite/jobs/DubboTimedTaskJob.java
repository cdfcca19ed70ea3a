/*
 * Runs one scheduled shard by making a Dubbo generic call whose argument merges a configured
 * parameter object with this shard's context. execute reads the service settings and the
 * DUBBO_PARAM object from the job parameter and adds the sharding fields. It then builds a fresh
 * reference through buildDubboReference, invokes the method and discards the reply. Once built,
 * the reference is destroyed in the finally block on both success and failure. Any failure in the
 * call is logged and rethrown as a RuntimeException.
 */
package com.quanovio.task.timing.lite.jobs;

import com.alibaba.dubbo.config.ApplicationConfig;
import com.alibaba.dubbo.config.ReferenceConfig;
import com.alibaba.dubbo.config.RegistryConfig;
import com.alibaba.dubbo.rpc.service.GenericService;
import com.alibaba.fastjson.JSONObject;
import com.dangdang.ddframe.job.api.ShardingContext;
import com.dangdang.ddframe.job.api.simple.SimpleJob;

import java.text.MessageFormat;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/**
 * Prototype scope gives a new instance on each Spring container lookup.
 */
@Service
@Scope("prototype")
public class DubboTimedTaskJob implements SimpleJob {
    private static final Logger log = LogManager.getLogger(DubboTimedTaskJob.class);

    /**
     * Generic reference resolved through the registry on every run and destroyed by the caller after
     * its call; blank group or version and a null timeout keep Dubbo's defaults.
     */
    private ReferenceConfig<GenericService> buildDubboReference(String applicationName, String zkAddress, String groupName, String interfaceName, String version, Integer timeout) {
        ApplicationConfig application = new ApplicationConfig();
        application.setName(applicationName);
        RegistryConfig registry = new RegistryConfig();
        registry.setAddress(zkAddress);
        ReferenceConfig<GenericService> reference = new ReferenceConfig<>();
        reference.setInterface(interfaceName);
        if (StringUtils.isNotBlank(groupName)) {
            reference.setGroup(groupName);
        }
        if (StringUtils.isNotBlank(version)) {
            reference.setVersion(version);
        }
        if (timeout != null) {
            reference.setTimeout(timeout);
        }
        reference.setApplication(application);
        reference.setRegistry(registry); // 多个注册中心可以用setRegistries()
        reference.setGeneric(true); // 声明为泛化接口
        return reference;
    }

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

        JSONObject jsonObject= JSONObject.parseObject(jobParameter);
        // DUBBO_PARAM must be a JSON object; if it is absent, getJSONObject yields null and the
        // first put below throws NullPointerException outside the try block.
        JSONObject dubboParam = jsonObject.getJSONObject("DUBBO_PARAM");
        String dubboParamType = jsonObject.getString("DUBBO_PARAM_TYPE");
        Integer dubboTimeOut = jsonObject.getInteger("DUBBO_TIME_OUT");
        String dubboGroup = jsonObject.getString("DUBBO_GROUP");
        String dubboServiceName = jsonObject.getString("DUBBO_SERVICE_NAME");
        String dubboMethod = jsonObject.getString("DUBBO_METHOD");
        String dubboVersion = jsonObject.getString("DUBBO_VERSION");
        String dubboZkAddress = jsonObject.getString("DUBBO_ZK_ADDRESS");
        String dubboApplicationName = jsonObject.getString("DUBBO_APPLICATION_NAME");
        // Read as Long, so a non-numeric BUSINESS_ID fails during parsing, while a missing one is
        // passed on as null.
        Long businessId = jsonObject.getLong("BUSINESS_ID");

        // The shard context overwrites same-named keys, so if DUBBO_PARAM held "JOB_NAME":"x" the
        // provider receives the real job name instead. Each shard sends its own SHARDING_ITEM, for
        // example 0 to 2 when SHARDING_TOTAL_COUNT is 3. The object is parsed fresh on each run,
        // so these puts do not carry over to the next run.
        dubboParam.put("SHARDING_ITEM", shardingItem);
        dubboParam.put("SHARDING_PARAMETER", shardingParameter);
        dubboParam.put("JOB_NAME", jobName);
        dubboParam.put("JOB_TASK_ID", taskId);
        dubboParam.put("SHARDING_TOTAL_COUNT", shardingTotalCount);
        dubboParam.put("BUSINESS_ID", businessId);

        // Kept outside the try so finally can destroy a reference that was built even when get or
        // the call throws.
        ReferenceConfig<GenericService> reference = null;
        try {
            reference = buildDubboReference(dubboApplicationName, dubboZkAddress, dubboGroup, dubboServiceName, dubboVersion, dubboTimeOut);
            GenericService genericService = reference.get();
            // The JSONObject is a Map, which a generic call can convert into the type named by
            // DUBBO_PARAM_TYPE. The return value is ignored, so only an exception marks a failure.
            genericService.$invoke(dubboMethod, new String[]{dubboParamType}, new Object[]{dubboParam});
        } catch (Exception ex) {
            log.error(() -> MessageFormat.format("定时任务:{0}.执行异常:{1}", getClass().getCanonicalName(), ex));
            // Only the message is kept in the rethrown exception; the log line above carries the
            // full exception.
            throw new RuntimeException(ex.getMessage());
        } finally {
            if (reference != null) {
                reference.destroy();
            }
        }
        log.info("--------------------------------------------------------------------------------------------");
    }

}
