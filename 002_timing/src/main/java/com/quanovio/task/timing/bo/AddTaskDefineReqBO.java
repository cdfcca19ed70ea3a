package com.quanovio.task.timing.bo;

import com.quanovio.plugin.base.bo.ReqInfo;
import lombok.Data;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

@Data
public class AddTaskDefineReqBO extends ReqInfo implements Serializable {

    /**
     * 任务定义编号（新增）
     */
    @NotNull
    private String taskDefId;
    /**
     * 服务编号（新增）（必传）
     */
    @NotNull
    private Long serviceId;
    /**
     * 服务类型（新增）0:消费 1:数据同步 2:文件 3:定时 4:离散 5:应急
     */
    private Integer serviceType;
    /**
     * 消费服务定义配置id（新增）（文件为null）（必传）
     */
    private Long confId;
    /**
     * 任务名称（新增）
     */
    private String taskName;
    /**
     * 任务描述（新增）
     */
    private String taskDesc;
    /**
     * 任务优先级
     */
    private Integer taskPriority;
    /**
     * 任务拆分字段
     */
    private String taskSplitField;
    /**
     * 任务拆分规则
     */
    private Integer taskSplitRule;
    /**
     * 任务拆分最大值
     */
    private Integer taskSplitMaxSize;
    /**
     * 任务拆分值
     */
    private String taskSplitValue;
    /**
     * 用户组id（文件）（必传）
     */
    private Long userGroupId;
    /**
     * 操作人id（新增）
     */
    private String staffNo;
    /**
     * 文件体定义json（文件）（必传）
     */
    private String fileBodyDefine;
    /**
     * 模板名称（文件）
     */
    private String fileName;
    /**
     * 模板类型（文件）rar zip xls xlsx csv
     */
    private String fileType;
    /**
     * 任务输出 0:无操作 1 输出文件
     */
    private Integer taskOutputType;
    /**
     * 任务输入 0:无操作 1 输入文件 2 输入字典
     */
    private Integer taskInputType;
    /**
     * 分片总数（文件任务）
     */
    private Integer shardingTotal;

}
