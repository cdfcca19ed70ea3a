package com.quanovio.task.timing.service;

import com.quanovio.plugin.base.bo.RspInfoBO;
import com.quanovio.plugin.base.bo.RspPageBO;
import com.quanovio.task.timing.bo.BusinessDefineReqBO;
import com.quanovio.task.timing.bo.BusinessDefineReqPageBO;
import com.quanovio.task.timing.bo.BusinessDefineRspBO;
import com.quanovio.task.timing.bo.BusinessDefineRspPageBO;

/**
 * Lifecycle of timed business definitions: add, update, status change, lookup by ID, delete and
 * shard trigger. All of these take the same request type, so which fields count depends on the
 * operation. Only the paged query takes its own request type.
 */
public interface BusinessDefineService {

    /**
     * 定时业务定义
     *
     * @param businessDefineReqBO 定时任务注册参数
     * @return BusinessDefineRspBO
     */
    BusinessDefineRspBO addTimeTask(BusinessDefineReqBO businessDefineReqBO);

    /**
     * 修改定时业务定义
     *
     * @param businessDefineReqBO 修改定时任务注册参数
     * @return BusinessDefineRspBO
     */
    BusinessDefineRspBO updateTimeTask(BusinessDefineReqBO businessDefineReqBO);

    /**
     * 查询定时业务定义分页
     *
     * @param businessDefineReqPageBO
     * @return BusinessDefineRspPageBO
     */
    RspPageBO<BusinessDefineRspPageBO> queryTimeTask(BusinessDefineReqPageBO businessDefineReqPageBO);

    /**
     * 删除业务定义
     *
     * @param businessDefineReqBO 删除定时任务注册参数
     * @return RspInfoBO
     */
    RspInfoBO deleteTimeTask(BusinessDefineReqBO businessDefineReqBO);

    /**
     * 根据ID获取业务定义（明细）
     *
     * @param businessDefineReqBO
     * @return BusinessDefineRspPageBO
     */
    BusinessDefineRspPageBO queryById(BusinessDefineReqBO businessDefineReqBO);


    /**
     * 修改定时任务状态
     *
     * @param businessDefineReqBO 定时任务注册参数
     * @return RspInfoBO
     */
    RspInfoBO updateTimeStatus(BusinessDefineReqBO businessDefineReqBO);


    /**
     * 触发分片
     * @param businessDefineReqBO 触发分片参数
     * @return
     */
    RspInfoBO triggerShardingItem(BusinessDefineReqBO businessDefineReqBO);
}
