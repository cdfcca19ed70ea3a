/*
 * Paged query on alarm logs, filtered by business name, success flag and a start and end time
 * given as strings.
 */
package com.quanovio.task.timing.bo;

import com.quanovio.plugin.base.bo.ReqPageBO;
import lombok.Data;

import java.io.Serializable;

/**
 * 告警日志分页查询请求
 */
@Data
public class AlarmReqBO extends ReqPageBO implements Serializable {

    private String businessName;

    private Integer isSuccess;

    private String startTime;

    private String endTime;
}
