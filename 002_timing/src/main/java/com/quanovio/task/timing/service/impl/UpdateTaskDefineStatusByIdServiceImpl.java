/*
 * Changes the status of a task definition unless a batch task still references it for the user
 * group. The check runs first, and only then is a selective update by id issued.
 */
package com.quanovio.task.timing.service.impl;

import com.quanovio.task.timing.bo.UpdateTaskDefineStatusByIdReqBO;
import com.quanovio.task.timing.bo.UpdateTaskDefineStatusByIdRspBO;
import com.quanovio.task.timing.dao.BatchTaskDAO;
import com.quanovio.task.timing.dao.RtTaskDefineDAO;
import com.quanovio.task.timing.dao.po.RtTaskDefinePO;
import com.quanovio.task.timing.enums.TMSConfigResponseCodeEnum;
import com.quanovio.task.timing.service.UpdateTaskDefineStatusByIdService;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 修改任务定义状态
 */
@Service
public class UpdateTaskDefineStatusByIdServiceImpl implements UpdateTaskDefineStatusByIdService {

    @Autowired
    private BatchTaskDAO batchTaskDAO;

    @Autowired
    private RtTaskDefineDAO rtTaskDefineDAO;

    /**
     * Returns 8888 with an in-use message, or the success code with a success description.
     */
    @Override
    public UpdateTaskDefineStatusByIdRspBO updateTaskDefineStatusById(UpdateTaskDefineStatusByIdReqBO updateTaskDefineStatusByIdReqBO) {
        UpdateTaskDefineStatusByIdRspBO rspBO = new UpdateTaskDefineStatusByIdRspBO();
        int count = batchTaskDAO.selectCountByTaskDefId(updateTaskDefineStatusByIdReqBO.getTaskDefId(), updateTaskDefineStatusByIdReqBO.getUserGroupId());
        if (count > 0) {
            rspBO.setRespCode("8888");
            rspBO.setRespDesc("该任务定义正在使用，不可修改！");
            return rspBO;
        }
        // Only status, taskDefId, userGroupId, modified time and id are set, so the selective
        // update changes just those columns on the row matched by id. Name, split settings and the
        // other columns keep their stored values.
        RtTaskDefinePO rtTaskDefinePO = new RtTaskDefinePO();
        rtTaskDefinePO.setStatus(updateTaskDefineStatusByIdReqBO.getStatus());
        rtTaskDefinePO.setTaskDefId(updateTaskDefineStatusByIdReqBO.getTaskDefId());
        rtTaskDefinePO.setUserGroupId(updateTaskDefineStatusByIdReqBO.getUserGroupId());
        rtTaskDefinePO.setModifiedTime(new Date());
        rtTaskDefinePO.setId(updateTaskDefineStatusByIdReqBO.getId());
        rtTaskDefineDAO.updateByPrimaryKeySelective(rtTaskDefinePO);
        rspBO.setRespCode(TMSConfigResponseCodeEnum.SUCCESS.getErrorCode());
        rspBO.setRespDesc("更新状态成功");
        return rspBO;
    }
}
