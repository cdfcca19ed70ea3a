/*
 * Paged list query for service definitions that adds optional name and type filters to the paging
 * fields inherited from ReqPage.
 */
package com.quanovio.task.timing.bo;

import com.quanovio.plugin.base.bo.ReqPage;
import lombok.Data;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

/**
 * 服务定义 查询列表ReqBO
 */
@Data
public class QueryServiceDefineListPageReqBO extends ReqPage implements Serializable {

    @NotNull
    private Long userGroupId;

    /**
     * NotBlank rejects null, empty and whitespace-only staff numbers.
     */
    @NotBlank
    private String staffNo;
    //服务名称
    private String serviceName;
    //服务类型
    private String serviceType;

}
