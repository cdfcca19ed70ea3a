package com.quanovio.task.timing.bo;

import com.quanovio.plugin.base.bo.RspInfoBO;

import java.io.Serializable;

/**
 * @ClassName : UpdateTaskDefineStatusByIdRspBO
 * @Description : 根据id修改任务配置的状态响应bo
 */
public class UpdateTaskDefineStatusByIdRspBO extends RspInfoBO implements Serializable {

}
