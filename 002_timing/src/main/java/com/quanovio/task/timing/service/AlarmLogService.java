/*
 * Contract for querying alarm log entries, returning them as a page of results filtered by the
 * request object.
 */
package com.quanovio.task.timing.service;

import com.quanovio.plugin.base.bo.RspPageBO;
import com.quanovio.task.timing.bo.AlarmReqBO;
import com.quanovio.task.timing.bo.AlarmRspBO;

public interface AlarmLogService {

    /**
     * 查询告警日志信息列表
     *
     * @param alarmReqBO 查询参数
     * @return AlarmRspBO
     */
    RspPageBO<AlarmRspBO> queryAlarmLog(AlarmReqBO alarmReqBO);
}
