/*
 * Holds one batch task row: its total, success and failure counts, status, source file, data scope
 * codes, operator, timestamps and business data JSON. Lombok's @Data generates the getters,
 * setters, equals, hashCode and toString.
 */
package com.quanovio.task.timing.dao.po;

import lombok.Data;

import java.time.LocalDateTime;

@Data
public class BatchTaskPO {
    private String batchTaskId;
    private Long serviceId;
    private String taskDefId;
    private Long taskTotal;
    private Long taskSuccessTotal;
    private Long taskFailTotal;
    private Integer taskStatus;
    private String fileName;
    private String fileAdress;
    private String dataScopeType;
    private String provinceCode;
    private String areaCode;
    private String countyCode;
    private String chnlCode;
    private String operStaffNo;
    private String operDepartCode;
    private LocalDateTime createTime;
    private LocalDateTime modifiedTime;
    private String busiDataJson;
    private Long userGroupId;

}
