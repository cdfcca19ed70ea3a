/*
 * Holds one shell service definition as a serializable Lombok @Data bean, pairing ids, address and
 * ordering with host, port, login and encoding fields.
 */
package com.quanovio.task.timing.bo;

import lombok.Data;

import java.io.Serializable;

@Data
public class ServiceDefineShellBO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long confId = null;
    private Long serviceId = null;
    private String shellAddress = null;
    private String orderBy = null;

    private String shellHost;
    /**
     * The port is boxed, so an unset port reads as null rather than 0.
     */
    private Integer shellPort;
    private String shellUserName;
    private String shellPassword;
    private String shellEncoding;
}
