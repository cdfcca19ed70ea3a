package com.quanovio.task.timing.bo;

import com.quanovio.plugin.base.bo.RspBooleanBO;
import lombok.Data;

import java.io.Serializable;

/**
 * @ClassName : UpdateTaskDefineByIdRspBO
 * @Description : 定时任务配置修改返回
 */
@Data
public class UpdateTaskDefineByIdRspBO extends RspBooleanBO implements Serializable {
}
