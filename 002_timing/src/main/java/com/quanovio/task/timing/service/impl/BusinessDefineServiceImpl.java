/*
 * Manages timed-task definitions for a user group and keeps the scheduler registration in step
 * with the stored rows. Each write first checks the request, then changes the BusinessDefinePO row
 * through BusinessDefineDAO, then calls IZKJobService for the same business id or job name. Add
 * stores the row and registers it. Update may remove the job and re-add it when an effective task
 * is renamed. A status change unregisters or registers the job, and delete removes the row, the
 * job named userGroupId_businessName, and its execution logs. A manual trigger records a
 * sharding-item execution log and creates a ZooKeeper node under the configured trigger path; most
 * failures come back as respCode "8888" rather than as thrown exceptions.
 */
package com.quanovio.task.timing.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.quanovio.plugin.base.bo.RspInfoBO;
import com.quanovio.plugin.base.bo.RspPageBO;
import com.quanovio.plugin.db.Page;
import com.quanovio.task.timing.bo.BusinessDefineReqBO;
import com.quanovio.task.timing.bo.BusinessDefineReqPageBO;
import com.quanovio.task.timing.bo.BusinessDefineRspBO;
import com.quanovio.task.timing.bo.BusinessDefineRspPageBO;
import com.quanovio.task.timing.bo.ShardingTriggerBO;
import com.quanovio.task.timing.constant.BusiConstants;
import com.quanovio.task.timing.core.config.RegistryCenterProperties;
import com.quanovio.task.timing.dao.BusinessDefineDAO;
import com.quanovio.task.timing.dao.JobExecutionLogDAO;
import com.quanovio.task.timing.dao.ServiceDefineDAO;
import com.quanovio.task.timing.dao.ShardingItemExecLogDAO;
import com.quanovio.task.timing.dao.po.BusinessDefinePO;
import com.quanovio.task.timing.dao.po.JobExecutionLogPO;
import com.quanovio.task.timing.dao.po.ServiceDefinePO;
import com.quanovio.task.timing.dao.po.ShardingItemExecLogPO;
import com.quanovio.task.timing.enums.ShardingTriggerStatusEnum;
import com.quanovio.task.timing.enums.TMSConfigResponseCodeEnum;
import com.quanovio.task.timing.service.BusinessDefineService;
import com.quanovio.task.timing.service.IZKJobService;
import com.quanovio.task.timing.utils.DatetUtils;
import com.quanovio.task.timing.utils.ZookeeperClient;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring singleton bean whose only fields are injected collaborators, so it keeps no per-request
 * state between calls.
 */
@Service
public class BusinessDefineServiceImpl implements BusinessDefineService {
    private static final Logger logger = LoggerFactory.getLogger(BusinessDefineServiceImpl.class);
    @Autowired
    private BusinessDefineDAO businessDefineDAO;

    @Autowired
    private ServiceDefineDAO serviceDefineDAO;

    /**
     * Scheduler-side job registry, called with a business id to add, update or remove a job, or
     * with a userGroupId_businessName string to remove one.
     */
    @Autowired
    private IZKJobService iZKJobService;

    /**
     * Used by deleteTimeTask to drop logs by job name, and by triggerShardingItem to read a log by
     * id and clear its completion time.
     */
    @Autowired
    private JobExecutionLogDAO jobExecutionLogDAO;

    /**
     * Used only by triggerShardingItem to create the manual-trigger node.
     */
    @Autowired
    private ZookeeperClient zkClient;

    /**
     * Supplies the parent path for manual-trigger nodes in triggerShardingItem.
     */
    @Autowired
    private RegistryCenterProperties registryCenterProperties;

    /**
     * Stores the per-trigger execution record whose generated id is put into the trigger node
     * payload.
     */
    @Autowired
    private ShardingItemExecLogDAO shardingItemExecLogDAO;


