package com.quanovio.task.timing.dao.po;

import com.dangdang.ddframe.job.executor.handler.JobProperties;
import lombok.Data;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The String fields with an empty default (sharding parameters, job parameter, strategy class,
 * description) start as empty text rather than null. Fields without a default stay null until set.
 * The jobProperties map is sized to the number of JobPropertiesEnum values with load factor 1, so
 * one entry per enum value fits without resizing.
 */
@Data
public class JobPO implements Serializable {
    /**
     * 作业名称.
     */
    private String jobName;

    /**
     * 作业类型.
     */
    private String jobType;

    /**
     * 作业实现类名称.
     */
    private String jobClass;

    /**
     * cron表达式.
     */
    private String cron;

    /**
     * 作业分片总数.
     */
    private int shardingTotalCount;

    /**
     * 分片序列号和参数用等号分隔, 多个键值对用逗号分隔. 分片序列号从0开始, 不可大于或等于作业分片总数.
     * eg: 0=a,1=b,2=c
     */
    private String shardingItemParameters = "";

    /**
     * 作业自定义参数.
     * 可通过传递该参数为作业调度的业务方法传参, 用于实现带参数的作业
     * 例: 每次获取的数据量、作业实例从数据库读取的主键等.
     */
    private String jobParameter = "";

    /**
     * 是否开启任务执行监控.
     * 开启监控可能对作业处理有一定的影响，关闭监控可以提高作业处理的效率
     */
    private boolean monitorExecution = true;

    /**
     * 作业最大允许执行的时间间隔.
     * 如果超过该间隔未执行将视为执行超时
     * 单位 秒
     */
    private int maxTimeDiffSeconds = -1;

    /*
    * 作业监听端口.
    * 执行嵌入式作业时，需要监听端口来关闭作业
     */
    private int monitorPort = -1;

    /**
     * 作业分片是否容错.
     * 开启失效转移, 作业服务器宕机后, 其他服务器将重新分片.
     */
    private boolean failover;

    /**
     * 是否开启错过执行的作业重新触发, 默认为true.
     */
    private boolean misfire = true;

    /**
     * 作业分片策略实现类全路径.
     */
    private String jobShardingStrategyClass = "";

    /**
     * 作业描述信息
     */
    private String description = "";

    /**
     * 作业属性配置信息
     */
    private Map<String, String> jobProperties = new LinkedHashMap<>(JobProperties.JobPropertiesEnum.values().length, 1);

    /*
    * 自动对账间隔，执行时，会自动调该作业的对账接口，进行对账
    * 默认10分钟
    * 单位 分钟
    * */
    private int reconcileIntervalMinutes = 10;

    /*
    * script类型作业命令行
     */
    private String scriptCommandLine;

    /*
    * 是否常驻
     */
    private boolean streamingProcess;

    /**
     * 任务状态
     */
    private String status;

    /**
     * 任务实例数量
     */
    private Integer instanceCount;
}
