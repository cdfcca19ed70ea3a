/*
 * Filters and paging for status-trace queries, bound from form fields like JobExecutionSearcher,
 * with the same defaults.
 */
package com.quanovio.task.timing.searcher;

import lombok.Data;
import org.springframework.format.annotation.DateTimeFormat;

import java.util.Date;

/**
 * 作业状态轨迹查询条件
 */
@Data
public class JobStatusTraceSearcher {

    private int pageNo = 1;

    private int pageSize = 10;

    private String sort;

    private String order;

    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date startTime;

    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date endTime;

    private String jobName;

    /**
     * Matched against trace columns holding values such as LITE_EXECUTOR, FAILOVER and
     * TASK_FINISHED in the event-trace test.
     */
    private String source;

    private String executionType;

    private String state;
}
