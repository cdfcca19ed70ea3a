/*
 * Collects the string and integer codes that the timing module shares: business types, batch key
 * suffixes, service type codes, batch and task status values, real-time input keys, sequence names
 * and alarm log values. There are two separate service type groups, and the same code can mean a
 * different type in each; "1" is HTTP in the first group and Dubbo in the second. A code therefore
 * has to be read together with its group. The status constants are boxed Integers, so compare them
 * with equals rather than relying on reference identity.
 */
package com.quanovio.task.timing.constant;

/**
 * 业务相关固定参数
 */
public class BusiConstants {
    /**
     * 业务类型 1-定时任务
     */
    public static final String BUSINESS_TYPE_1 = "1";
    /**
     * 业务类型 2-实时任务
     */
    public static final String BUSINESS_TYPE_2 = "2";

    /**
     * 批次相关
     */
    public static final String BATCH_SUCCESS = "_SUCCESS";
    /**
     * Each suffix begins with an underscore, as BATCH_SUCCESS does, so appending one to a name
     * keeps the two parts visibly separated.
     */
    public static final String BATCH_FAIL = "_FAIL";
    public static final String BATCH_TOTAL = "_TOTAL";
    public static final String BATCH_STATUS = "_STATUS";

    /**
     * 服务类型 1-HTTP
     */
    public static final String SERVICE_TYPE_HTTP = "1";

    /**
     * 服务类型 2-Dubbo
     */
    public static final String SERVICE_TYPE_DUBBO = "2";
    /**
     * 服务类型 3-HSF
     */
    public static final String SERVICE_TYPE_HSF = "3";

    /**
     * 服务类型 4-Python
     */
    public static final String SERVICE_TYPE_PYTHON = "4";

    /**
     * 服务类型 5-Shell
     */
    public static final String SERVICE_TYPE_SHELL = "5";
    /**
     * 服务类型 6-MQ
     */
    public static final String SERVICE_TYPE_MQ = "6";

    /**
     * HTTP请求状态码
     */
    public static final String HTTP_STATUS_CODE = "200";

    /**
     * These four constants hold the boxed values 1 to 4 in suffix order, and the states -1 and 0
     * in the note have no constant in this group.
     */
    public static final Integer BATCH_STATUS_1 = 1; //-1-不监控不生成批次；0-无效（质检通过之前）；1-待执行（质检通过后）；2-执行中（已下发）；3-已完成（全部上报）
    public static final Integer BATCH_STATUS_2 = 2;
    public static final Integer BATCH_STATUS_3 = 3;
    public static final Integer BATCH_STATUS_4 = 4;

    /**
     * 批次机型下的设备状态 1-执行中（设备上报debug日志）;2-成功；3-失败
     */
    public static final Integer BUSINESS_DETAIL_TYPE_1 = 1;
    /**
     * Marks success on the device status scale described above, beside BUSINESS_DETAIL_TYPE_1 for
     * a device that is still executing.
     */
    public static final Integer BUSINESS_DETAIL_TYPE_2 = 2;

    /**
     * 实时任务入参 1-设备号
     */
    public static final String REAL_TIME_DEVICE_NUMBER = "deviceNumber";

    /**
     * 实时任务入参 1-ICCID
     */
    public static final String REAL_TIME_ICCID = "iccid";

    /**
     * 批次记录序列名称
     */
    public static final String BATCH_NO_SEQUENCE = "BATCH_JOB_NO";
    /**
     * 服务记录序列名称
     */
    public static final String SERVICE_ID_SEQUENCE = "SERVICE_ID";

    /**
     * 任务批次失效状态
     */
    public static final Integer BUSINESS_STATUS_TYPE_INVALID = 0;
    /**
     * 任务生效中状态
     */
    public static final Integer BUSINESS_STATUS_TYPE_EFFECTIVE = 1;
    /**
     * 任务已下发状态
     */
    public static final Integer BUSINESS_STATUS_TYPE_DOWNLINE = 2;

    /**
     * 服务类型 1-dubbo
     */
    public static final String SERVICE_TYPE_1 = "1";

    /**
     * 服务类型 2-http
     */
    public static final String SERVICE_TYPE_2 = "2";

    /**
     * 服务类型 3-mq
     */
    public static final String SERVICE_TYPE_3 = "3";

    /**
     * 服务类型 4-hsf
     */
    public static final String SERVICE_TYPE_4 = "4";

    /***告警日志无任务配置**/
    public static final String NOT_CONTAIN_JOBNAME = "定时任务平台短信告警任务";
    /***告警日志查询成功返回码**/
    public static final String ALARM_LOG_QUERY_SUCCESS = "0000";
}
