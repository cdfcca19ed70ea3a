/*
 * Topic row in a paged response: the config id, the topic's naming fields, the owning user group
 * and staff number, create and modified times, and status.
 */
package com.quanovio.task.timing.bo;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * topic分页查询返回
 */
@Data
public class QueryTopicListPageRspBO implements Serializable {

    private Long confId;

    private String topicName;

    private String topicDesc;

    private String pid;

    private String cid;

    private String tag;

    private Long userGroupId;

    private String staffNo;

    private Date createTime;

    private Date modifiedTime;

    private Integer status;
}
