/*
 * One notice sent for a business: its content, the response description, a data payload and a
 * success flag.
 */
package com.quanovio.task.timing.dao.po;

import lombok.Data;

import java.util.Date;

/**
 * 告警日志，表 t_alarm_log；businessName、startTime、endTime 只作查询条件
 */
@Data
public class AlarmLogPO {
    private Long id;
    private Long businessId;
    private String alarmContent;
    private String rspDesc;
    /**
     * Per-phone results; the alarm tests read it as phone:number pairs joined by commas.
     */
    private String data;
    private Integer isSuccess;
    private Date createTime;
    private String businessName;
    private String startTime;
    private String endTime;
}
