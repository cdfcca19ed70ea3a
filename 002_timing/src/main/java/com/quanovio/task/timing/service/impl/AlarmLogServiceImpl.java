/*
 * Runs a paged query of alarm logs filtered by business name, success flag and time range. The
 * result is returned as rows plus paging totals. A Page object built from the request's page
 * number and size is handed to the DAO alongside the filter PO.
 */
package com.quanovio.task.timing.service.impl;

import com.quanovio.plugin.base.bo.RspPageBO;
import com.quanovio.plugin.db.Page;
import com.quanovio.task.timing.bo.AlarmReqBO;
import com.quanovio.task.timing.bo.AlarmRspBO;
import com.quanovio.task.timing.constant.BusiConstants;
import com.quanovio.task.timing.constant.ExceptionCodeConstants;
import com.quanovio.task.timing.dao.AlarmLogDAO;
import com.quanovio.task.timing.dao.po.AlarmLogPO;
import com.quanovio.task.timing.service.AlarmLogService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AlarmLogServiceImpl implements AlarmLogService {

    @Autowired
    AlarmLogDAO  alarmLogDAO;

    @Override
    public RspPageBO<AlarmRspBO> queryAlarmLog(AlarmReqBO alarmReqBO) {
        RspPageBO<AlarmRspBO> rspPageBO = new RspPageBO<>();
        try {
            AlarmLogPO alarmLogPO = new AlarmLogPO();
            alarmLogPO.setBusinessName(alarmReqBO.getBusinessName());
            alarmLogPO.setIsSuccess(alarmReqBO.getIsSuccess());
            alarmLogPO.setStartTime(alarmReqBO.getStartTime());
            alarmLogPO.setEndTime(alarmReqBO.getEndTime());
            // The page object goes into the select together with the filter, and the totals below
            // are read back from it afterwards.
            Page<AlarmLogPO> page = new Page(alarmReqBO.getPageNo(), alarmReqBO.getPageSize());
            List<AlarmRspBO> list = alarmLogDAO.selectAlarmLog(page,alarmLogPO);
            rspPageBO.setRows(list);
            rspPageBO.setRespCode(BusiConstants.ALARM_LOG_QUERY_SUCCESS);
            rspPageBO.setRespDesc("查询topic成功");
            // The total count fills both recordsTotal and total, and the page number also comes
            // from the page object rather than the request.
            rspPageBO.setRecordsTotal(page.getTotalCount());
            rspPageBO.setTotal(page.getTotalCount());
            rspPageBO.setPageNo(page.getPageNo());
        } catch (Exception e) {
            // On failure the stack trace is printed and only the error code and message are set,
            // so rows and totals stay at their defaults.
            e.printStackTrace();
            rspPageBO.setRespCode(ExceptionCodeConstants.ALARM_LOG_QUERY_ERROR);
            rspPageBO.setRespDesc("查询topic失败");
        }
        return rspPageBO;
    }

}
