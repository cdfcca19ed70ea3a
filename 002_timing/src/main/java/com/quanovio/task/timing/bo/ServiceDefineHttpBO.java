/*
 * Holds one HTTP service configuration: an address, a request type, request and response formats
 * kept as plain strings, and a status, all linked to a parent definition by serviceId. Each field
 * has hand-written accessors, so Lombok's @Data adds only equals, hashCode and toString. Unlike
 * ServiceDefineHttpReqBO, the formats here are unparsed text.
 */
package com.quanovio.task.timing.bo;

import lombok.Data;

import java.io.Serializable;

@Data
public class ServiceDefineHttpBO  implements Serializable {
    /**
     * 主键ID
     */
    private Long confId;

    /**
     * 服务定义主表ID
     */
    private Long serviceId;

    /**
     * http地址
     */
    private String serviceAddress;

    /**
     * 请求类型
     */
    private String requestType;

    /**
     * 请求报文格式
     */
    private String reqCodeFormat;

    /**
     * 响应报文格式
     */
    private String rspCodeFormat;

    /**
     * 服务状态
     */
    private Integer status;

    /**
     * @return 服务配置主键ID
     */
    public Long getConfId(){
        return this.confId;
    }

    /**
     * @return 服务定义主表ID
     */
    public Long getServiceId(){
        return this.serviceId;
    }

    /**
     * @return http地址
     */
    public String getServiceAddress(){
        return this.serviceAddress;
    }

    /**
     * @return 请求类型
     */
    public String getRequestType(){
        return this.requestType;
    }

    /**
     * @return 请求报文格式
     */
    public String getReqCodeFormat(){
        // Returns the raw format string. Nothing here checks that it is valid JSON or any other
        // syntax.
        return this.reqCodeFormat;
    }

    /**
     * @return 响应报文格式
     */
    public String getRspCodeFormat(){
        return this.rspCodeFormat;
    }

    /**
     * @return 服务状态
     */
    public Integer getStatus(){
        // Status is a nullable Integer, and this class enforces no allowed values.
        return this.status;
    }

    /**
     * @param confId 服务配置主键ID
     */
    public void setConfId(Long confId) {
        this.confId = confId;
    }

    /**
     * @param serviceId 服务定义主表ID
     */
    public void setServiceId(Long serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * @param serviceAddress http地址
     */
    public void setServiceAddress(String serviceAddress) {
        this.serviceAddress = serviceAddress;
    }

    /**
     * @param requestType 请求类型
     */
    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    /**
     * @param reqCodeFormat 请求报文格式
     */
    public void setReqCodeFormat(String reqCodeFormat) {
        this.reqCodeFormat = reqCodeFormat;
    }

    /**
     * @param rspCodeFormat 响应报文格式
     */
    public void setRspCodeFormat(String rspCodeFormat) {
        this.rspCodeFormat = rspCodeFormat;
    }

    /**
     * @param status 服务状态
     */
    public void setStatus(Integer status) {
        // All setters assign directly without checks, so null or empty values pass through
        // unchanged.
        this.status = status;
    }
}
