package com.quanovio.task.timing.bo;

import com.quanovio.plugin.base.bo.ReqInfoBO;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

import javax.validation.constraints.NotNull;

/**
 * @ClassName : UpdateTopicDefineReqBO
 * @Description : 主题修改请求
 */
@Data
public class UpdateTopicDefineReqBO extends ReqInfoBO implements Serializable{
    //主题id
    @NotNull
    private Long confId;
    //主题名称
    @NotNull
    private String topicName;
    //主题描述
    private String topicDesc;
    //生产者
    private String pid;
    //消费者
    private String cid;
    //标签
    private String tag;
    //用户组id
    @NotNull
    private Long userGroupId;
    //创建人工号
    private String staffNo;
    //创建时间
    private Date createTime;
    //修改时间
    private Date modifiedTime;
}
