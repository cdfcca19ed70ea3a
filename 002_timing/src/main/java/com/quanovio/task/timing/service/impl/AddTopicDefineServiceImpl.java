/*
 * Adds a topic configuration only when no topic with the same name exists in the requester's user
 * group, and returns the new row's confId. Any exception during the check or the insert is caught
 * and turned into code 8888 with a failure message.
 */
package com.quanovio.task.timing.service.impl;

import com.quanovio.task.timing.bo.AddTopicDefineReqBO;
import com.quanovio.task.timing.bo.AddTopicDefineRspBO;
import com.quanovio.task.timing.dao.RtTopicConfDAO;
import com.quanovio.task.timing.dao.po.RtTopicConfPO;
import com.quanovio.task.timing.enums.TMSConfigResponseCodeEnum;
import com.quanovio.task.timing.service.AddTopicDefineService;

import java.util.Date;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AddTopicDefineServiceImpl implements AddTopicDefineService {

    @Autowired
    private RtTopicConfDAO rtTopicConfDAO;

    @Override
    public AddTopicDefineRspBO addTopicDefine(AddTopicDefineReqBO addTopicDefineReqBO) {
        AddTopicDefineRspBO rspBO = new AddTopicDefineRspBO();
        try {
            // The duplicate check uses both the topic name and the user group id, and only a count
            // of zero leads to an insert.
            int count = rtTopicConfDAO.selectCountByTopicName(addTopicDefineReqBO.getTopicName(),addTopicDefineReqBO.getUserGroupId());
            if(count == 0){
                RtTopicConfPO rtTopicConfPO = new RtTopicConfPO();
                // Spring copies every readable request property onto a writable property of the
                // same name on the PO. Creation time is then set separately.
                BeanUtils.copyProperties(addTopicDefineReqBO,rtTopicConfPO);
                rtTopicConfPO.setCreateTime(new Date());
                rtTopicConfDAO.insertSelective(rtTopicConfPO);
                rspBO.setRespCode(TMSConfigResponseCodeEnum.SUCCESS.getErrorCode());
                rspBO.setRespDesc("新增topic成功");
                // confId is read from the PO after insertSelective, so it reflects whatever the
                // insert set on it.
                rspBO.setConfId(rtTopicConfPO.getConfId());
            }else{
                rspBO.setRespCode("8888");
                rspBO.setRespDesc("topic:" + addTopicDefineReqBO.getTopicName() + "已存在！");
            }
        } catch (Exception e) {
            rspBO.setRespCode("8888");
            rspBO.setRespDesc("新增topic失败");
        }
        return rspBO;
    }

}
