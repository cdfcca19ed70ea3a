/*
 * Holds the connection settings for a shell service: host, port, credentials, encoding, status and
 * a free-text remark.
 */
package com.quanovio.task.timing.bo;

import java.io.Serializable;

import lombok.Data;

@Data
public class ZkShellServiceConfigBO implements Serializable {
    private String shellAddress;
    private String shellHost;
    /**
     * The port is an Integer, so it is null when it is not set.
     */
    private Integer shellPort;
    private String shellUserName;
    private String shellPassword;
    private String shellEncoding;
    private Integer status;
    private String remark;
}
