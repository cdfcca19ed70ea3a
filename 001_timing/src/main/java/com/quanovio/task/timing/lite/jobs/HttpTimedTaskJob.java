/*
 * Runs one shard of a scheduled job as an HTTP call. execute reads the target address, method,
 * timeout and retry settings from the job parameter JSON, adds the shard's identity to the
 * HTTP_PARAM object and hands everything to executionHttp. That method builds a fresh RestTemplate
 * for each attempt and sends the parameters as a query string or a JSON body. On any failure it
 * either calls itself again with a higher attempt number or throws. The bean is prototype-scoped
 * and has no instance fields, so nothing carries over between runs.
 */
package com.quanovio.task.timing.lite.jobs;

import com.alibaba.fastjson.JSONObject;
import com.dangdang.ddframe.job.api.ShardingContext;
import com.dangdang.ddframe.job.api.simple.SimpleJob;
import com.quanovio.task.timing.business.constant.BusiConstants;
import com.quanovio.task.timing.enums.HttpRequestTypeEnum;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.context.annotation.Scope;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriUtils;

/**
 * HTTP 动态定时任务
 */
@Service
@Scope("prototype")
public class HttpTimedTaskJob implements SimpleJob {

    private static final Logger log = LogManager.getLogger(HttpTimedTaskJob.class);

    @Override
    public void execute(ShardingContext shardingContext) {
        String jobName = shardingContext.getJobName();
        String taskId = shardingContext.getTaskId();
        int shardingTotalCount = shardingContext.getShardingTotalCount();
        int shardingItem = shardingContext.getShardingItem();
        // A blank or missing sharding parameter becomes "", so neither the log line nor the value
        // sent to the endpoint is null.
        String shardingParameter = StringUtils.isBlank(shardingContext.getShardingParameter())? "" : shardingContext.getShardingParameter();
        String jobParameter = shardingContext.getJobParameter();
        if(log.isInfoEnabled()){
            log.info("============================================================================================");
            log.info(() -> MessageFormat.format("线程名称:{0}",Thread.currentThread().getName()));
            log.info(() -> MessageFormat.format("Job类名:{0}",this.getClass().getCanonicalName()));
            log.info(() -> MessageFormat.format("作业名称:{0}",jobName));
            log.info(() -> MessageFormat.format("作业任务ID:{0}",taskId));
            log.info(() -> MessageFormat.format("分片总数:{0}",shardingTotalCount));
            log.info(() -> MessageFormat.format("分配于本作业实例的分片项:{0}",shardingItem));
            log.info(() -> MessageFormat.format("分配于本作业实例的分片参数:{0}",shardingParameter));
            log.info(() -> MessageFormat.format("作业自定义参数:{0}",jobParameter));
        }

        // The job parameter must be a JSON object with an HTTP_PARAM object inside; without it
        // httpParam is null and the put calls below throw before any request. Missing numeric keys
        // stay null: a null TIMEOUT falls back to 3000 ms, and an IS_RETRY other than 1 means a
        // single attempt.
        JSONObject jsonObject = JSONObject.parseObject(jobParameter);
        JSONObject httpParam = jsonObject.getJSONObject("HTTP_PARAM");
        String httpServerAddress = jsonObject.getString("HTTP_SERVER_ADDRESS");
        Integer httpMethod = jsonObject.getInteger("HTTP_METHOD");
        String businessId = jsonObject.getString("BUSINESS_ID");
        Integer isRetry = jsonObject.getInteger("IS_RETRY");
        Integer timeout = jsonObject.getInteger("TIMEOUT");
        Integer retryCount = jsonObject.getInteger("RETRY_COUNT");

        // 分片参数加入httpParam
        httpParam.put("SHARDING_ITEM",shardingItem);
        httpParam.put("SHARDING_PARAMETER",shardingParameter);
        httpParam.put("JOB_NAME",jobName);
        httpParam.put("JOB_TASK_ID",taskId);
        httpParam.put("SHARDING_TOTAL_COUNT",shardingTotalCount);
        httpParam.put("BUSINESS_ID",businessId);

        // Attempt numbering starts at 1 with no prior exception. The returned body is only logged;
        // a RuntimeException from the last attempt propagates to Elastic-Job as the run's failure.
        String result = executionHttp(httpServerAddress, httpMethod, httpParam, isRetry, retryCount, timeout, 1, null);
        log.info(() -> MessageFormat.format("--------http定时任务结果:{0}", result));
        log.info("--------------------------------------------------------------------------------------------");
    }

