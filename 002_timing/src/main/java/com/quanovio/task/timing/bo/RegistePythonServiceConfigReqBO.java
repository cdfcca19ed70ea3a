/*
 * Carries the settings for one Python-backed service: its serviceId, script path and object name,
 * and the host login and encoding used to run it, with Lombok @Data adding accessors.
 */
package com.quanovio.task.timing.bo;

import com.quanovio.plugin.base.bo.ReqInfoBO;
import lombok.Data;

import java.io.Serializable;

@Data
public class RegistePythonServiceConfigReqBO extends ReqInfoBO implements Serializable {

    private Long confId = null;

    /** 服务编码 */
    private String serviceId = null;

    /** 类名 */
    private String className = null;

    /** 链接python对象名 */
    private String pythonObjname = null;

    /** python文件路径 */
    private String pythonAddress = null;

    /** 排序字段 */
    private String orderBy = null;

    private String pythonHost;

    /**
     * Boxed, so an unset port stays null rather than 0.
     */
    private Integer pythonPort;

    private String pythonUserName;

    private String pythonPassword;

    private String pythonEncoding;

    private String pythonVersion;
}
