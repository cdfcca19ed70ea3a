/*
 * Sets the status of a topic configuration after two checks, run in this order. The confId must
 * belong to the user group, and no batch task may be using the topic. Only confId and status are
 * written. Check failures and any thrown exception return code 8888 with a message.
 */
package com.quanovio.task.timing.service.impl;

import com.quanovio.task.timing.bo.UpdateTopicDefineStatusReqBO;
import com.quanovio.task.timing.bo.UpdateTopicDefineStatusRspBO;
import com.quanovio.task.timing.dao.BatchTaskDAO;
import com.quanovio.task.timing.dao.RtTopicConfDAO;
import com.quanovio.task.timing.dao.po.RtTopicConfPO;
import com.quanovio.task.timing.enums.DataStatusEnum;
import com.quanovio.task.timing.enums.TMSConfigResponseCodeEnum;
import com.quanovio.task.timing.service.UpdateTopicDefineStatusService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UpdateTopicDefineStatusServiceImpl implements UpdateTopicDefineStatusService {

    @Autowired
    private RtTopicConfDAO rtTopicConfDAO;

    @Autowired
    private BatchTaskDAO batchTaskDAO;

    /**
     * Returns the success code and description, or 8888 with a reason.
     */
    @Override
    public UpdateTopicDefineStatusRspBO updateTopicDefineStatus(UpdateTopicDefineStatusReqBO updateTopicDefineStatusReqBO) {
        UpdateTopicDefineStatusRspBO rspBO = new UpdateTopicDefineStatusRspBO();
        try {
            // A zero count means the confId is not in the caller's user group, so nothing is
            // updated.
            int count = rtTopicConfDAO.selectCountByConfId(updateTopicDefineStatusReqBO.getConfId(), updateTopicDefineStatusReqBO.getUserGroupId());
            if (count == 0) {
                rspBO.setRespCode("8888");
                rspBO.setRespDesc("所属用户组无此topic！");
                return rspBO;
            }
            // This in-use check is by confId alone, matching the one in the topic update service.
            int count1 = batchTaskDAO.selectInUseByTopicConfId(updateTopicDefineStatusReqBO.getConfId());
            if (count1 > 0) {
                rspBO.setRespCode("8888");
                rspBO.setRespDesc("该topic正在使用中，不可修改！");
                return rspBO;
            }
            // Only confId and status are set, so the selective update leaves the name and the
            // other columns as stored. The modified time is not touched here either.
            RtTopicConfPO rtTopicConfPO = new RtTopicConfPO();
            rtTopicConfPO.setConfId(updateTopicDefineStatusReqBO.getConfId());
            rtTopicConfPO.setStatus(updateTopicDefineStatusReqBO.getStatus());
            rtTopicConfDAO.updateByPrimaryKeySelective(rtTopicConfPO);

            if(updateTopicDefineStatusReqBO.getStatus().equals(DataStatusEnum.VALID.getCode())) {}
            rspBO.setRespCode(TMSConfigResponseCodeEnum.SUCCESS.getErrorCode());
            rspBO.setRespDesc("修改topic状态成功");
        } catch (Exception e) {
            rspBO.setRespCode("8888");
            rspBO.setRespDesc("修改topic状态失败");
        }
        return rspBO;
    }

}
