/*
 * Contract for changing the status of a service definition; the result is a generic RspInfoBO.
 */
package com.quanovio.task.timing.service;

import com.quanovio.plugin.base.bo.RspInfoBO;
import com.quanovio.task.timing.bo.UpdateServiceDefineStatusReqBO;

public interface UpdateServiceDefineStatusService {


    RspInfoBO updateServiceDefineStatus(UpdateServiceDefineStatusReqBO updateServiceDefineStatusReqBO);
}
