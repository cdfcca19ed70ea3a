package com.quanovio.task.timing.bo;

import com.quanovio.plugin.base.bo.ReqInfoBO;
import lombok.Data;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

/**
 * mq服务定义 增删改查
 */
@Data
public class TopicDefineReqBO extends ReqInfoBO implements Serializable {

    /**
     * 主键id
     */
    @NotNull
    private Long confId ;
    /**
     * 租户Id
     */
    @NotNull
    private Long userGroupId;
}
