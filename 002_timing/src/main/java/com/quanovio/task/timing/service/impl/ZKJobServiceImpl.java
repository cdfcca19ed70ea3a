/*
 * Turns a stored business definition into elastic-job lite JobSettings and passes them to the job
 * management service to add, update or remove a scheduled job. buildJobSettingsByBusinessId loads
 * the business row and derives the job name from its user group id and business name. It copies
 * cron, sharding and description through a JobPO into JobSettings. It then picks the job class and
 * a JSON job parameter from the service type of the linked service definition. The remove methods
 * rebuild the same name so they target the job the add path registered, and refreshTimedTask
 * clears and rebuilds every timed-class job from the database.
 */
package com.quanovio.task.timing.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.dangdang.ddframe.job.api.JobType;
import com.dangdang.ddframe.job.lite.lifecycle.api.JobSettingsAPI;
import com.dangdang.ddframe.job.lite.lifecycle.domain.JobSettings;
import com.dangdang.ddframe.job.reg.base.CoordinatorRegistryCenter;
import com.dangdang.ddframe.job.reg.base.RegistryCenter;
import com.quanovio.task.timing.constant.BusiConstants;
import com.quanovio.task.timing.core.constant.Consts;
import com.quanovio.task.timing.core.service.IJobManageService;
import com.quanovio.task.timing.core.service.JobAPIService;
import com.quanovio.task.timing.core.service.RegistryCenterService;
import com.quanovio.task.timing.dao.BusinessDefineDAO;
import com.quanovio.task.timing.dao.HsfServiceConfigDAO;
import com.quanovio.task.timing.dao.HttpServiceConfigDAO;
import com.quanovio.task.timing.dao.MqServiceConfigDAO;
import com.quanovio.task.timing.dao.PythonServiceConfigDAO;
import com.quanovio.task.timing.dao.ServiceDefineDAO;
import com.quanovio.task.timing.dao.ShellServiceConfigDAO;
import com.quanovio.task.timing.dao.po.BusinessDefinePO;
import com.quanovio.task.timing.dao.po.HsfServiceConfigPO;
import com.quanovio.task.timing.dao.po.HttpServiceConfigPO;
import com.quanovio.task.timing.dao.po.JobPO;
import com.quanovio.task.timing.dao.po.MqServiceConfigPO;
import com.quanovio.task.timing.dao.po.PythonServiceConfigPO;
import com.quanovio.task.timing.dao.po.ServiceDefinePO;
import com.quanovio.task.timing.dao.po.ShellServiceConfigPO;
import com.quanovio.task.timing.service.IZKJobService;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Spring service bean whose collaborators are all field-injected; it holds no per-call state, so
 * each public method works only from what the DAOs and registry return at call time.
 */
@Service
public class ZKJobServiceImpl implements IZKJobService {

    private static final Logger log = LogManager.getLogger(ZKJobServiceImpl.class);

    @Autowired
    private IJobManageService iJobManageService;

    @Autowired
    private JobAPIService jobAPIService;

    @Autowired
    private RegistryCenterService registryCenterService;

    @Autowired
    private BusinessDefineDAO businessDefineDAO;

    @Autowired
    private ServiceDefineDAO serviceDefineDAO;

    @Autowired
    private HttpServiceConfigDAO httpServiceConfigDAO;

    @Autowired
    private HsfServiceConfigDAO hsfServiceConfigDAO;

    @Autowired
    private MqServiceConfigDAO mqServiceConfigDAO;

    @Autowired
    private ShellServiceConfigDAO shellServiceConfigDAO;

    @Autowired
    private PythonServiceConfigDAO pythonServiceConfigDAO;

    @Value("${timedtask.delaysecond}")
    private int delaySecond = 30;
    /**
     * Settings are rebuilt from the current database rows on every call, and the manage service's
     * return code is passed through unchanged.
     */
    @Override
    public int addTimedTask(final Long businessId) {
        JobSettings jobSettings = buildJobSettingsByBusinessId(businessId);
        return iJobManageService.addTimedTask(jobSettings);
    }

    /**
     * Uses the same build path as add, so the job name is recomputed rather than stored; an update
     * can only reach an existing job if group id and business name are unchanged.
     */
    @Override
    public int updateTimedTask(final Long businessId) {
        JobSettings jobSettings = buildJobSettingsByBusinessId(businessId);
        return iJobManageService.updateTimedTask(jobSettings);
    }

    /**
     * Delegates the choice between insert and update to the manage service; this class only
     * supplies freshly built settings.
     */
    @Override
    public int saveOrUpdateTimedTask(final Long businessId) {
        JobSettings jobSettings = buildJobSettingsByBusinessId(businessId);
        return iJobManageService.saveOrUpdateTimedTask(jobSettings);
    }

