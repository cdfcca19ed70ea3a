/*
 * Holds the filter fields for a paged query over business definitions. Lombok's @Data generates
 * the getters, setters, equals, hashCode and toString, and the paging fields come from ReqPageBO.
 */
package com.quanovio.task.timing.bo;

import com.quanovio.plugin.base.bo.ReqPageBO;

import java.util.Date;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class BusinessDefineReqPageBO extends ReqPageBO {

    /**
     * A fixed id keeps serialized instances readable after recompiling, as long as the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = 3747710263731686519L;

    private Long businessId;

    private String serviceId;

    private String businessName;

    private String businessDesc;

    private String businessType;

    private Date createDate;

    private Date lastData;

    private String splitRule;

    private Integer splitTotal;

    private String businessPara;

    private String cronExpression;

    private String dataScopeType;

    private String dataRule;

    private String splitNum;

    private Integer businessStatus;

    private String serviceName;

    private String serviceType;

    @NotNull
    private Long userGroupId;
}
