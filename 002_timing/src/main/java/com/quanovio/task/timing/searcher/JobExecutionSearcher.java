/*
 * Filters and paging for execution-event queries, bound from form fields; dates parse as
 * yyyy-MM-dd HH:mm:ss.
 */
package com.quanovio.task.timing.searcher;

import lombok.Data;
import org.springframework.format.annotation.DateTimeFormat;

import java.util.Date;

/**
 * 作业执行事件查询条件
 */
@Data
public class JobExecutionSearcher {

    private int pageNo = 1;

    private int pageSize = 10;

    /**
     * Sort column and direction, such as start_time and DESC in the event-trace test.
     */
    private String sort;

    private String order;

    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date startTime;

    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date endTime;

    private String jobName;

    private String ip;

    private String isSuccess;
}