    /**
     * 定时任务信息新增接口
     *
     * @param reqBO 请求入参
     * @return 返回结果
     */
    @Override
    public BusinessDefineRspBO addTimeTask(BusinessDefineReqBO reqBO) {
        //请求参数日志
        logger.debug("定时任务新增服务入参" + reqBO);
        //返回参数
        BusinessDefineRspBO rsp = new BusinessDefineRspBO();

        // Everything below runs inside this try, so any runtime exception ends as "8888"/"新增失败".
        // That includes a null userGroupId being unboxed and serviceDefinePO coming back null.
        try {
            //校验分片总数
            if (null != reqBO.getSplitTotal() && reqBO.getSplitTotal() < 1) {
                // A null splitTotal passes this check; only explicit values below 1 are rejected.
                // For example, 0 or -3 fails and 1 passes.
                rsp.setRespCode("8888");
                rsp.setRespDesc("分片总数不能小于1！");
                return rsp;
            }

            String businessName = reqBO.getBusinessName();
            // getUserGroupId is unboxed into a primitive long here, so a request without a group
            // id throws NullPointerException and lands in the catch.
            long userGroupId = reqBO.getUserGroupId();
            //检验名称是否重复
            int nameCount = this.businessDefineDAO.selectByBusinessName(businessName, userGroupId);
            // The duplicate check is scoped by the name and the user group passed to the DAO.
            if (nameCount > 0) {
                rsp.setRespCode("8888");
                rsp.setRespDesc("任务名称:" + reqBO.getBusinessName() + "不能重复");
                return rsp;
            }

            // The service definition is read only to copy its name and type onto the task row, so
            // the task stores its own copy of both.
            ServiceDefinePO serviceDefinePO = serviceDefineDAO.selectByPrimaryKey(reqBO.getServiceId());
            //参数设置
            BusinessDefinePO record = new BusinessDefinePO();
            record.setServiceId(reqBO.getServiceId());  //服务定义ID
            record.setServiceName(serviceDefinePO.getServiceName());  //服务名称
            record.setServiceType(String.valueOf(serviceDefinePO.getServiceType()));  //服务类型
            record.setBusinessName(reqBO.getBusinessName());  //任务名称
            record.setBusinessDesc(reqBO.getBusinessDesc());  //任务描述
            // Every task added here gets BUSINESS_TYPE_1, the same constant queryTimeTask forces
            // into its filter.
            record.setBusinessType(BusiConstants.BUSINESS_TYPE_1);  //定时任务类型为定时
            // Both dates start at the insert time; lastData is later rewritten by updateTimeTask
            // and updateTimeStatus.
            record.setCreateDate(new Date());   //生效时间
            record.setLastData(new Date());     //失效时间
            record.setSplitRule(reqBO.getSplitRule());  //分片规则
            record.setSplitTotal(reqBO.getSplitTotal());//分片总数
            record.setCronExpression(reqBO.getCronExpression()); //Cron表达式
            // A missing parameter is stored as the JSON text "{}". updateTimeTask passes the
            // request value through as it is.
            record.setBusinessPara(null==reqBO.getBusinessPara()?"{}":reqBO.getBusinessPara());        //任务参数
            record.setDataRule(reqBO.getDataRule());    //分片参数
            record.setSplitNum(reqBO.getSplitNum());    //分片范围
            // New tasks start effective, which matches the immediate registration below.
            record.setBusinessStatus(BusiConstants.BUSINESS_STATUS_TYPE_EFFECTIVE);                //任务状态 1 有效
            record.setUserGroupId(reqBO.getUserGroupId());  //用户组ID
            record.setStaffNo(reqBO.getStaffNo());          //员工号
            record.setAlarmType(reqBO.getAlarmType());  //告警类型 1短信2电话3短信和电话
            record.setPhoneNumber(reqBO.getPhoneNumber()); //手机号
            record.setContacts(reqBO.getContacts());  //联系人
            record.setIsRetry(reqBO.getIsRetry());  //失败是否重试
            record.setTimeout(reqBO.getTimeout());  //超时时间 单位：秒
            record.setRetryCount(reqBO.getRetryCount());  //失败重试次数
            //数据入库
            businessDefineDAO.insert(record);
            // The id is read from record after the insert and copied onto reqBO, because the
            // scheduler registration below is keyed by it.
            reqBO.setBusinessId(record.getBusinessId());
            //启动
            iZKJobService.addTimedTask(reqBO.getBusinessId());
            rsp.setRespCode(TMSConfigResponseCodeEnum.SUCCESS.getErrorCode());
            rsp.setRespDesc("新增成功");
        } catch (Exception e) {
            // The stack trace goes to standard error; the error log line itself carries no
            // exception.
            e.printStackTrace();
            logger.error("增加定时任务异常");
            rsp.setRespCode("8888");
            rsp.setRespDesc("新增失败");
        }
        return rsp;
    }

