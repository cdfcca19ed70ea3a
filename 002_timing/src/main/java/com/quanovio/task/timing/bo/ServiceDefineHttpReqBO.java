/*
 * Carries the same HTTP service configuration as ServiceDefineHttpBO, except that the request and
 * response formats are fastjson JSONObject values instead of strings, and there is no status
 * field. Every field has explicit accessors, so @Data contributes only equals, hashCode and
 * toString. Equals and hashCode compare the two JSONObjects using their own equals and hashCode.
 */
package com.quanovio.task.timing.bo;

import com.alibaba.fastjson.JSONObject;
import lombok.Data;

import java.io.Serializable;

/**
 * Explicit accessors exist for all six fields, so Lombok generates no getters or setters here.
 */
@Data
public class ServiceDefineHttpReqBO  implements Serializable {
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
    private JSONObject reqCodeFormat;

    /**
     * 响应报文格式
     */
    private JSONObject rspCodeFormat;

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
    public JSONObject getReqCodeFormat(){
        // Returns the stored JSONObject reference itself, so any change the caller makes to it
        // shows up in this object.
        return this.reqCodeFormat;
    }

    /**
     * @return 响应报文格式
     */
    public JSONObject getRspCodeFormat(){
        return this.rspCodeFormat;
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
    public void setReqCodeFormat(JSONObject reqCodeFormat) {
        // Keeps the caller's JSONObject reference without copying it. Later edits to that object
        // change this one, and also change its hashCode.
        this.reqCodeFormat = reqCodeFormat;
    }

    /**
     * @param rspCodeFormat 响应报文格式
     */
    public void setRspCodeFormat(JSONObject rspCodeFormat) {
        // Stores the response format reference as given; null is accepted and is also the initial
        // value.
        this.rspCodeFormat = rspCodeFormat;
    }

}
