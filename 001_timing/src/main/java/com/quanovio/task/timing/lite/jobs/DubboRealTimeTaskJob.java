/*
 * Runs one scheduled shard as a Dubbo generic call and records the reply against a batch. execute
 * reads the Dubbo service settings from the job parameter and the batch data from the sharding
 * parameter. It then builds a fresh generic reference through buildDubboReference and invokes the
 * method with the business JSON string as its one argument. The string reply goes to
 * UpdateBathJobDetailService. Each run builds its own reference and destroys it in the finally
 * block, so no reference is shared between runs.
 */
package com.quanovio.task.timing.lite.jobs;

import com.alibaba.dubbo.config.ApplicationConfig;
import com.alibaba.dubbo.config.ReferenceConfig;
import com.alibaba.dubbo.config.RegistryConfig;
import com.alibaba.dubbo.rpc.service.GenericService;
import com.alibaba.fastjson.JSONObject;
import com.dangdang.ddframe.job.api.ShardingContext;
import com.dangdang.ddframe.job.api.simple.SimpleJob;
import com.quanovio.task.timing.business.service.UpdateBathJobDetailService;
import com.quanovio.task.timing.business.service.bo.BatchJobDetailReqBO;

import java.text.MessageFormat;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/**
 * Prototype scope gives a new instance on each lookup from the Spring container.
 */
@Service
@Scope("prototype")
public class DubboRealTimeTaskJob implements SimpleJob {
    private static final Logger log = LogManager.getLogger(DubboRealTimeTaskJob.class);

    @Autowired
    private UpdateBathJobDetailService updateBathJobDetailService;

    /**
     * Builds a generic reference by interface name, so the provider's interface class is not
     * needed locally. A new reference is resolved through the registry on every run and destroyed
     * by the caller after its call. Blank group, blank version and null timeout keep Dubbo's defaults.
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
        // A missing or blank sharding parameter becomes an empty string, which the JSON parse
        // below cannot turn into the GROUP_COUNT and BATCH_NO fields it reads.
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

        JSONObject jsonJobParamJson = JSONObject.parseObject(jobParameter);
        jsonJobParamJson.getString("HTTP_SERVER_ADDRESS");
        jsonJobParamJson.getString("HTTP_METHOD");

        /*
         * shardingParameter的解释（分片参数中以#代替逗号）
         *	GROUP_COUNT    该批次分割了多少份
         *	BUSI_DATA_JSON 业务数据
         *	BATCH_NO       批次号
         */
        String shardingParameterReal = shardingParameter.replaceAll("#", ",");
        // Every # is replaced, including any inside BUSI_DATA_JSON values; for example
        // {"GROUP_COUNT":0#"BATCH_NO":"B1"} becomes {"GROUP_COUNT":0,"BATCH_NO":"B1"} before
        // parsing.
        JSONObject jsonShardingParameter = JSONObject.parseObject(shardingParameterReal);
        // GROUP_COUNT must be present, because unboxing a missing Integer throws
        // NullPointerException here, outside the try block, so no reference is built.
        int groupCount = jsonShardingParameter.getInteger("GROUP_COUNT");
        // BUSI_DATA_JSON stays a raw string and is sent unchanged as the single call argument.
        String busiDataJson = jsonShardingParameter.getString("BUSI_DATA_JSON");
        String batchNo = jsonShardingParameter.getString("BATCH_NO");

        JSONObject jsonObject = JSONObject.parseObject(jobParameter);
        jsonObject.getJSONObject("DUBBO_PARAM");
        // The Dubbo settings come from the job parameter, which all shards share, while the
        // business data above differs per shard.
        String dubboParamType = jsonObject.getString("DUBBO_PARAM_TYPE");
        Integer dubboTimeOut = jsonObject.getInteger("DUBBO_TIME_OUT");
        String dubboGroup = jsonObject.getString("DUBBO_GROUP");
        String dubboServiceName = jsonObject.getString("DUBBO_SERVICE_NAME");
        String dubboMethod = jsonObject.getString("DUBBO_METHOD");
        String dubboVersion = jsonObject.getString("DUBBO_VERSION");
        String dubboZkAddress = jsonObject.getString("DUBBO_ZK_ADDRESS");
        String dubboApplicationName = jsonObject.getString("DUBBO_APPLICATION_NAME");
        jsonObject.getLong("BUSINESS_ID");
        // Declared before the try so the finally block can destroy it even when get or the call
        // fails.
        ReferenceConfig<GenericService> reference = null;
        try {
            reference = buildDubboReference(dubboApplicationName, dubboZkAddress, dubboGroup, dubboServiceName, dubboVersion, dubboTimeOut);
            GenericService genericService = reference.get();

            // The generic call names the method, gives one parameter type from DUBBO_PARAM_TYPE
            // and passes the business JSON string, so the provider method must take a single
            // argument that accepts that value.
            Object res = genericService.$invoke(dubboMethod, new String[]{dubboParamType}, new Object[]{busiDataJson});
            System.out.println("dubbo实时业务返回参数" + res);
            // With GROUP_COUNT 0 the update targets the detail row named by TASK_DETAIL_ID; with
            // any other count the request carries only the batch number, reply and status.
            if (groupCount == 0) {
                BatchJobDetailReqBO bo = new BatchJobDetailReqBO();
                String taskDetailId = jsonShardingParameter.getString("TASK_DETAIL_ID");
                // The cast assumes the provider returns a String; any other reply type throws
                // ClassCastException, which the catch below turns into a RuntimeException.
                bo.setRspBody((String) res);
                bo.setBatchNo(batchNo);
                // Long.valueOf throws NumberFormatException when TASK_DETAIL_ID is missing or not
                // numeric, for example "12a", and that also goes to the catch.
                bo.setTaskDetailId(Long.valueOf(taskDetailId));
                // Status 200 is recorded only after the call has returned without an exception.
                bo.setCallStatus("200");
                updateBathJobDetailService.updateBatchJobDetail(bo);
                updateBathJobDetailService.updateRedisAndStore(batchNo);
            } else {
                BatchJobDetailReqBO batchBo = new BatchJobDetailReqBO();
                batchBo.setRspBody((String) res);
                batchBo.setBatchNo(batchNo);
                batchBo.setCallStatus("200");
                updateBathJobDetailService.updateBatchJobDetail(batchBo);
                updateBathJobDetailService.updateRedisAndStore(batchNo);
            }

        } catch (Exception ex) {
            log.error(() -> MessageFormat.format("定时任务:{0}.执行异常:{1}", getClass().getCanonicalName(), ex));
            ex.printStackTrace();
            // Rethrowing lets the scheduler record the failure, as DubboTimedTaskJob does.
            throw new RuntimeException(ex.getMessage());
        } finally {
            // Destroying releases the per-run reference; the null check covers a failure inside
            // buildDubboReference before the assignment.
            if (reference != null) {
                reference.destroy();
            }
        }
        log.info("--------------------------------------------------------------------------------------------");
    }
}