    /**
     * 定时任务信息修改接口
     *
     * @param reqBO 请求入参
     * @return 返回结果
     */
    @Override
    public BusinessDefineRspBO updateTimeTask(BusinessDefineReqBO reqBO) {
        //请求参数日志
        logger.debug("定时任务修改服务入参BusinessDefineReqBO:" + reqBO);
        //返回参数
        BusinessDefineRspBO rsp = new BusinessDefineRspBO();
        // Same splitTotal rule as addTimeTask: null passes and values below 1 are rejected.
        try {
            //校验分片总数
            if (null != reqBO.getSplitTotal() && reqBO.getSplitTotal() < 1) {
                rsp.setRespCode("8888");
                rsp.setRespDesc("分片总数不能小于1！");
                return rsp;
            }
            // A zero count means the id does not exist under this user group, so tasks of other
            // groups cannot be edited.
            int count = this.businessDefineDAO.selectCountByBUsinessIdAndUserGroupId(reqBO.getBusinessId(), reqBO.getUserGroupId());
            if (count == 0) {
                rsp.setRespCode("8888");
                rsp.setRespDesc("该用户组下无此任务id！");
                return rsp;
            }
            //被使用的任务为正在使用中，不可修改
            int count1 = this.businessDefineDAO.selectCountInUseByBusinessIdAndUserGroupId(reqBO.getBusinessId(), reqBO.getUserGroupId());
            // Any positive in-use count blocks the edit before any row or job is touched.
            if (count1 > 0) {
                rsp.setRespCode("8888");
                rsp.setRespDesc("该任务定义id正在被使用，不可修改！");
                return rsp;
            }
            // The name check passes the task's own id along with the group and the new name.
            int count2 = this.businessDefineDAO.selectCountByBusinessName(reqBO.getUserGroupId(), reqBO.getBusinessName(), reqBO.getBusinessId());
            if (count2 > 0) {
                rsp.setRespCode("8888");
                rsp.setRespDesc("任务名称不可重复！");
                return rsp;
            }
            ServiceDefinePO serviceDefinePO = serviceDefineDAO.selectByPrimaryKey(reqBO.getServiceId());
            //参数设置
            BusinessDefinePO record = new BusinessDefinePO();
            record.setBusinessId(reqBO.getBusinessId());  //业务定义Id
            record.setServiceId(reqBO.getServiceId());  //服务定义Id
            record.setBusinessName(reqBO.getBusinessName());  //任务名称

            record.setServiceName(serviceDefinePO.getServiceName());  //服务名称
            record.setServiceType(String.valueOf(serviceDefinePO.getServiceType()));  //服务类型
            record.setBusinessDesc(reqBO.getBusinessDesc());  //任务描述
            record.setBusinessType(reqBO.getBusinessType());  //任务类型
            record.setLastData(new Date());     //失效时间
            record.setSplitRule(reqBO.getSplitRule());  //分片规则
            record.setSplitTotal(reqBO.getSplitTotal());//分片总数
            record.setCronExpression(reqBO.getCronExpression()); //Cron表达式
            record.setBusinessPara(reqBO.getBusinessPara());        //任务参数
            record.setBusinessType(reqBO.getBusinessType());        //业务类型
            record.setUserGroupId(reqBO.getUserGroupId());          //用户组ID
            record.setAlarmType(reqBO.getAlarmType());  //告警类型 1短信2电话3短信和电话
            record.setPhoneNumber(reqBO.getPhoneNumber()); //手机号
            record.setContacts(reqBO.getContacts());  //联系人
            record.setIsRetry(reqBO.getIsRetry());  //失败是否重试
            record.setTimeout(reqBO.getTimeout());  //超时时间 单位：秒
            record.setRetryCount(reqBO.getRetryCount());  //失败重试次数

            //改名：作业名为 用户组id_任务名称，有效任务的作业从旧名下移到新名下
            BusinessDefinePO before = this.businessDefineDAO.selectByPrimaryKey(reqBO.getBusinessId());
            // moveJob is true only when a name is given, it differs from the stored name, and the
            // stored status is effective. Example: stored "daily" (effective), request "daily2":
            // remove, update row, add. Same name, or a stored invalid task: update row, then
            // updateTimedTask.
            boolean moveJob = null != reqBO.getBusinessName() && !reqBO.getBusinessName().equals(before.getBusinessName())
                    && BusiConstants.BUSINESS_STATUS_TYPE_EFFECTIVE.equals(before.getBusinessStatus());
            if (moveJob) {
                // This removal runs before updateByBusinessId, so at this point the stored row
                // still carries the old name.
                this.iZKJobService.removeTimedTask(reqBO.getBusinessId());
            }
            //更新数据
            this.businessDefineDAO.updateByBusinessId(record);
            //重启
            if (moveJob) {
                // After the row update, addTimedTask works with the id whose row now carries the
                // new name.
                this.iZKJobService.addTimedTask(reqBO.getBusinessId());
            } else {
                // Taken for unchanged names and for renamed tasks that are not effective.
                this.iZKJobService.updateTimedTask(reqBO.getBusinessId());
            }
            rsp.setRespCode(TMSConfigResponseCodeEnum.SUCCESS.getErrorCode());
            rsp.setRespDesc("修改成功");
        } catch (Exception e) {
            e.printStackTrace();
            rsp.setRespCode("8888");
            rsp.setRespDesc("异常");
            logger.error("更新定时任务异常");
        }

        return rsp;
    }

