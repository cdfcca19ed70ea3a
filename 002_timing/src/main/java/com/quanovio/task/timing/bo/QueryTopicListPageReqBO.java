package com.quanovio.task.timing.bo;

import com.quanovio.plugin.base.bo.ReqPageBO;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

import javax.validation.constraints.NotNull;

/**
 * @description Topic分页 查询请求BO
 */
@Data
public class QueryTopicListPageReqBO extends ReqPageBO implements Serializable {

    /**
     * 所属配置主键
     */
    private Long confId;
    /**
     * Topic名称
     */
    private String topicName;
    /**
     * Topic描述
     */
    private String topicDesc;
    /**
     * 阿里生产组
     */
    private String pid;
    /**
     * 阿里云消费组
     */
    private String cid;
    /**
     * 阿里云tag
     */
    private String tag;
    /**
     * 用户组ID
     */
    @NotNull
    private Long userGroupId;
    /**
     * 工号
     */
    private String staffNo;
    /**
     * 开始创建时间
     */
    private Date startCreateTime;
    /**
     * 结束创建时间
     */
    private Date endCreateTime;
    /**
     * 状态（0：可用，1:不可用）
     */
    private Integer status;
}
