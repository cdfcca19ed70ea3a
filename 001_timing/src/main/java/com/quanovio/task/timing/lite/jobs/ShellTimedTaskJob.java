/*
 * Runs a remote shell script over SSH as a scheduled, sharded job. execute reads the job parameter
 * as JSON holding connection settings and a SHELL_PARAM object, adds the sharding context to that
 * object, and passes it as one JSON string argument to the script. executionShell connects with a
 * password, runs "/bin/sh <script> <params>", and awaitExit waits for exit status 0. On failure it
 * retries recursively when IS_RETRY is 1; otherwise it throws a RuntimeException carrying up to
 * 1500 characters of stack trace. Each call to execute opens its own connection, so runs share no
 * state.
 */
package com.quanovio.task.timing.lite.jobs;

import ch.ethz.ssh2.ChannelCondition;
import ch.ethz.ssh2.Connection;
import ch.ethz.ssh2.Session;
import ch.ethz.ssh2.StreamGobbler;

import com.alibaba.fastjson.JSONObject;
import com.dangdang.ddframe.job.api.ShardingContext;
import com.dangdang.ddframe.job.api.simple.SimpleJob;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Objects;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/**
 * Shell 动态定时任务
 */
@Service
@Scope("prototype")
public class ShellTimedTaskJob implements SimpleJob {

    private static final Logger log = LogManager.getLogger(ShellTimedTaskJob.class);

    @Override
    public void execute(ShardingContext shardingContext) {
        String jobName = shardingContext.getJobName();
        String taskId = shardingContext.getTaskId();
        int shardingTotalCount = shardingContext.getShardingTotalCount();
        int shardingItem = shardingContext.getShardingItem();
        // A blank sharding parameter becomes "" so that the logs and SHELL_PARAM carry an empty
        // string rather than null.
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

        JSONObject jsonObject = JSONObject.parseObject(jobParameter);
        JSONObject shellParam = jsonObject.getJSONObject("SHELL_PARAM");
        String shellHost = jsonObject.getString("SHELL_HOST");
        // SSH port defaults to 22 and encoding to UTF-8 when the keys are absent.
        Integer shellPort = Optional.ofNullable(jsonObject.getInteger("SHELL_PORT")).orElse(22);
        String shellUserName = jsonObject.getString("SHELL_USER_NAME");
        String shellPassword = jsonObject.getString("SHELL_PASSWORD");
        String shellAddress = jsonObject.getString("SHELL_ADDRESS");
        String shellEncoding = Optional.ofNullable(jsonObject.getString("SHELL_ENCODING")).orElse("UTF-8");
        String businessId = jsonObject.getString("BUSINESS_ID");
        Integer isRetry = jsonObject.getInteger("IS_RETRY");
        Integer timeout = jsonObject.getInteger("TIMEOUT");
        Integer retryCount = jsonObject.getInteger("RETRY_COUNT");

        // 分片参数加入shellparam
        shellParam.put("SHARDING_ITEM",shardingItem);
        shellParam.put("SHARDING_PARAMETER",shardingParameter);
        shellParam.put("JOB_NAME",jobName);
        shellParam.put("JOB_TASK_ID",taskId);
        shellParam.put("SHARDING_TOTAL_COUNT",shardingTotalCount);
        shellParam.put("BUSINESS_ID",businessId);

        // The attempt counter starts at 1 with no prior exception; the result can only be
        // "success" because every failure path throws.
        String result = executionShell(shellHost,shellPort,shellUserName,shellPassword,shellAddress,shellEncoding, shellParam.toJSONString(), isRetry, retryCount,timeout,1,businessId,shardingItem,null);
        System.out.println("--------shell定时任结果-----" + result);
        log.info("--------------------------------------------------------------------------------------------");
    }

    private String executionShell(String host, int port, String userName, String password, String shellAddress, String encoding, String params, Integer isRetry, Integer retryCount,Integer timeout, int currRetryCount, String businessId, int shardingItem,Exception exception) {
        // Runs at the start of each attempt and stops the retries. For example, with RETRY_COUNT
        // 2, attempts 1 and 2 run, and the call with counter 3 throws using the last exception, so
        // RETRY_COUNT is the total number of attempts.
        if(Objects.equals(isRetry,1) && currRetryCount == retryCount + 1){
            String alarmInfo = exception == null ? "Shell 调用异常" : StringUtils.substring(ExceptionUtils.getStackTrace(exception),0,1500);
            throw new RuntimeException(alarmInfo);
        }
        // Both the script path and the JSON are single-quoted so that spaces, quotes or $ in them
        // reach the script as literal text.
        String cmds = "/bin/sh "+ quoteShellArgument(shellAddress) + " " + quoteShellArgument(params);
        Connection connection = null;
        Session session = null;
        try{
            connection = new Connection(host, port);
            // TIMEOUT 是控制台的超时等待时间，单位分钟
            int connectTimeout = timeout == null ? 3000 : timeout * 60 * 1000;
            // Passes no host-key verifier and 0, meaning no time limit, for key exchange.
            connection.connect(null,connectTimeout,0);
            connection.authenticateWithPassword(userName,password);
            session = connection.openSession();
            session.execCommand(cmds);
            awaitExit(session, connectTimeout, "Shell");
            return "success";
        } catch (Exception e) {
            log.error("========================执行shell失败");
            exception = e;
            if(Objects.equals(isRetry,1)){
                currRetryCount++;
                // The retry runs inside the catch, so this attempt's session and connection close
                // only after the nested call returns.
                return executionShell(host, port, userName, password, shellAddress, encoding, params, isRetry, retryCount, timeout, currRetryCount,businessId,shardingItem,exception);
            }else{
                String alarmInfo = StringUtils.substring(ExceptionUtils.getStackTrace(exception),0,1500);
                throw new RuntimeException(alarmInfo);
            }
        } finally {
            if(session != null){
                session.close();
            }
            if(connection != null){
                connection.close();
            }
        }

    }

    /**
     * 读走输出并等脚本结束：timeoutMillis 内未结束或退出码非 0 即为失败
     */
    static void awaitExit(Session session, int timeoutMillis, String kind) throws IOException {
        // Each gobbler drains its stream in the background so that the script cannot stall on a
        // full output buffer; the output is discarded.
        new StreamGobbler(session.getStdout());
        new StreamGobbler(session.getStderr());
        // Returns when an exit status arrives or when the timeout passes. After a timeout the exit
        // status is null, which fails the check below, so a timeout is reported as a failure.
        session.waitForCondition(ChannelCondition.EXIT_STATUS, timeoutMillis);
        if (!Objects.equals(session.getExitStatus(), 0)) {
            throw new IOException(kind + " 退出码:" + session.getExitStatus());
        }
    }

    /**
     * Wraps the value in single quotes and turns each inner ' into '"'"' (close quote, a
     * double-quoted quote, reopen). For example, it's becomes 'it'"'"'s'. A null value becomes
     * 'null'.
     */
    static String quoteShellArgument(String value) {
        return "'" + String.valueOf(value).replace("'", "'\"'\"'") + "'";
    }

}
