/*
 * Holds the connection settings for a Python service: host, port, address, credentials, encoding,
 * version and status. Lombok's @Data generates the accessors, equals, hashCode and toString.
 */
package com.quanovio.task.timing.bo;

import java.io.Serializable;

import lombok.Data;

@Data
public class ZkPythonServiceConfigBO implements Serializable {
    private String className;
    private String pythonObjname;
    private String pythonAddress;
    private String pythonHost;
    /**
     * The port is an Integer rather than an int, so it stays null when it is not set.
     */
    private Integer pythonPort;
    private String pythonUserName;
    private String pythonPassword;
    private String pythonEncoding;
    private String pythonVersion;
    private Integer status;
}
