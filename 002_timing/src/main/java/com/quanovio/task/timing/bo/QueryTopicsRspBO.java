/*
 * Response object carrying a list of topic entries alongside the inherited response info fields.
 */
package com.quanovio.task.timing.bo;

import com.quanovio.plugin.base.bo.RspInfoBO;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class QueryTopicsRspBO extends RspInfoBO implements Serializable {
    List<QueryTopicBO> queryTopicBOs;
}
