package com.quanovio.task.timing.dao.po;

import java.util.Date;

import lombok.Data;

@Data
public class RtTaskDefinePO {


    /**
     * Long id, distinct from the String taskDefId below.
     */
    private Long id;

    /**
     * 任务定义 ID
     */
    private String taskDefId;

    /**
     * 服务定义 ID
     */
    private Long serviceId;

    /**
     * 服务类型:1、json模式；2、python；3、uri协议远程调用；4、shell；
     */
    private Integer serviceType;

    /**
     * 配置Id
     */
    private Long confId;

    /**
     * 任务名称
     */
    private String taskName;

    /**
     * 任务描述
     */
    private String taskDesc;

    /**
     * 调度任务优先级（1低 5高）
     */
    private Integer taskPriority;

    /**
     * 拆分字段名称，可用于统计 sql 的字段或者是 jsonpath
     */
    private String taskSplitField;

    /**
     * 拆分规则：-1 不拆分，不指定拆分字段；0 时间拆分（默认）；1枚举拆分
     */
    private Integer taskSplitRule;

    /**
     * 拆分的最大拆分数量（0 不拆分，按照实例的数量和当前时间，拆分），按枚举拆分时 -1 代表不限制最大拆分数量
     */
    private Integer taskSplitMaxSize;

    /**
     * 枚举拆分时，拆分的枚举值，多个以“，”分割
     */
    private String taskSplitValue;

    /**
     * 用户组ID
     */
    private Long userGroupId;

    /**
     * 用户工号id
     */
    private String staffNo;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 最后修改时间
     */
    private Date modifiedTime;

    /**
     * 删除标志（0启用，1删除，2禁用，3草稿）
     */
    private Integer status;

    /**
     * 任务的输出方式: 1、 直接输出 ；2、Hive ；3、文件
     */
    private Integer taskOutputType;

    /**
     * 任务输入类型：1、删除数据（时间） 2、全表删除 3、更新数据
     */
    private Integer taskInputType;

    /**
     * 拆分任务(子任务)的总量
     */
    private Integer shardingTotal;


}
