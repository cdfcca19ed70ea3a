/*
 * Holds one message-queue service definition as a Lombok @Data bean, so getters, setters, equals,
 * hashCode and toString are generated for every field.
 */
package com.quanovio.task.timing.bo;

import lombok.Data;

import java.io.Serializable;

/**
* mq服务定义 通用
*/
@Data
public class ServiceDefineMqBO implements Serializable {

    /**
     * Fixed serialization version; if fields change and this stays 1L, older serialized copies
     * still deserialize, with missing fields left null.
     */
    private static final long serialVersionUID = 1L;

/**
*主键id
*/
    private Long confId = null;
/**
*服务id
*/
    private Long serviceId = null;
/**
*服务地址
*/
    private String mqAddress = null;
    private String mqTopic = null;
    private String mqTag = null;
    private String objectClass = null;
    private String orderBy = null;

    private String accessKey;
    private String secretKey;
    private String mqPid;

}