    /**
     * 定时任务信息分页查询接口
     *
     * @param reqBO 请求入参
     * @return 返回结果
     */
    @Override
    public RspPageBO<BusinessDefineRspPageBO> queryTimeTask(BusinessDefineReqPageBO reqBO) {
        //请求参数日志
        logger.debug("定时任务查询服务入参" + reqBO);
        //返回参数
        RspPageBO<BusinessDefineRspPageBO> rspBO = new RspPageBO<>();
        //转义数据
        List<BusinessDefineRspPageBO> rspList = new ArrayList<>();
        //查询参数
        BusinessDefinePO record = new BusinessDefinePO();
        //设置查询参数
        record.setBusinessId(reqBO.getBusinessId());         //任务ID
        record.setBusinessName(reqBO.getBusinessName());     //任务名称
        record.setBusinessDesc(reqBO.getBusinessDesc());       //任务描述
        record.setServiceName(reqBO.getServiceName());       //服务名称
        record.setBusinessStatus(reqBO.getBusinessStatus());         //任务状态 0失效 1有效
        // The filter always uses BUSINESS_TYPE_1, so only tasks of that type are listed whatever
        // the request says. This method has no try block, so DAO exceptions reach the caller.
        record.setBusinessType(BusiConstants.BUSINESS_TYPE_1);
        record.setUserGroupId(reqBO.getUserGroupId()); //用户组ID
        //采用分页查询方法
        Page<BusinessDefinePO> page = new Page(reqBO.getPageNo(), reqBO.getPageSize());
        List<BusinessDefinePO> poList = businessDefineDAO.selectListPage(page, record);

        for (BusinessDefinePO rspPO : poList) {
            BusinessDefineRspPageBO rsp = new BusinessDefineRspPageBO();
            // Spring's BeanUtils copies properties whose names and types match between the PO and
            // the page BO, then the next lines overwrite two of them with display names.
            BeanUtils.copyProperties(rspPO, rsp);
            rsp.setBusinessStatusName(statusToName(rsp.getBusinessStatus())); //任务状态转义
            // The code is replaced by its display name. An unrecognised or null code becomes null,
            // which the "-" check below does not catch.
            rsp.setServiceType(serviceTypeToName(rsp.getServiceType()));     //任务类型
            //数据为空时转义
            if ("".equals(rsp.getBusinessDesc())) {
                rsp.setBusinessDesc("-");
            }
            if ("".equals(rsp.getServiceType())) {
                rsp.setServiceType("-");
            }
            rspList.add(rsp);
        }
        logger.debug("出参" + rspList);
        //根据sql查询结果设置返回状态
        rspBO.setRows(rspList);
        // total and recordsTotal both carry the same count taken from the page after the query.
        rspBO.setTotal(page.getTotalCount());
        rspBO.setRecordsTotal(page.getTotalCount());
        rspBO.setPageNo(page.getPageNo());
        rspBO.setRespCode(TMSConfigResponseCodeEnum.SUCCESS.getErrorCode());
        rspBO.setRespDesc("查询成功");
        return rspBO;
    }

