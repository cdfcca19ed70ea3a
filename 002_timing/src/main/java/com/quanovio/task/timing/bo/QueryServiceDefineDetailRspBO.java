package com.quanovio.task.timing.bo;

import com.quanovio.plugin.base.bo.RspInfoBO;
import lombok.Data;

import java.io.Serializable;

/**
 * 服务定义 查询 Rsp
 */
@Data
public class QueryServiceDefineDetailRspBO extends RspInfoBO implements Serializable {

    //服务id
    private Long serviceId;
    //服务名称
    private String serviceName;
    //服务描述
    private String serviceDesc;
    //服务类型
    private Integer serviceType;
    //服务类型描述
    private String serviceTypeDesc;
    //创建时间
    private String createTime;
    //修改时间
    private String modifiedTime;
    //状态
    private String status;

    //HTTP配置
    private ServiceDefineHttpBO httpConfig;
    //HSF配置
    private ServiceDefineHsfBO hsfConfig;
    //Python配置
    private ServiceDefinePythonBO pythonConfig;
    //Shell配置
    private ServiceDefineShellBO shellConfig;
    //MQ配置
    private ServiceDefineMqBO mqConfig;

}
