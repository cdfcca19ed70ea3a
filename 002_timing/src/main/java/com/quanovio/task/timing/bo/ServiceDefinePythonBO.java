/*
 * Holds one Python service definition as a Lombok @Data bean: ids, address and ordering, plus
 * host, port, login, encoding and version fields.
 */
package com.quanovio.task.timing.bo;

import lombok.Data;

import java.io.Serializable;

/**
* python服务定义
*/
@Data
public class ServiceDefinePythonBO implements Serializable {

/**
*主键id
*/
    private Long confId = null;
/**
*服务id
*/
    private Long serviceId = null;
/**
*className
*/
    private String className = null;
    private String pythonObjname = null;
/**
*服务地址
*/
    private String pythonAddress = null;
/**
*orderBy
*/
    private String orderBy = null;

    private String pythonHost;
    /**
     * The port is a boxed Integer, so an unset port stays null instead of defaulting to 0.
     */
    private Integer pythonPort;
    private String pythonUserName;
    private String pythonPassword;
    private String pythonEncoding;
    private String pythonVersion;
}
