/*
 * Exposes one POST endpoint that pages through alarm log records. The JSON body is bound to an
 * AlarmReqBO and passed unchanged to AlarmLogService, and that service's paged result is returned
 * as the response.
 */
package com.quanovio.task.timing.web;

import com.quanovio.plugin.base.bo.RspPageBO;
import com.quanovio.task.timing.bo.AlarmReqBO;
import com.quanovio.task.timing.bo.AlarmRspBO;
import com.quanovio.task.timing.service.AlarmLogService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/timing/config")
public class AlarmLogController {

    @Autowired
    AlarmLogService alarmLogService;

    @RequestMapping(value = "/alarmLogQueryPage", method = RequestMethod.POST)
    public RspPageBO<AlarmRspBO> queryAlarmLog(@RequestBody AlarmReqBO alarmReqBO) {
        // Nothing is caught here, so any exception from the service reaches Spring's error
        // handling instead of a filled-in RspPageBO.
        return alarmLogService.queryAlarmLog(alarmReqBO);
    }

}
