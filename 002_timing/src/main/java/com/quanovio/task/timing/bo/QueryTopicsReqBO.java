package com.quanovio.task.timing.bo;

import com.quanovio.plugin.base.bo.ReqInfo;
import lombok.Data;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

/**
 * @description 全量查询
 */
@Data
public class QueryTopicsReqBO extends ReqInfo implements Serializable {

    /**
     * 用户组ID
     */
    @NotNull
    private Long userGroupId;
}