    /**
     * @param reqBO 请求入参
     * @return 返回值
     * @Description: 定时任务删除
     */
    @Override
    public RspInfoBO deleteTimeTask(BusinessDefineReqBO reqBO) {
        logger.debug("删除定时任务开始入参：BusinessDefineReqBO" + reqBO);
        RspInfoBO rsp = new RspInfoBO();
        try {
            // Same ownership check as updateTimeTask: a zero count returns before anything is
            // deleted.
            int count = this.businessDefineDAO.selectCountByBUsinessIdAndUserGroupId(reqBO.getBusinessId(), reqBO.getUserGroupId());
            if (count == 0) {
                rsp.setRespCode("8888");
                rsp.setRespDesc("该用户组下无此任务id！");
                return rsp;
            }
            BusinessDefinePO record = new BusinessDefinePO();
            record.setBusinessId(reqBO.getBusinessId());
            record.setServiceId(reqBO.getServiceId());
            record.setUserGroupId(reqBO.getUserGroupId()); //用户组ID

            //删除任务定义表数据
            businessDefineDAO.deleteByPrimaryKey(reqBO.getBusinessId(), record.getUserGroupId());
            //删除zk中的定时任务
            //jobName = 用户组id_BusinessName
            String jobName = reqBO.getUserGroupId() + "_" + reqBO.getBusinessName();
            // The number of jobs removed is only logged below; a count of 0 does not change the
            // response.
            int removedCount = iZKJobService.removeTimedTaskByJobName(jobName);
            //任务执行日志表执行信息删除
            JobExecutionLogPO jobExecutionLogPO = new JobExecutionLogPO();
            jobExecutionLogPO.setJobName(jobName);
            // Execution logs are matched on the same rebuilt job name, so they follow the same
            // naming rule as the job removal.
            jobExecutionLogDAO.deleteBy(jobExecutionLogPO);

            rsp.setRespCode(TMSConfigResponseCodeEnum.SUCCESS.getErrorCode());
            rsp.setRespDesc("删除成功");
            logger.debug("zk中删除的定时任务数量{}", removedCount);
        } catch (Exception e) {
            e.printStackTrace();
            rsp.setRespCode("8888");
            rsp.setRespDesc("删除异常");
            // Unlike the other methods, this error log includes the exception.
            logger.error("删除定时异常", e);
        }
        return rsp;
    }

