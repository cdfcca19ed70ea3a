/*
 * Holds one stored configuration for running a Python script on a remote node: the script
 * location, the host, port and credentials used to reach it, the encoding and Python version, the
 * owning user group and staff number, timestamps and a status code.
 */
package com.quanovio.task.timing.dao.po;

import java.time.LocalDateTime;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field.
 */
@Data
public class PythonServiceConfigPO {


    /**
     * 主键id
     */
    private Long confId;


    private Long serviceId;

    /**
     * 父类名称
     */
    private String className;

    /**
     * 函数名称
     */
    private String pythonObjname;

    /**
     * 脚本存储地址
     */
    private String pythonAddress;

    /**
     * 执行节点host
     */
    private String pythonHost;

    /**
     * 执行节点端口
     */
    private Integer pythonPort;

    /**
     * 用户名称
     */
    private String pythonUserName;

    /**
     * 密码
     */
    private String pythonPassword;

    /**
     * 编码格式
     */
    private String pythonEncoding;

    /**
     * python版本号
     */
    private String pythonVersion;

    /**
     * 用户组ID
     */
    private Long userGroupId;

    /**
     * 用户工号id
     */
    private String staffNo;


    /**
     * LocalDateTime carries no time zone.
     */
    private LocalDateTime createTime;


    private LocalDateTime modifiedTime;


    private Integer status;



}
