/*
 * Carries the request fields for defining a scheduled business job: split settings, cron
 * expression, data-scope rule, status, alarm contacts and retry/timeout options, along with the
 * paging fields inherited from ReqPageBO. Lombok generates all accessors, and bean validation
 * rejects a request whose userGroupId is null when it is run.
 */
package com.quanovio.task.timing.bo;

import com.quanovio.plugin.base.bo.ReqPageBO;

import java.util.Date;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class BusinessDefineReqBO extends ReqPageBO {
    /**
     * Keep this constant unchanged, or previously serialized instances will fail to deserialize
     * with an InvalidClassException.
     */
    private static final long serialVersionUID = 913413645134307536L;

    /**
     * 主键
     */
    private Long businessId;

    /**
     * 服务id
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
     * 业务类型 0 自有业务 1 第三方业务
     */
    private String businessType;

    /**
     * 创建时间
     */
    private Date createDate;

    /**
     * 最后更新时间
     */
    private Date lastData;

    /**
     * 拆分规则
     */
    private String splitRule;

    /**
     * 拆分数量
     */
    private Integer splitTotal;

    /**
     * 参数
     */
    private String businessPara;

    /**
     * 执行规则
     */
    private String cronExpression;

    /**
     * 登录态类型（1:SystemCode;2:clientId+tenantId）
     */
    private String dataScopeType;

    /**
     * 规则：例如clientId:tenantId
     */
    private String dataRule;

    /**
     * 可分片数目
     */
    private String splitNum;

    /**
     * 业务状态（10:正常，20:挂起，30:结束）
     */
    private Integer businessStatus;

    /**
     * 用户组id
     */
    @NotNull
    private Long userGroupId;

    /**
     * 操作员
     */
    private String staffNo;

    /**
     * 主键
     */
    private String id;

    /**
     * 告警等级0：提醒 1：事故
     */
    private String alarmType;

    /**
     * 收取短信的电话号
     */
    private String phoneNumber;

    /**
     * 联系人
     */
    private String contacts;

    /**
     * 是否失败超时重试 0：不重试 1：重试
     */
    private Integer isRetry;

    /**
     * 超时等待时间(单位：分钟)
     */
    private Integer timeout;

    /**
     * 重试次数 默认0
     */
    private Integer retryCount;
}
