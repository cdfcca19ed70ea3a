package com.quanovio.task.timing.bo;

import com.quanovio.plugin.base.bo.RspInfoBO;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * @description 查询任务定义 响应信息Bo
 */
@Data
public class QueryTaskDefineByIdRspBO extends RspInfoBO implements Serializable {

    /**
     * 主键ID
     */
    private Long id;
    /**
     * 任务定义ID
     */
    private String taskDefId;
    /**
     * 服务主键
     */
    private Long serviceId;
    /**
     * 服务类型
     */
    private Integer serviceType;
    /**
     * 所属配置主键ID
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
     * 任务等级（0紧急，1加急，2普通，3延后，）
     */
    private Integer taskPriority;
    /**
     * 任务拆分字段
     */
    private String taskSplitField;
    /**
     * 任务拆分规则（1按条数，2按大小）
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
     * 用户组id
     */
    private Long userGroupId;
    /**
     * 工号
     */
    private String staffNo;
    /**
     * 创建时间
     */
    private Date createTime;
    /**
     * 修改时间
     */
    private Date modifiedTime;
    /**
     * 状态(0可用，1不可用，2草稿)  3刷新中 4 刷新失败  5 待刷新
     */
    private Integer status;
    /**
     * 文件身定义
     */
    private String fileBodyDefine;
    /**
     * 文件名
     */
    private String fileName;
    /**
     * 文件类型
     */
    private String fileType;
    /**
     * 文件身定义ID
     */
    private Long fileDefId;
    /**
     * 任务输出方式（1：输出到本地机器     2：输出到文件服务器 3:  输出到数据库  4:输出到kafka队列）
     */
    private Integer taskOutputType;
    /**
     * 任务输入方式（1：从共享机器读取     2: 从数据库读取 3：从共享文件服务器读取）
     */
    private Integer taskInputType;
    /**
     * 总分片数
     */
    private Integer shardingTotal;
}
