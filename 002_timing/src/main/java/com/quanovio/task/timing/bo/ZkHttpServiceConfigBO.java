package com.quanovio.task.timing.bo;

import lombok.Data;

import java.io.Serializable;

/**
 * @ClassName : ZkHttpServiceConfigBO
 * @Description : ZK中取出的HTTP服务配置信息实体对象
 */
@Data
public class ZkHttpServiceConfigBO implements Serializable{

    /**
     * http服务地址
     * urlPath
     */
    private String serviceAddress;

    /**
     * 请求格式 (0：form模式 1：json)
     * requestType
     */
    private Integer requestType;

    /**
     * 请求报文格式
     * reqCodeFormat
     */
    private String reqCodeFormat;

    /**
     * 响应报文格式
     * rspCodeFormat
     */
    private String rspCodeFormat;

    /**
     * 服务是否可用 (0:不可用 1:可用)
     * status
     */
    private Integer status;
}
