/*
 * Response that adds a consumer service definition configuration id to the response fields
 * inherited from RspInfoBO.
 */
package com.quanovio.task.timing.bo;

import com.quanovio.plugin.base.bo.RspInfoBO;
import lombok.Data;

import java.io.Serializable;

@Data
public class AddTopicDefineRspBO extends RspInfoBO implements Serializable {

    /**
     * 消费服务定义配置id
     */
    private Long confId;

}
