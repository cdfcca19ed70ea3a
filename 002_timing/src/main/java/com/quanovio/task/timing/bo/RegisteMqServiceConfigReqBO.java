package com.quanovio.task.timing.bo;

import com.quanovio.plugin.base.bo.ReqInfoBO;
import lombok.Data;

import java.io.Serializable;

/**
 * 类描述：Mq 服务注册 请求入参
 **/
@Data
public class RegisteMqServiceConfigReqBO extends ReqInfoBO implements Serializable {

    /**
     * All fields start null; accessKey, secretKey and mqPid get the same null from the Java
     * default without an explicit initializer.
     */
    private Long confId = null;  // 配置Id
    private String serviceId = null;  // 服务Id
    private String mqAddress = null;  // MQ 地址
    private String mqTopic = null;  // MQ topic
    private String mqTag = null;  // MQ tag
    private String objectClass = null;  // 实体类类路径
    private String orderBy = null;
    private String accessKey;       //  对应MQ中阿里的Producer 中的配置 ID
    private String secretKey;       //  对应MQ中阿里的Producer 中的配置 Key
    private String mqPid;           //  对应MQ中阿里的Producer 中的配置  用户账号
}