    /**
     * Rebuilds the name with the same "userGroupId_businessName" formula as the build method, e.g.
     * group 7 and name "sync" give "7_sync". If the DAO returns null for the id, the concatenation
     * throws before any removal happens.
     */
    @Override
    public int removeTimedTask(final Long businessId) {
        BusinessDefinePO definePO = getBusinessPoByBusinessId(businessId);
        String jobName = definePO.getUserGroupId() + "_" + definePO.getBusinessName();
        return iJobManageService.removeTimedTask(jobName);
    }

    /**
     * Takes the registry name as given without reading the database, which lets refresh remove
     * jobs whose business rows may no longer exist.
     */
    @Override
    public int removeTimedTaskByJobName(final String jobName) {
        return iJobManageService.removeTimedTask(jobName);
    }

    @Override
    public int refreshTimedTask() {
        // Businesses are read before the registry is touched, so the re-add list reflects the
        // database as it stood at the start of the refresh.
        List<BusinessDefinePO> businessPoList = selectBusinessPoWhenIsTimedTask();
        CoordinatorRegistryCenter registryCenter = registryCenterService.getRegistryCenter();
        // Each child key under the metadata parent path is treated as a job name and resolved to
        // its JobSettings in the stream below.
        List<String> childrenKeys = registryCenter.getChildrenKeys(Consts.METADATA_STORAGE_PARENT_PATH);

        // Removal runs before re-adding, so jobs of the timed classes whose business was deleted
        // or changed type disappear, while jobs with other classes are filtered out and left
        // alone.
        JobSettingsAPI jobSettingsAPI = jobAPIService.getJobSettingsAPI();
        //删除注册中心中已经存在的定时任务
        childrenKeys.stream()
                .map(jobSettingsAPI::getJobSettings)
                .filter(this::isTimedTask)
                .map(JobSettings::getJobName)
                .forEach(this::removeTimedTaskByJobName);

        //重新添加定时任务
        businessPoList.stream()
                .map(BusinessDefinePO::getBusinessId)
                .forEach(this::addTimedTask);
        // Returns 1 whatever the individual remove and add calls returned; an exception from any
        // call ends the refresh with earlier removals already applied.
        return 1;
    }

