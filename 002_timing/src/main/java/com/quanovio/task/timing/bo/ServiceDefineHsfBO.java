/*
 * Holds one HSF call configuration, covering group, service, method, version, timeout and
 * parameter settings, and ties it to a parent service definition through serviceId. Getters and
 * setters are written by hand for every field except interfaceName. Lombok's @Data supplies the
 * accessors for interfaceName, plus equals, hashCode and toString over all ten fields.
 */
package com.quanovio.task.timing.bo;

import lombok.Data;

import java.io.Serializable;

/**
 * Lombok skips any accessor that already exists, so only getInterfaceName and setInterfaceName are
 * generated. Equals and hashCode still compare every field, including interfaceName.
 */
@Data
public class ServiceDefineHsfBO  implements Serializable {

    /**
     * 主键ID
     */
    private Long confId = null;

    /**
     * 服务定义主表ID
     */
    private Long       serviceId = null;

    /**
     * hsf分组名称
     */
    private String     groupName = null;
    /**
     * hsf服务名称
     */
    private String     serviceName = null;
    /**
     * 方法名
     */
    private String     methodName = null;
    /**
     * 版本号
     */
    private String     versionNo = null;

    /**
     * hsf调用超时时间
     */
    private Integer    timeOut = null;


    /**
     * 参数类型
     */
    private String     paramType = null;

    /**
     * 参数排序
     */
    private String     orderBy = null;

    /**
     * 接口类名
     */
    private String     interfaceName;



    /**
     * @return hsf接口参数配置主键ID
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
     * @return hsf分组名称
     */
    public String getGroupName(){
        return this.groupName;
    }

    /**
     * @return hsf服务名称
     */
    public String getServiceName(){
        return this.serviceName;
    }

    /**
     * @return 方法名
     */
    public String getMethodName(){
        return this.methodName;
    }

    /**
     * @return 版本号
     */
    public String getVersionNo(){
        return this.versionNo;
    }

    /**
     * @return hsf调用超时时间
     */
    public Integer getTimeOut(){
        // Returns the timeout exactly as stored. This is null when never set, because the field
        // starts as null and nothing supplies a default.
        return this.timeOut;
    }

    /**
     * @return 参数类型
     */
    public String getParamType(){
        // Returns the raw parameter type string; this class never parses, splits or checks it.
        return this.paramType;
    }


    /**
     * @return 参数排序
     */
    public String getOrderBy(){
        // Returns the raw ordering string unchanged, with no parsing in this class.
        return this.orderBy;
    }


    /**
     * @param confId hsf接口参数配置主键ID
     */
    public void setConfId(Long confId) {
        // Every setter here stores its argument directly, including null, with no range or format
        // checks on ids, timeouts or names.
        this.confId = confId;
    }

    /**
     * @param serviceId 服务定义主表ID
     */
    public void setServiceId(Long serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * @param groupName hsf分组名称
     */
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * @param serviceName hsf服务名称
     */
    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    /**
     * @param methodName 方法名
     */
    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    /**
     * @param versionNo 版本号
     */
    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    /**
     * @param timeOut hsf调用超时时间
     */
    public void setTimeOut(Integer timeOut) {
        this.timeOut = timeOut;
    }

    /**
     * @param paramType 参数类型
     */
    public void setParamType(String paramType) {
        this.paramType = paramType;
    }


    /**
     * @param orderBy 参数排序
     */
    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

}
