/*
 * File rule of a real-time task, keyed by fileDefId and linked to its task by taskDefId, with file
 * name, type and body.
 */
package com.quanovio.task.timing.dao.po;

import lombok.Data;

import java.util.Date;

/**
 * 实时任务文件规则，表 t_rt_file_rule
 */
@Data
public class RtFileRulePO {
    private Long fileDefId;
    private String taskDefId;
    private String fileName;
    private String fileType;
    private String fileBody;
    private Long userGroupId;
    private String staffNo;
    private Date createTime;
    private Integer status;
}
