/*
 * Runs one shard of a scheduled job as a Python script on a remote host over SSH. execute reads
 * the host, port, credentials, interpreter, script path, encoding and retry settings from the job
 * parameter JSON and adds the shard's identity to PYTHON_PARAM. It then passes that object's JSON
 * text to executionPython as the script's argument. Each attempt opens its own SSH connection and
 * session, runs one command and closes both in finally. Command quoting and the wait for the
 * remote exit come from static helpers on ShellTimedTaskJob, and retries are counted the same way
 * as in the HTTP job.
 */
package com.quanovio.task.timing.lite.jobs;

import ch.ethz.ssh2.Connection;
import ch.ethz.ssh2.Session;

import com.alibaba.fastjson.JSONObject;
import com.dangdang.ddframe.job.api.ShardingContext;
import com.dangdang.ddframe.job.api.simple.SimpleJob;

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
 * Python 动态定时任务：经 SSH 以 PYTHON_VERSION 所指的解释器执行 PYTHON_ADDRESS 的脚本
 */
@Service
@Scope("prototype")
public class PythonTimedTaskJob implements SimpleJob {

    private static final Logger log = LogManager.getLogger(PythonTimedTaskJob.class);

    @Override
    public void execute(ShardingContext shardingContext) {
        String jobName = shardingContext.getJobName();
        String taskId = shardingContext.getTaskId();
        int shardingTotalCount = shardingContext.getShardingTotalCount();
        int shardingItem = shardingContext.getShardingItem();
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
        JSONObject pythonParam = jsonObject.getJSONObject("PYTHON_PARAM");
        String pythonHost = jsonObject.getString("PYTHON_HOST");
        // PYTHON_PORT defaults to 22 and PYTHON_ENCODING to UTF-8 when absent. The encoding is the
        // charset the command string is sent in.
        Integer pythonPort = Optional.ofNullable(jsonObject.getInteger("PYTHON_PORT")).orElse(22);
        String pythonUserName = jsonObject.getString("PYTHON_USER_NAME");
        String pythonPassword = jsonObject.getString("PYTHON_PASSWORD");
        String pythonAddress = jsonObject.getString("PYTHON_ADDRESS");
        String pythonEncoding = Optional.ofNullable(jsonObject.getString("PYTHON_ENCODING")).orElse("UTF-8");
        String pythonVersion = jsonObject.getString("PYTHON_VERSION");
        String businessId = jsonObject.getString("BUSINESS_ID");
        // IS_RETRY, TIMEOUT and RETRY_COUNT may stay null: a null TIMEOUT means 3000 ms, and an
        // IS_RETRY other than 1 means one attempt.
        Integer isRetry = jsonObject.getInteger("IS_RETRY");
        Integer timeout = jsonObject.getInteger("TIMEOUT");
        Integer retryCount = jsonObject.getInteger("RETRY_COUNT");

        // 分片参数加入pythonparam
        pythonParam.put("SHARDING_ITEM",shardingItem);
        pythonParam.put("SHARDING_PARAMETER",shardingParameter);
        pythonParam.put("JOB_NAME",jobName);
        pythonParam.put("JOB_TASK_ID",taskId);
        pythonParam.put("SHARDING_TOTAL_COUNT",shardingTotalCount);
        pythonParam.put("BUSINESS_ID",businessId);

        // The parameter object is serialized once here, so every retry sends the same JSON text.
        String result = executionPython(pythonHost,pythonPort,pythonUserName,pythonPassword,pythonVersion,pythonAddress,pythonEncoding, pythonParam.toJSONString(), isRetry, retryCount,timeout,1,null);
        log.info(() -> MessageFormat.format("--------python定时任务结果:{0}", result));
        log.info("--------------------------------------------------------------------------------------------");
    }

    private String executionPython(String host, int port, String userName, String password, String pythonVersion, String pythonAddress, String encoding, String params, Integer isRetry, Integer retryCount,Integer timeout, int currRetryCount, Exception exception) {
        // Example with IS_RETRY 1 and RETRY_COUNT 3: the calls numbered 1, 2 and 3 each try the
        // script, and the call numbered 4 throws the third failure's trace cut to 1500 characters.
        // RETRY_COUNT 0 throws before any connection is made.
        if(Objects.equals(isRetry,1) && currRetryCount == retryCount + 1){
            String alarmInfo = exception == null ? "Python 调用异常" : StringUtils.substring(ExceptionUtils.getStackTrace(exception),0,1500);
            throw new RuntimeException(alarmInfo);
        }
        // The command is the interpreter, the script path and the parameter JSON, in that order.
        // Each is passed through ShellTimedTaskJob.quoteShellArgument, and they are joined by
        // single spaces.
        String cmds = ShellTimedTaskJob.quoteShellArgument(pythonVersion) + " " + ShellTimedTaskJob.quoteShellArgument(pythonAddress) + " " + ShellTimedTaskJob.quoteShellArgument(params);
        Connection connection = null;
        Session session = null;
        try{
            connection = new Connection(host, port);
            // TIMEOUT 是控制台的超时等待时间，单位分钟
            int connectTimeout = timeout == null ? 3000 : timeout * 60 * 1000;
            // The same milliseconds bound both the TCP connect and the wait for the remote command
            // below. The 0 passed as key-exchange timeout sets no limit on that phase.
            connection.connect(null,connectTimeout,0);
            connection.authenticateWithPassword(userName,password);
            session = connection.openSession();
            session.execCommand(cmds, encoding);
            // The script's output is not read here. Once awaitExit returns, the attempt reports
            // "success"; anything it throws takes the same retry path as a connect failure.
            ShellTimedTaskJob.awaitExit(session, connectTimeout, "Python");
            return "success";
        } catch (Exception e) {
            log.error("========================执行python失败");
            exception = e;
            if(Objects.equals(isRetry,1)){
                currRetryCount++;
                // The retry recurses inside catch, so this attempt's finally closes its session
                // and connection only after all later attempts return.
                return executionPython(host, port, userName, password, pythonVersion, pythonAddress, encoding, params, isRetry, retryCount, timeout, currRetryCount,exception);
            }else{
                String alarmInfo = StringUtils.substring(ExceptionUtils.getStackTrace(exception),0,1500);
                throw new RuntimeException(alarmInfo);
            }
        } finally {
            // A null here means the step that would have created the session or connection was not
            // reached.
            if(session != null){
                session.close();
            }
            if(connection != null){
                connection.close();
            }
        }
    }

}
