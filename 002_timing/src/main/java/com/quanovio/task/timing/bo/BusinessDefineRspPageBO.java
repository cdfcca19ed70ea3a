/*
 * Carries one business definition back to the caller as a page-result row, joining the business's
 * schedule (cron expression), data-splitting, alarm and retry settings with the name and type of
 * its owning service. Lombok @Data generates the getters, setters, toString, equals and hashCode,
 * and the class inherits the common response fields of RspInfoBO.
 */
package com.quanovio.task.timing.bo;

import com.quanovio.plugin.base.bo.RspInfoBO;

import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * With callSuper set to false, the generated equals and hashCode compare only the fields declared
 * here, so two rows that differ only in inherited RspInfoBO fields count as equal.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class BusinessDefineRspPageBO extends RspInfoBO {
    private static final long serialVersionUID = 8528758168837191013L;
    /**
     * 业务编码
     */
    private Long businessId;
    /**
     * 服务标识
     */
    private Long serviceId;
    /**
     * 业务名称
     */
    private String businessName;
    /**
     * 业务描述
     */
    private String businessDesc;

    /**
     * 业务类型：0：按文件处理，1：按文件ID处理，2：按业务规则处理
     */
    private String businessType;
    /**
     * 业务创建日期
     */
    private String createDate;

    /**
     * createDate is held as text, while this value is a Date, so the two need different handling
     * when formatted or compared.
     */
    private Date lastData;

    /**
     * 分割规则
     */
    private String splitRule;
    /**
     * 最大分表数量（mongdb多文件业务类型需要）
     */
    private Integer splitTotal;
    /**
     * 业务参数
     */
    private String businessPara;
    /**
     * Cron表达式
     */
    private String cronExpression;
    /**
     * 业务类型范围
     */
    private String dataScopeType;
    /**
     * 规则实例化对象名称
     */
    private String dataRule;
    /**
     * 分割字符串
     */
    private String splitNum;
    /**
     * 业务状态
     */
    private Integer businessStatus;

    private String businessStatusName;

    private String serviceName;
    /**
     * 服务类型
     */
    private String serviceType;
    /**
     * 告警类型
     */
    private String alarmType;
    /**
     * 告警手机号
     */
    private String phoneNumber;
    /**
     * 告警邮件
     */
    private String contacts;
    /**
     * 是否重试
     */
    private Integer isRetry;
    /**
     * 超时时间
     */
    private Integer timeout;
    /**
     * 重试次数
     */
    private Integer retryCount;
}