    /**
     * 根据任务id构建JobSettings实体
     * @param businessId
     * @return
     */
    private JobSettings buildJobSettingsByBusinessId(final Long businessId) {
        // A null business row here fails on the name concatenation below, before any service
        // lookup.
        BusinessDefinePO definePO = getBusinessPoByBusinessId(businessId);
        JobPO jobPO = new JobPO();
        // Must stay identical to the formula in removeTimedTask, otherwise removal would target a
        // different registry entry.
        String jobName = definePO.getUserGroupId() + "_" + definePO.getBusinessName();
        jobPO.setJobName(jobName);
        jobPO.setDescription(definePO.getBusinessDesc());
        jobPO.setCron(definePO.getCronExpression());
        jobPO.setShardingItemParameters(definePO.getSplitRule());
        jobPO.setShardingTotalCount(definePO.getSplitTotal());
        JobSettings jobSettings = new JobSettings();
        // copyProperties copies only readable properties of JobPO that have a writable,
        // same-named, assignable property on JobSettings, so the fields set above reach the
        // settings only where the names line up.
        BeanUtils.copyProperties(jobPO,jobSettings);

        //根据serviceId判断是什么类型的服务
        Long serviceId = definePO.getServiceId();
        // The service type is compared as its toString() against string constants; a null service
        // row or null type throws here, and each matched branch returns early.
        ServiceDefinePO serviceDefinePO = getServiceDefinePoByServiceId(serviceId);
        // HTTP jobs combine business-level parameter, timeout and retry settings with the address
        // and request type from the service config.
        if (BusiConstants.SERVICE_TYPE_HTTP.equals(serviceDefinePO.getServiceType().toString())){
            jobSettings.setJobClass(Consts.HTTP_TIMED_TASK);
            jobSettings.setJobType(JobType.SIMPLE.name());
            HttpServiceConfigPO httpServiceConfPO = getHttpServiceConfPO(serviceId);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("HTTP_PARAM", definePO.getBusinessPara());
            jsonObject.put("HTTP_SERVER_ADDRESS", httpServiceConfPO.getServiceAddress());
            jsonObject.put("HTTP_METHOD", httpServiceConfPO.getRequestType());
            jsonObject.put("BUSINESS_ID", businessId);
            jsonObject.put("IS_RETRY", definePO.getIsRetry());
            jsonObject.put("TIMEOUT", definePO.getTimeout());
            jsonObject.put("RETRY_COUNT", definePO.getRetryCount());
            // fastjson's toJSONString omits keys whose value is null by default, so a missing
            // timeout or retry count yields JSON without that key rather than a null entry.
            jobSettings.setJobParameter(jsonObject.toJSONString());
            return jobSettings;
        }else if (BusiConstants.SERVICE_TYPE_HSF.equals(serviceDefinePO.getServiceType().toString())){
            jobSettings.setJobClass(Consts.HSF_TIMED_TASK);
            jobSettings.setJobType(JobType.SIMPLE.name());
            HsfServiceConfigPO hsfServiceConfPO = getHsfServiceConfPO(serviceId);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("HSF_PARAM", definePO.getBusinessPara());
            jsonObject.put("HSF_SERVICE_NAME", hsfServiceConfPO.getServiceName());
            jsonObject.put("HSF_METHOD", hsfServiceConfPO.getMethodName());
            jsonObject.put("HSF_VERSION", hsfServiceConfPO.getVersionNo());
            jsonObject.put("HSF_GROUP", hsfServiceConfPO.getGroupName());
            jsonObject.put("HSF_TIME_OUT", hsfServiceConfPO.getTimeOut());
            jsonObject.put("HSF_PARAM_TYPE", hsfServiceConfPO.getParamType());
            jsonObject.put("BUSINESS_ID", businessId);
            jobSettings.setJobParameter(jsonObject.toJSONString());
            return jobSettings;
        }else if (BusiConstants.SERVICE_TYPE_MQ.equals(serviceDefinePO.getServiceType().toString())){
            jobSettings.setJobClass(Consts.MQ_TIMED_TASK);
            jobSettings.setJobType(JobType.SIMPLE.name());
            MqServiceConfigPO mqServiceConfPO = getMqServiceConfPO(serviceId);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("MQ_PARAM", definePO.getBusinessPara());
            jsonObject.put("MQ_ADDRESS", mqServiceConfPO.getMqAddress());
            jsonObject.put("MQ_TAG", mqServiceConfPO.getMqTag());
            jsonObject.put("MQ_TOPIC", mqServiceConfPO.getMqTopic());
            jsonObject.put("MQ_PID", mqServiceConfPO.getMqPid());
            jsonObject.put("ACCESS_KEY", mqServiceConfPO.getAccessKey());
            jsonObject.put("SECRET_KEY", mqServiceConfPO.getSecretKey());
            jsonObject.put("MQ_OBJECT_CLASS", mqServiceConfPO.getObjectClass());
            jsonObject.put("BUSINESS_ID", businessId);
            jobSettings.setJobParameter(jsonObject.toJSONString());
            return jobSettings;
        }else if (BusiConstants.SERVICE_TYPE_SHELL.equals(serviceDefinePO.getServiceType().toString())) {
            jobSettings.setJobClass(Consts.SHELL_TIMED_TASK);
            jobSettings.setJobType(JobType.SIMPLE.name());
            ShellServiceConfigPO shellServiceConfPO = getShellServiceConfPO(serviceId);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("SHELL_PARAM", definePO.getBusinessPara());
            jsonObject.put("SHELL_HOST", shellServiceConfPO.getShellHost());
            jsonObject.put("SHELL_PORT", shellServiceConfPO.getShellPort());
            jsonObject.put("SHELL_USER_NAME", shellServiceConfPO.getShellUserName());
            jsonObject.put("SHELL_PASSWORD", shellServiceConfPO.getShellPassword());
            jsonObject.put("SHELL_ADDRESS", shellServiceConfPO.getShellAddress());
            jsonObject.put("SHELL_ENCODING", shellServiceConfPO.getShellEncoding());
            jsonObject.put("BUSINESS_ID", businessId);
            jsonObject.put("TIMEOUT", definePO.getTimeout());
            jsonObject.put("IS_RETRY", definePO.getIsRetry());
            jsonObject.put("RETRY_COUNT", definePO.getRetryCount());
            jobSettings.setJobParameter(jsonObject.toJSONString());
            return jobSettings;
        }else if (BusiConstants.SERVICE_TYPE_PYTHON.equals(serviceDefinePO.getServiceType().toString())){
            jobSettings.setJobClass(Consts.PYTHON_TIMED_TASK);
            jobSettings.setJobType(JobType.SIMPLE.name());
            PythonServiceConfigPO pythonServiceConfPO = getPythonServiceConfPO(serviceId);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("PYTHON_PARAM", definePO.getBusinessPara());
            jsonObject.put("PYTHON_HOST", pythonServiceConfPO.getPythonHost());
            jsonObject.put("PYTHON_PORT", pythonServiceConfPO.getPythonPort());
            jsonObject.put("PYTHON_USER_NAME", pythonServiceConfPO.getPythonUserName());
            jsonObject.put("PYTHON_PASSWORD", pythonServiceConfPO.getPythonPassword());
            jsonObject.put("PYTHON_ADDRESS", pythonServiceConfPO.getPythonAddress());
            jsonObject.put("PYTHON_ENCODING", pythonServiceConfPO.getPythonEncoding());
            jsonObject.put("PYTHON_VERSION", pythonServiceConfPO.getPythonVersion());
            jsonObject.put("BUSINESS_ID", businessId);
            jsonObject.put("TIMEOUT", definePO.getTimeout());
            jsonObject.put("IS_RETRY", definePO.getIsRetry());
            jsonObject.put("RETRY_COUNT", definePO.getRetryCount());
            jobSettings.setJobParameter(jsonObject.toJSONString());
            return jobSettings;
        }
        // Reached only when the type matches no constant; the settings then have no job class, job
        // type or job parameter set by this method.
        return jobSettings;
    }

