/*
 * Serves paged searches over the job event-trace store through two POST endpoints, one for
 * execution events and one for status-trace events. Each request builds a fresh JobEventRdbSearch
 * over the data source from RegistryCenterService. It then turns the bound searcher into a
 * JobEventRdbSearch.Condition, runs the query, and wraps the rows, the total and the requested
 * page number in a RowsModel inside a successful JsonModel. Both condition builders copy paging,
 * sort, order and time bounds straight across. They add only the filter fields that are non-empty,
 * so an omitted filter places no restriction on the search.
 */
package com.quanovio.task.timing.web;

import com.dangdang.ddframe.job.event.rdb.JobEventRdbSearch;
import com.dangdang.ddframe.job.event.type.JobExecutionEvent;
import com.dangdang.ddframe.job.event.type.JobStatusTraceEvent;
import com.google.common.base.Strings;
import com.quanovio.task.timing.core.service.RegistryCenterService;
import com.quanovio.task.timing.model.JsonModel;
import com.quanovio.task.timing.model.RowsModel;
import com.quanovio.task.timing.searcher.JobExecutionSearcher;
import com.quanovio.task.timing.searcher.JobStatusTraceSearcher;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 事件追踪历史记录控制器.
 */
@RestController
@RequestMapping("/timing/config/event-trace")
public class EventTraceHistoryRestfulController {

//    查询作业执行历史记录 使用rdb api

    private static final Logger log = LogManager.getLogger(EventTraceHistoryRestfulController.class);

    /**
     * Asked for its data source on every request, so no search object is kept between requests.
     */
    @Autowired
    private RegistryCenterService registryCenterService;


    /**
     * 查询作业执行历史记录.
     *
     * @return 作业执行历史记录
     */
    @PostMapping(value = "/execution")
    public JsonModel<RowsModel> findJobExecutionEvents(final JobExecutionSearcher searcher) {
        // The searcher parameter has no @RequestBody, so Spring binds it from request parameters
        // or form fields rather than from a JSON body.
        JobEventRdbSearch jobEventRdbSearch =
                new JobEventRdbSearch(registryCenterService.getDataSource());
        JobEventRdbSearch.Result<JobExecutionEvent> result =
                jobEventRdbSearch.findJobExecutionEvents(buildJobExecutionCondition(searcher));
        // The page number in the reply is echoed from the request, not taken from the search
        // result.
        return JsonModel.success(new RowsModel(
                result.getRows(), result.getTotal(), searcher.getPageNo()));

    }

    private JobEventRdbSearch.Condition buildJobExecutionCondition(final JobExecutionSearcher searcher) {
        int perPage = searcher.getPageSize();
        int page = searcher.getPageNo();
        String sort = searcher.getSort();
        String order = searcher.getOrder();
        Date startTime = searcher.getStartTime();
        Date endTime = searcher.getEndTime();
        // Holds only the optional equality filters; paging, sort and time bounds travel as
        // separate Condition arguments.
        Map<String, Object> result = new HashMap<>(16);
        // Strings.isNullOrEmpty drops both null and empty values. For example, jobName "demo", an
        // empty ip and a null isSuccess give a map holding only jobName=demo.
        if (!Strings.isNullOrEmpty(searcher.getJobName())) {
            result.put("jobName", searcher.getJobName());
        }
        if (!Strings.isNullOrEmpty(searcher.getIp())) {
            result.put("ip", searcher.getIp());
        }
        if (!Strings.isNullOrEmpty(searcher.getIsSuccess())) {
            result.put("isSuccess", searcher.getIsSuccess());
        }
        // Paging, sort, order and time bounds are passed as received, even when null or zero;
        // JobEventRdbSearch decides how to treat them.
        return new JobEventRdbSearch.Condition(
                perPage, page, sort, order, startTime, endTime, result);
    }

    /**
     * 查询作业状态历史记录.
     *
     * @return 作业状态历史记录
     */
    @PostMapping(value = "/status")
    public JsonModel<RowsModel> findJobStatusTraceEvents(final JobStatusTraceSearcher searcher) {
        // Same flow as the execution search, but it queries status-trace events using the
        // condition built below.
        JobEventRdbSearch jobEventRdbSearch = new JobEventRdbSearch(registryCenterService.getDataSource());
        JobEventRdbSearch.Result<JobStatusTraceEvent> result =
                jobEventRdbSearch.findJobStatusTraceEvents(buildJobStatusCondition(searcher));
        return JsonModel.success(new RowsModel(
                result.getRows(), result.getTotal(), searcher.getPageNo()));
    }

    /**
     * Mirrors buildJobExecutionCondition but filters on source, executionType and state instead of
     * ip and isSuccess.
     */
    private JobEventRdbSearch.Condition buildJobStatusCondition(final JobStatusTraceSearcher searcher) {
        int perPage = searcher.getPageSize();
        int page = searcher.getPageNo();
        String sort = searcher.getSort();
        String order = searcher.getOrder();
        Date startTime = searcher.getStartTime();
        Date endTime = searcher.getEndTime();
        Map<String, Object> result = new HashMap<>(16);
        if (!Strings.isNullOrEmpty(searcher.getJobName())) {
            result.put("jobName", searcher.getJobName());
        }
        // As in the execution builder, a null or empty value leaves its key out of the map rather
        // than matching on emptiness.
        if (!Strings.isNullOrEmpty(searcher.getSource())) {
            result.put("source", searcher.getSource());
        }
        if (!Strings.isNullOrEmpty(searcher.getExecutionType())) {
            result.put("executionType", searcher.getExecutionType());
        }
        if (!Strings.isNullOrEmpty(searcher.getState())) {
            result.put("state", searcher.getState());
        }
        return new JobEventRdbSearch.Condition(
                perPage, page, sort, order, startTime, endTime, result);
    }
}
