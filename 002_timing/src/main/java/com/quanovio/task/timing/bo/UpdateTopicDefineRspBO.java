package com.quanovio.task.timing.bo;

import com.quanovio.plugin.base.bo.RspInfoBO;
import lombok.Data;

import java.io.Serializable;

/**
 * @ClassName : UpdateTopicDefineRspBO
 * @Description : 更新topic数据库配置返回参数
 */
@Data
public class UpdateTopicDefineRspBO extends RspInfoBO implements Serializable{
}