    /**
     * 根据id信息查询接口
     *
     * @return 返回结果
     */
    @Override
    public BusinessDefineRspPageBO queryById(BusinessDefineReqBO reqBO) {

        BusinessDefineRspPageBO rspPageBO = new BusinessDefineRspPageBO();
        // There is no try block here, so a DAO exception reaches the caller.
        BusinessDefinePO businessDefinePO = this.businessDefineDAO.selectByPrimaryKey(reqBO.getBusinessId());

        // A row from another user group is treated as not found. A row whose group id is null is
        // still returned. Example: row group 5, request group 7 gives "未查询到明细数据".
        if (null != businessDefinePO && null != businessDefinePO.getUserGroupId() && !businessDefinePO.getUserGroupId().equals(reqBO.getUserGroupId())) {
            businessDefinePO = null;
        }


        if (null != businessDefinePO) {
            rspPageBO.setBusinessId(businessDefinePO.getBusinessId());
            rspPageBO.setBusinessName(businessDefinePO.getBusinessName());
            rspPageBO.setBusinessDesc(businessDefinePO.getBusinessDesc());
            rspPageBO.setSplitTotal(businessDefinePO.getSplitTotal());
            rspPageBO.setSplitRule(businessDefinePO.getSplitRule());
            rspPageBO.setCronExpression(businessDefinePO.getCronExpression());
            rspPageBO.setServiceId(businessDefinePO.getServiceId());
            rspPageBO.setBusinessPara(businessDefinePO.getBusinessPara());
            // createDate is returned as text in the yyyy-MM-dd HH:mm:ss pattern.
            rspPageBO.setCreateDate(DatetUtils.dateToStr(businessDefinePO.getCreateDate(), "yyyy-MM-dd HH:mm:ss"));
            rspPageBO.setBusinessStatus(businessDefinePO.getBusinessStatus());
            rspPageBO.setBusinessStatusName(statusToName(businessDefinePO.getBusinessStatus()));
            rspPageBO.setAlarmType(businessDefinePO.getAlarmType());  //告警类型 1短信2电话3短信和电话
            rspPageBO.setPhoneNumber(businessDefinePO.getPhoneNumber()); //手机号
            rspPageBO.setContacts(businessDefinePO.getContacts());  //联系人
            rspPageBO.setTimeout(businessDefinePO.getTimeout());  //超时时间 单位：秒
            rspPageBO.setIsRetry(businessDefinePO.getIsRetry());  //失败是否重试
            rspPageBO.setRetryCount(businessDefinePO.getRetryCount());  //失败重试次数
            //查询服务名称并设置
            rspPageBO.setServiceName(serviceDefineDAO.selectServiceName(businessDefinePO.getServiceId()));
            rspPageBO.setRespCode(TMSConfigResponseCodeEnum.SUCCESS.getErrorCode());
            rspPageBO.setRespDesc("查询成功");
        } else {
            rspPageBO.setRespCode("8888");
            rspPageBO.setRespDesc("未查询到明细数据");
        }

        return rspPageBO;
    }

