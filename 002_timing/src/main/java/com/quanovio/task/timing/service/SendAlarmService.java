/*
 * Contract for sending an alarm, with request and response objects dedicated to this call.
 */
package com.quanovio.task.timing.service;

import com.quanovio.task.timing.bo.SendAlarmReqBO;
import com.quanovio.task.timing.bo.SendAlarmRspBO;

public interface SendAlarmService {

    /**
     * 发送告警
     *
     * @param sendAlarmReqBO
     * @return
     */
    SendAlarmRspBO sendAlarm(SendAlarmReqBO sendAlarmReqBO);
}
