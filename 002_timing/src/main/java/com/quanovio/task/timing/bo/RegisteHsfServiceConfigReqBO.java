/*
 * Request object holding what is needed to register an HSF service call: service id, group,
 * implementing class, method, version, timeout and parameter type, plus the inherited request
 * info.
 */
package com.quanovio.task.timing.bo;

import com.quanovio.plugin.base.bo.ReqInfoBO;
import lombok.Data;

import java.io.Serializable;

/**
 * 类描述：Hsf 服务注册 请求入参
 **/
@Data
public class RegisteHsfServiceConfigReqBO extends ReqInfoBO implements Serializable {

    /**
     * Every field here starts as null; the explicit initializers match Java's default for object
     * fields.
     */
    private Long confId = null;  // 配置Id
    private String serviceId = null;  // 服务Id
    private String groupName = null;  // 组名称
    private String serviceName = null;  // 实现类类路径
    private String methodName = null;  // 方法名称
    private String versionNo = null;  // 版本号
    private Integer timeOut = null;  // 超时时间
    private String paramType = null;  // 提供者的reqAttr写入的参数类型
    private String orderBy = null;
    private String interfaceName;
}
