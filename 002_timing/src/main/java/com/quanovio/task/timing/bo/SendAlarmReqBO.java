/*
 * Alarm request type adding no fields to the inherited ReqInfoBO.
 */
package com.quanovio.task.timing.bo;

import com.quanovio.plugin.base.bo.ReqInfoBO;
import lombok.Data;

import java.io.Serializable;

@Data
public class SendAlarmReqBO extends ReqInfoBO implements Serializable {

}
