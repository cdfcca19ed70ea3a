/*
 * Runs one scheduled shard as an HSF generic call, in the same way as the Dubbo timed job. execute
 * reads the HSF_PARAM object and the service settings from the job parameter and adds the sharding
 * context fields. It then builds a consumer through buildHsfDynamicService and invokes the method
 * with the generalized parameter, ignoring the reply. Failures from building or calling are logged
 * and rethrown as RuntimeException.
 */
package com.quanovio.task.timing.lite.jobs;

import com.alibaba.fastjson.JSONObject;
import com.dangdang.ddframe.job.api.ShardingContext;
import com.dangdang.ddframe.job.api.simple.SimpleJob;
import com.taobao.hsf.app.api.util.HSFApiConsumerBean;
import com.taobao.hsf.remoting.service.GenericService;
import com.taobao.hsf.util.PojoUtils;

import java.text.MessageFormat;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/**
 * HSF动态参数
 */
@Service
@Scope("prototype")
public class HSFTimedTaskJob implements SimpleJob {
    private static final Logger log = LogManager.getLogger(HSFTimedTaskJob.class);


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
        // HSF_PARAM must be present as a JSON object; otherwise the puts below throw
        // NullPointerException before the try.
        JSONObject hsfParam = jsonObject.getJSONObject("HSF_PARAM");
        String hsfParamType = jsonObject.getString("HSF_PARAM_TYPE");
        Integer hsfTimeOut = jsonObject.getInteger("HSF_TIME_OUT");
        String hsfGroup = jsonObject.getString("HSF_GROUP");
        String hsfServiceName = jsonObject.getString("HSF_SERVICE_NAME");
        String hsfMethod = jsonObject.getString("HSF_METHOD");
        String hsfVersion = jsonObject.getString("HSF_VERSION");
        // BUSINESS_ID is read as a String here, so it reaches the provider as text even when it is
        // configured as a number.
        String businessId = jsonObject.getString("BUSINESS_ID");


        // The shard's context values overwrite same-named keys in HSF_PARAM; the object is parsed
        // fresh on each run.
        hsfParam.put("SHARDING_ITEM", shardingItem);
        hsfParam.put("SHARDING_PARAMETER", shardingParameter);
        hsfParam.put("JOB_NAME", jobName);
        hsfParam.put("JOB_TASK_ID", taskId);
        hsfParam.put("SHARDING_TOTAL_COUNT", shardingTotalCount);
        hsfParam.put("BUSINESS_ID", businessId);

        try {
            GenericService genericService = buildHsfDynamicService(hsfGroup, hsfServiceName, hsfVersion, hsfTimeOut);
            // PojoUtils.generalize turns the argument array into HSF's generic form before the
            // call, and HSF_PARAM_TYPE names the provider's parameter type.
            genericService.$invoke(hsfMethod, new String[]{hsfParamType},PojoUtils.generalize(new Object[]{hsfParam}));
        } catch (Exception ex) {
            log.error(() -> MessageFormat.format("定时任务:{0}.执行异常:{1}", getClass().getCanonicalName(), ex));
            throw new RuntimeException(ex.getMessage());
        }
        log.info("--------------------------------------------------------------------------------------------");
    }

    /**
     * Creates and initializes a new generic consumer on every run; init must run before getObject
     * returns the usable proxy.
     */
    private GenericService buildHsfDynamicService(String groupName, String interfaceName, String version,Integer timeout) throws Exception {
        HSFApiConsumerBean consumerBean = new HSFApiConsumerBean();
        consumerBean.setInterfaceName(interfaceName);
        consumerBean.setGeneric("true");
        consumerBean.setVersion(version);
        consumerBean.setGroup(groupName);
        consumerBean.setClientTimeout( timeout);
        // Caps the wait for provider addresses during init at 30000 ms.
        consumerBean.setMaxWaitTimeForCsAddress(30000);
        consumerBean.init();
        return (GenericService)consumerBean.getObject();
    }
}
