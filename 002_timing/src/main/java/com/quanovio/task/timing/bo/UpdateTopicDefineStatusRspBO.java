package com.quanovio.task.timing.bo;

import com.quanovio.plugin.base.bo.RspInfoBO;
import lombok.Data;

import java.io.Serializable;

/**
 * @ClassName : UpdateTopicDefineStatusRspBO
 * @Description : 主题状态修改返回
 */
@Data
public class UpdateTopicDefineStatusRspBO extends RspInfoBO implements Serializable {
}
