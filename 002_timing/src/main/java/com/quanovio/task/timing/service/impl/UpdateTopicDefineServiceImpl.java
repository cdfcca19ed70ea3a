/*
 * Updates a topic configuration after three checks, run in this order. The topic name must not be
 * taken, the confId must belong to the user group, and no batch task may be using the topic. Every
 * failure, including any exception thrown along the way, returns code 8888 with a message.
 */
package com.quanovio.task.timing.service.impl;

import com.quanovio.task.timing.bo.UpdateTopicDefineReqBO;
import com.quanovio.task.timing.bo.UpdateTopicDefineRspBO;
import com.quanovio.task.timing.dao.BatchTaskDAO;
import com.quanovio.task.timing.dao.RtTopicConfDAO;
import com.quanovio.task.timing.dao.po.RtTopicConfPO;
import com.quanovio.task.timing.enums.TMSConfigResponseCodeEnum;
import com.quanovio.task.timing.service.UpdateTopicDefineService;

import java.util.Date;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 修改topic定义
 */
@Service
public class UpdateTopicDefineServiceImpl implements UpdateTopicDefineService {

    @Autowired
    private RtTopicConfDAO rtTopicConfDAO;

    @Autowired
    private BatchTaskDAO batchTaskDAO;

    /**
     * Everything runs inside one try, so the caller gets a response object and never an exception.
     */
    @Override
    public UpdateTopicDefineRspBO updateTopicDefine(UpdateTopicDefineReqBO updateTopicDefineReqBO) {
        UpdateTopicDefineRspBO rspBO = new UpdateTopicDefineRspBO();
        try {
            // The count is taken by confId, user group and topic name together, and any positive
            // count rejects the request as a duplicate name.
            int count = rtTopicConfDAO.queryCountByConfId(updateTopicDefineReqBO.getConfId(), updateTopicDefineReqBO.getUserGroupId(), updateTopicDefineReqBO.getTopicName());
            if (count > 0) {
                rspBO.setRespCode("8888");
                rspBO.setRespDesc("该topicName已存在！");
                return rspBO;
            }
            // A zero count means the user group has no topic with this confId.
            int count1 = rtTopicConfDAO.selectCountByConfId(updateTopicDefineReqBO.getConfId(), updateTopicDefineReqBO.getUserGroupId());
            if (count1 == 0) {
                rspBO.setRespCode("8888");
                rspBO.setRespDesc("所属用户组无此topic！");
                return rspBO;
            }

            // The in-use query takes only the confId, not the user group.
            int count2 = batchTaskDAO.selectInUseByTopicConfId(updateTopicDefineReqBO.getConfId());
            if (count2 > 0) {
                rspBO.setRespCode("8888");
                rspBO.setRespDesc("该topic正在使用中，不可修改！");
                return rspBO;
            }
            RtTopicConfPO record = new RtTopicConfPO();
            // Properties with matching names are copied from the request. Any property the request
            // lacks stays null, so the selective update keeps its stored value.
            BeanUtils.copyProperties(updateTopicDefineReqBO, record);

            record.setModifiedTime(new Date());
            rtTopicConfDAO.updateByPrimaryKeySelective(record);

            rspBO.setRespCode(TMSConfigResponseCodeEnum.SUCCESS.getErrorCode());
            rspBO.setRespDesc("修改topic成功");
        } catch (Exception e) {
            rspBO.setRespCode("8888");
            rspBO.setRespDesc("修改topic失败");

        }
        return rspBO;
    }

}
