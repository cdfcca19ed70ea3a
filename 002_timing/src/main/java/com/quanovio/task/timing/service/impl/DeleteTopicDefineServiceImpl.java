/*
 * Deletes a topic configuration after three checks, each answered with response code 8888 and a
 * message rather than an exception. The topic must belong to the caller's user group, must have a
 * null or INVALID status, and must not be linked to any real-time task definition. Any exception
 * raised along the way is caught and returned as the same 8888 code with a generic failure
 * message.
 */
package com.quanovio.task.timing.service.impl;

import com.quanovio.task.timing.bo.DeleteTopicDefineReqBO;
import com.quanovio.task.timing.bo.DeleteTopicDefineRspBO;
import com.quanovio.task.timing.dao.RtTaskDefineDAO;
import com.quanovio.task.timing.dao.RtTopicConfDAO;
import com.quanovio.task.timing.dao.po.RtTopicConfPO;
import com.quanovio.task.timing.enums.DataStatusEnum;
import com.quanovio.task.timing.enums.TMSConfigResponseCodeEnum;
import com.quanovio.task.timing.service.DeleteTopicDefineService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DeleteTopicDefineServiceImpl implements DeleteTopicDefineService {

    @Autowired
    private RtTopicConfDAO rtTopicConfDAO;

    @Autowired
    private RtTaskDefineDAO rtTaskDefineDAO;

    @Override
    public DeleteTopicDefineRspBO deleteTopicDefine(DeleteTopicDefineReqBO deleteTopicDefineReqBO) {
        DeleteTopicDefineRspBO rspBO = new DeleteTopicDefineRspBO();
        try{
            //校验所属用户组是否包含此topic

            int count = rtTopicConfDAO.selectCountByConfId(deleteTopicDefineReqBO.getConfId(),deleteTopicDefineReqBO.getUserGroupId());
            // A count of zero means no row with this confId exists under the given user group.
            // Ownership is checked this way before the row is loaded by key alone.
            if(count==0){
                rspBO.setRespCode("8888");
                rspBO.setRespDesc("所属用户组无此topic！");
                return rspBO;
            }
            RtTopicConfPO rtTopicConfPO = rtTopicConfDAO.selectByPrimaryKey(deleteTopicDefineReqBO.getConfId());

            // A null status skips this refusal, as does the INVALID code. Any other status, such
            // as VALID, blocks deletion.
            if(rtTopicConfPO.getStatus()!=null && !rtTopicConfPO.getStatus().equals(DataStatusEnum.INVALID.getCode())){
                //topic为未失效,不可删除
                rspBO.setRespCode("8888");
                rspBO.setRespDesc("topic未失效，不可删除！");
                return rspBO;
            }

             int count1 = rtTaskDefineDAO.selectCountByConfId(deleteTopicDefineReqBO.getConfId());

            // Even one linked task definition blocks the delete; those definitions have to be
            // removed first.
            if(count1>0){
                //无法删除，有任务定义关联了此topic
                rspBO.setRespCode("8888");
                rspBO.setRespDesc("需先删除对应任务定义！");
                return rspBO;
            }

            rtTopicConfDAO.deleteByPrimaryKey(deleteTopicDefineReqBO.getConfId());
            rspBO.setRespDesc("删除topic成功！");
            rspBO.setRespCode(TMSConfigResponseCodeEnum.SUCCESS.getErrorCode());

            return rspBO;
        }catch (Exception e){
            // Any exception from the DAO calls above ends up here, so the caller gets a failure
            // response instead of a thrown error.
            rspBO.setRespDesc("删除topic失败！");
            rspBO.setRespCode("8888");
            return rspBO;
        }
    }
}