    /**
     * GET 参数放在查询串，POST 参数为 JSON 请求体；状态码为 HTTP_STATUS_CODE 时成功，否则按 Shell 的方式重试或抛出
     */
    private String executionHttp(String address, Integer httpMethod, JSONObject params, Integer isRetry, Integer retryCount, Integer timeout, int currRetryCount, Exception exception) {
        // Example with IS_RETRY 1 and RETRY_COUNT 2: attempt 1 fails and recurses as 2, attempt 2
        // fails and recurses as 3, which equals 2 + 1 and throws the second failure's trace.
        // RETRY_COUNT is therefore the total number of attempts. RETRY_COUNT 0 throws here on the
        // first call, with the fixed message and no request made.
        if(Objects.equals(isRetry,1) && currRetryCount == retryCount + 1){
            // Stack traces are cut to their first 1500 characters for the alarm message.
            String alarmInfo = exception == null ? "HTTP 调用异常" : StringUtils.substring(ExceptionUtils.getStackTrace(exception),0,1500);
            throw new RuntimeException(alarmInfo);
        }
        try{
            SimpleClientHttpRequestFactory requestFactory = new SimpleClientHttpRequestFactory();
            // TIMEOUT 是控制台的超时等待时间，单位分钟；连接与读取都以它为限
            int timeoutMillis = timeout == null ? 3000 : timeout * 60 * 1000;
            // Example: TIMEOUT 2 gives 120000 ms for connecting and 120000 ms for reading; a
            // missing TIMEOUT gives 3000 ms for each.
            requestFactory.setConnectTimeout(timeoutMillis);
            requestFactory.setReadTimeout(timeoutMillis);
            RestTemplate restTemplate = new RestTemplate(requestFactory);
            HttpRequestTypeEnum requestType = HttpRequestTypeEnum.codeOf(httpMethod);
            String url = address;
            HttpEntity<String> request = null;
            if (requestType == HttpRequestTypeEnum.GET) {
                url = address + (address.contains("?") ? "&" : "?") + params.entrySet().stream()
                        .map(e -> UriUtils.encode(e.getKey(), StandardCharsets.UTF_8) + "=" + UriUtils.encode(String.valueOf(e.getValue()), StandardCharsets.UTF_8))
                        .collect(Collectors.joining("&"));
            } else {
                // Every request type other than GET keeps the address as given and sends the
                // parameters as a JSON body.
                HttpHeaders headers = new HttpHeaders();
                headers.setContentType(MediaType.APPLICATION_JSON);
                request = new HttpEntity<>(params.toJSONString(), headers);
            }
            // URI.create takes the already encoded string as is. HttpMethod.valueOf needs the
            // request type's constant name to be an HTTP method name; any other name throws inside
            // the try and counts as a failed attempt.
            ResponseEntity<String> response = restTemplate.exchange(URI.create(url), HttpMethod.valueOf(requestType.name()), request, String.class);
            // Only a status equal to BusiConstants.HTTP_STATUS_CODE counts as success. Any other
            // status that reaches here becomes an exception carrying the status and body, so it
            // retries like a connection error.
            if (!BusiConstants.HTTP_STATUS_CODE.equals(String.valueOf(response.getStatusCodeValue()))) {
                throw new IllegalStateException("HTTP 状态码:" + response.getStatusCodeValue() + " " + response.getBody());
            }
            return response.getBody();
        } catch (Exception e) {
            log.error("========================执行http失败");
            // The exception is passed to the next call so that the stop check can report the last
            // failure instead of the generic message.
            exception = e;
            if(Objects.equals(isRetry,1)){
                currRetryCount++;
                // Retries run back to back with no delay, each one a nested call.
                return executionHttp(address, httpMethod, params, isRetry, retryCount, timeout, currRetryCount, exception);
            }else{
                String alarmInfo = StringUtils.substring(ExceptionUtils.getStackTrace(exception),0,1500);
                throw new RuntimeException(alarmInfo);
            }
        }
    }

}
