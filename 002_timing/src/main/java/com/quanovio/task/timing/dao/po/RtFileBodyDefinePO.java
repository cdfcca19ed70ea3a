/*
 * One column definition of a real-time task file, tied to its file rule by fileDefId: position,
 * code, type, name and whether it is required.
 */
package com.quanovio.task.timing.dao.po;

import lombok.Data;

import java.util.Date;

/**
 * 实时任务文件体定义，表 t_rt_file_body_define
 */
@Data
public class RtFileBodyDefinePO {
    private Long id;
    private Long fileDefId;
    private Integer columnId;
    private String columnsCode;
    private String columnsType;
    private Integer isMust;
    private String columnsName;
    private Long userGroupId;
    private String staffNo;
    private Date createTime;
    private Integer status;
}
