/*
 * Deletes one real-time task definition within a user group and reports the outcome in a response
 * object instead of throwing. It returns code 8888 with a message when the definition is not found
 * in that group or is in the valid state. Otherwise it deletes the definition and returns the
 * success code.
 */
package com.quanovio.task.timing.service.impl;

import com.quanovio.task.timing.bo.DeleteTaskDefineByIdReqBO;
import com.quanovio.task.timing.bo.DeleteTaskDefineByIdRspBO;
import com.quanovio.task.timing.dao.RtTaskDefineDAO;
import com.quanovio.task.timing.dao.po.RtTaskDefinePO;
import com.quanovio.task.timing.enums.DataStatusEnum;
import com.quanovio.task.timing.enums.TMSConfigResponseCodeEnum;
import com.quanovio.task.timing.service.DeleteTaskDefineByIdService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description 删除一个实时任务
 */
@Service("deleteTaskDefineByIdService")
public class DeleteTaskDefineByIdServiceImpl implements DeleteTaskDefineByIdService {

    @Autowired
    private RtTaskDefineDAO rtTaskDefineDAO;

    @Override
    public DeleteTaskDefineByIdRspBO deleteTaskDefineById(DeleteTaskDefineByIdReqBO deleteTaskDefineByIdReqBO) {
        DeleteTaskDefineByIdRspBO deleteTaskDefineByIdRspBO = new DeleteTaskDefineByIdRspBO();

        // The lookup uses both the id and the user group, so a definition owned by another group
        // is reported as missing rather than deleted.
        RtTaskDefinePO rtTaskDefinePO = rtTaskDefineDAO.selectByPrimaryKeyAndUserGroupId(deleteTaskDefineByIdReqBO.getTaskDefId(),deleteTaskDefineByIdReqBO.getUserGroupId());
        if(rtTaskDefinePO == null){
            deleteTaskDefineByIdRspBO.setRespCode("8888");
            deleteTaskDefineByIdRspBO.setRespDesc("用户组下无此任务定义！");
            return deleteTaskDefineByIdRspBO;
        }

        // Only the VALID code blocks deletion; every other status is allowed through.
        if(rtTaskDefinePO.getStatus().equals(DataStatusEnum.VALID.getCode())){
            deleteTaskDefineByIdRspBO.setRespCode("8888");
            deleteTaskDefineByIdRspBO.setRespDesc("任务定义为生效状态，不可删除！");
            return deleteTaskDefineByIdRspBO;
        }

        //TODO 是否需要检验所删除任务定义是否被其他地方使用，如何获取其他地方的使用情况

        rtTaskDefineDAO.deleteByPrimaryKeyAndUserGroupId(rtTaskDefinePO.getId(),deleteTaskDefineByIdReqBO.getUserGroupId());

        // Success is reported once the delete call returns. That delete is scoped to the same id
        // and user group as the lookup.
        deleteTaskDefineByIdRspBO.setRespCode(TMSConfigResponseCodeEnum.SUCCESS.getErrorCode());
        deleteTaskDefineByIdRspBO.setRespDesc("任务定义删除成功");

        return deleteTaskDefineByIdRspBO;
    }
}