    /**
     * 任务状态修改接口
     *
     * @param reqBO 请求入参
     * @return 返回结果
     */
    @Override
    public RspInfoBO updateTimeStatus(BusinessDefineReqBO reqBO) {
        logger.debug("定时任务生失效业务处理开始入参：" + reqBO);
        RspInfoBO rsp = new RspInfoBO();
        try {
            BusinessDefinePO record = new BusinessDefinePO();
            // reqBO is already used by the debug log above, so this null check guards only the
            // code from here on.
            if (null == reqBO || null == reqBO.getBusinessStatus()) {
                rsp.setRespCode("8888");
                rsp.setRespDesc("入参中的定时任务状态不能为空");
                return rsp;
            }

            // Ownership is checked before either status branch writes anything.
            int count = this.businessDefineDAO.selectCountByBUsinessIdAndUserGroupId(reqBO.getBusinessId(), reqBO.getUserGroupId());
            if (count == 0) {
                rsp.setRespCode("8888");
                rsp.setRespDesc("该用户组下无此任务id！");
                return rsp;
            }

            //更新失效时间
            if (BusiConstants.BUSINESS_STATUS_TYPE_INVALID.equals(reqBO.getBusinessStatus())) {
                record.setBusinessId(reqBO.getBusinessId());
                //更新生失效时间
                record.setLastData(new Date());
                //设置定时任务生效1、失效0
                record.setBusinessStatus(reqBO.getBusinessStatus());
                //设置用户组ID
                record.setUserGroupId(reqBO.getUserGroupId());
                //单一更新
                businessDefineDAO.updateByPrimaryKeySelective(record);
                //停止定时任务
                this.iZKJobService.removeTimedTask(reqBO.getBusinessId());
                rsp.setRespCode(TMSConfigResponseCodeEnum.SUCCESS.getErrorCode());
                rsp.setRespDesc("成功");
            }
            //更新生效时间
            if (BusiConstants.BUSINESS_STATUS_TYPE_EFFECTIVE.equals(reqBO.getBusinessStatus())) {
                record.setBusinessId(reqBO.getBusinessId());
                //更新生失效时间
                record.setLastData(new Date());
                //设置 定时任务生效1、失效0
                record.setBusinessStatus(reqBO.getBusinessStatus());
                //设置用户组ID
                record.setUserGroupId(reqBO.getUserGroupId());
                //单一更新
                businessDefineDAO.updateByPrimaryKeySelective(record);
                //启动
                this.iZKJobService.addTimedTask(reqBO.getBusinessId());
                rsp.setRespCode(TMSConfigResponseCodeEnum.SUCCESS.getErrorCode());
                rsp.setRespDesc("成功");
            }
            // respCode is still unset only when neither branch matched, that is, the status is
            // neither constant.
            if (null == rsp.getRespCode()) {
                rsp.setRespCode("8888");
                rsp.setRespDesc("定时任务状态只能为0或1");
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("异常", e);
            rsp.setRespCode("8888");
            rsp.setRespDesc("失败");
        }

        return rsp;

    }

    @Override
    public RspInfoBO triggerShardingItem(BusinessDefineReqBO reqBO) {
        RspInfoBO rsp = new RspInfoBO();
        try {
            JobExecutionLogPO po = new JobExecutionLogPO();
            po.setId(reqBO.getId());
            // The execution log is looked up by the id from the request.
            JobExecutionLogPO jobExecutionLogPO  = jobExecutionLogDAO.getModelBy(po);
            if(jobExecutionLogPO==null) {
                rsp.setRespCode("8888");
                rsp.setRespDesc("无对应执行日志！");
                return rsp;
            }
            //判断所属用户组id 不一致不允许触发
            Long userGroupId = Long.valueOf(jobExecutionLogPO.getJobName().substring(0,jobExecutionLogPO.getJobName().indexOf("_")));
            // A null group id in the request throws here and is caught. Otherwise the two Long
            // values are compared by value.
            if(!reqBO.getUserGroupId().equals(userGroupId)) {
                rsp.setRespCode("8888");
                rsp.setRespDesc("不是该用户组下的作业，不可触发！");
                return rsp;
            }

            //分片执行日志
            ShardingItemExecLogPO shardingItemExecLogPO = new ShardingItemExecLogPO();
            shardingItemExecLogPO.setJobExecLogId(jobExecutionLogPO.getId());
            shardingItemExecLogPO.setJobName(jobExecutionLogPO.getJobName());
            shardingItemExecLogPO.setShardingItem(jobExecutionLogPO.getShardingItem());
            shardingItemExecLogPO.setStartTime(new Date());
            //无结束时间 无错误信心 状态为执行中
            shardingItemExecLogPO.setStatus(ShardingTriggerStatusEnum.IN_EXEC.getCode());  //执行中
            shardingItemExecLogPO.setTriggerIp(jobExecutionLogPO.getIp());

            // shardingItemExecLogPO.getId() is read after this insert and placed into the trigger
            // payload as its id.
            shardingItemExecLogDAO.insert(shardingItemExecLogPO);


            //更新日志表，清空完成时间
            JobExecutionLogPO jobExecutionLogPO1 = new JobExecutionLogPO();
            // Only the id is set here, alongside a null completion time, before
            // updateByPrimaryKey.
            jobExecutionLogPO1.setId(jobExecutionLogPO.getId());
            jobExecutionLogPO1.setCompleteTime(null);
            jobExecutionLogDAO.updateByPrimaryKey(jobExecutionLogPO1);


            ShardingTriggerBO shardingTriggerBO = new ShardingTriggerBO();
            shardingTriggerBO.setIp(jobExecutionLogPO.getIp());
            shardingTriggerBO.setJobName(jobExecutionLogPO.getJobName());
            shardingTriggerBO.setShardingItem(jobExecutionLogPO.getShardingItem());
            shardingTriggerBO.setJobExecLogId(jobExecutionLogPO.getId());
            //分片执行日志 id
            shardingTriggerBO.setId(shardingItemExecLogPO.getId());

            //path= jobname"@-@"shardingItem
            String path = registryCenterProperties.getShardingTriggerNode() + "/" + shardingTriggerBO.getJobName() + "@-@" + shardingTriggerBO.getShardingItem();
            //创建手动触发节点
            zkClient.createNode(path, JSONObject.toJSONString(shardingTriggerBO));

            rsp.setRespCode(TMSConfigResponseCodeEnum.SUCCESS.getErrorCode());
            rsp.setRespDesc("触发成功");
        } catch (Exception e) {
            // Failures here are only printed to standard error; nothing is written to the logger.
            e.printStackTrace();
            rsp.setRespCode("8888");
            rsp.setRespDesc("触发失败");
        }
        return rsp;
    }


    /**
     * 任务状态名称转义
     *
     * @param status 0失效 1有效
     * @return 状态名称
     */
    private String statusToName(Integer status) {
        // The null check must come first, because switching on a null Integer unboxes it and
        // throws. Values other than 0 and 1 also give null.
        String statusName = null;
        if (null == status) {
            logger.debug("需要转义状态为空");
            return statusName;
        }

        switch (status) {
            case 0:
                statusName = "失效";
                break;
            case 1:
                statusName = "有效";
                break;
            default:
                break;
        }
        return statusName;
    }

    /**
     * 服务定义类型转义
     *
     * @param type 任务类型
     * @return 类型名称
     */
    private String serviceTypeToName(String type) {
        // A switch on a null String throws NullPointerException, so null returns early. The case
        // labels must be compile-time String constants, and any unlisted type gives null.
        String typeName = null;
        if (null == type) {
            logger.debug("需要转义状态为空");
            return typeName;
        }

        switch (type) {
            case BusiConstants.SERVICE_TYPE_HTTP:
                typeName = "HTTP服务";
                break;
            case BusiConstants.SERVICE_TYPE_DUBBO:
                typeName = "DUBBO服务";
                break;
            case BusiConstants.SERVICE_TYPE_HSF:
                typeName = "HSF服务";
                break;
            case BusiConstants.SERVICE_TYPE_PYTHON:
                typeName = "PYTHON";
                break;
            case BusiConstants.SERVICE_TYPE_SHELL:
                typeName = "SHELL脚本";
                break;
            case BusiConstants.SERVICE_TYPE_MQ:
                typeName = "MQ消息";
                break;
            default:
                break;
        }
        return typeName;
    }


}
