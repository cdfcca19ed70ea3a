/*
 * Carries the settings for one shell-script service: its serviceId, the script path, and the host
 * login and encoding used to run it, with Lombok @Data adding accessors.
 */
package com.quanovio.task.timing.bo;

import com.quanovio.plugin.base.bo.ReqInfoBO;
import lombok.Data;

import java.io.Serializable;

@Data
public class RegisteShellServiceConfigReqBO extends ReqInfoBO implements Serializable {

    private Long confId = null;

    /** 服务编码 */
    private String serviceId = null;

    /** shell文件路径 */
    private String shellAddress = null;

    /** 排序字段 */
    private String orderBy = null;

    private String shellHost;

    /**
     * Boxed, so an unset port stays null, not 0.
     */
    private Integer shellPort;

    private String shellUserName;

    private String shellPassword;

    private String shellEncoding;
}