    /**
     * 判断该任务是否为定时任务
     * @param jobSettings
     * @return
     */
    private boolean isTimedTask(final JobSettings jobSettings){
        // Refresh relies on this test so that only jobs whose class is in the timed-task set are
        // deleted.
        return Consts.TIMED_TASKS.contains(jobSettings.getJobClass());
    }
    /**
     * 判断该任务在注册中心是否存在
     * @param jobName
     * @return
     */
    private boolean isExisted(final String jobName){
        // Builds the key as parent path plus "/" plus job name, the same layout under which
        // refresh lists child keys.
        RegistryCenter registryCenter = registryCenterService.getRegistryCenter();
        String key = Consts.METADATA_STORAGE_PARENT_PATH + "/" + jobName;
        return registryCenter.isExisted(key);
    }
    /**
     *
     * 查询定时任务类型的配置任务
     * @return
     */
    private List<BusinessDefinePO> selectBusinessPoWhenIsTimedTask(){
        // Every row returned is re-added by refresh, so the business type constant decides which
        // businesses get scheduled jobs.
        return businessDefineDAO.selectByBusinessType(BusiConstants.BUSINESS_TYPE_1);
    }
    /**
     * 根据businessId查询任务配置
     * @param businessId
     * @return
     */
    private BusinessDefinePO getBusinessPoByBusinessId(final Long businessId){
        // Primary-key lookup shared by the build and remove paths, so both see the same business
        // row.
        return businessDefineDAO.selectByPrimaryKey(businessId);
    }
    /**
     * 根据serviceId查询服务定义
     * @param serviceId
     * @return
     */
    private ServiceDefinePO getServiceDefinePoByServiceId(final Long serviceId){
        // The service definition supplies only the type used to choose the branch; connection
        // details come from the per-type config tables.
        return serviceDefineDAO.selectByPrimaryKey(serviceId);
    }
    /**
     * 根据serviceId查询HTTP服务配置
     * @param serviceId
     * @return
     */
    private HttpServiceConfigPO getHttpServiceConfPO(final Long serviceId){
        // The config row is found by service id rather than its own key, so it is reached through
        // the service that the business references.
        return httpServiceConfigDAO.selectByServiceId(serviceId);
    }
    /**
     * 根据serviceId查询HSF服务配置
     * @param serviceId
     * @return
     */
    private HsfServiceConfigPO getHsfServiceConfPO(final Long serviceId){
        // Looked up by service id like the other config tables; a null result would throw when its
        // getters are read in the HSF branch.
        return hsfServiceConfigDAO.selectByServiceId(serviceId);
    }
    /**
     * 根据serviceId查询MQ服务配置
     * @param serviceId
     * @return
     */
    private MqServiceConfigPO getMqServiceConfPO(final Long serviceId){
        // Supplies address, topic, tag and key values for the MQ branch; it is looked up only when
        // the service type matched MQ.
        return mqServiceConfigDAO.selectByServiceId(serviceId);
    }
    /**
     * 根据serviceId查询Shell服务配置
     * @param serviceId
     * @return
     */
    private ShellServiceConfigPO getShellServiceConfPO(final Long serviceId){
        // Supplies host, port, login, address and encoding for the shell branch; a null result
        // would throw when those getters are read.
        return shellServiceConfigDAO.selectByServiceId(serviceId);
    }
    /**
     * 根据serviceId查询Python服务配置
     * @param serviceId
     * @return
     */
    private PythonServiceConfigPO getPythonServiceConfPO(final Long serviceId){
        // Supplies connection fields and version for the Python branch, looked up only after the
        // type matched.
        return pythonServiceConfigDAO.selectByServiceId(serviceId);
    }
}
