/*
 * Alarm response type adding no fields to the inherited RspInfoBO.
 */
package com.quanovio.task.timing.bo;

import com.quanovio.plugin.base.bo.RspInfoBO;
import lombok.Data;

import java.io.Serializable;

@Data
public class SendAlarmRspBO extends RspInfoBO implements Serializable {


}
