package com.quanovio.task.timing.bo;

import lombok.Data;

import java.io.Serializable;

/**
 * @ClassName : ZkMqServiceConfigBO
 * @Description : ZK中取出的MQ服务配置信息实体对象
 */
@Data
public class ZkMqServiceConfigBO implements Serializable{
    /**
     * mq地址
     */
    private String mqAddress;

    /**
     * mq主题名称
     * topic
     */
    private String mqTopic;

    /**
     * mq标签
     * tag
     */
    private String mqTag;

    /**
     * mq类型(0：RocketMQ 1：彩虹桥mq)
     * mqClass
     */
    private String objectClass;

    /**
     * 当objectClass值为1时，取提供者组名的拼接的值
     * mqPid
     */
    private String mqPid;

    /**
     * 彩虹桥mq的ak，默认为空
     * ak
     */
    private String accessKey;

    /**
     * 彩虹桥mq的sk，默认为空
     * sk
     */
    private String secretKey;

    /**
     * 服务是否可用 (0:不可用 1:可用)
     * mqStatus
     */
    private Integer status;
}
