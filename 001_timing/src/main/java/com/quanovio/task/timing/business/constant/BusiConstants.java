/*
 * Shared codes for business types, service types, batch cache keys, an HTTP status value and batch
 * status numbers.
 */
package com.quanovio.task.timing.business.constant;

public class BusiConstants {

    public static final String BUSINESS_TYPE_1 = "1";   //http 定时
    public static final String BUSINESS_TYPE_2 = "2";   //hsf定时
    /**
     * Job-name suffixes for cache keys; a job named "daily" stores its success count under
     * "daily_SUCCESS".
     */
    public static final String BATCH_SUCCESS = "_SUCCESS"; // jobName_SUCCESS 缓存的成功数
    public static final String BATCH_FAIL = "_FAIL"; // jobName_FAIL 缓存失败数
    public static final String BATCH_TOTAL = "_TOTAL"; // jobName_TOTAL 缓存总数
    public static final String BATCH_STATUS = "_STATUS";
    public static final String SERVICE_TYPE_1 = "1";   //http 定时
    public static final String SERVICE_TYPE_2 = "2";   //dubbo 定时
    public static final String SERVICE_TYPE_3 = "3";   //shell 定时
    public static final String SERVICE_TYPE_4 = "4";   //hsf 定时
    /**
     * Kept as a string, so it is compared with string status values rather than an integer code.
     */
    public static final String HTTP_STATUS_CODE = "200";
    public static final Integer BATCH_STATUS_1 = 1;
    public static final Integer BATCH_STATUS_2 = 2;
    public static final Integer BATCH_STATUS_3 = 3;
    public static final Integer BATCH_STATUS_4 = 4;
}
