/*
 * Topic entry for a drop-down list: its config id, name, description, identifiers, tag and status.
 */
package com.quanovio.task.timing.bo;

import lombok.Data;

import java.io.Serializable;

/**
 * topic下拉列表项
 */
@Data
public class QueryTopicBO implements Serializable {

    private Long confId;

    private String topicName;

    private String topicDesc;

    private String pid;

    private String cid;

    private String tag;

    private Integer status;
}
