/*
 * Looks up one task definition by id within a user group and, when it exists, adds the file rule
 * stored for it. Matching properties are copied from the task record into the response. Four file
 * fields then come from the rule found by the task's own id and group.
 */
package com.quanovio.task.timing.service.impl;

import com.quanovio.task.timing.bo.QueryTaskDefineByIdReqBO;
import com.quanovio.task.timing.bo.QueryTaskDefineByIdRspBO;
import com.quanovio.task.timing.dao.RtFileRuleDAO;
import com.quanovio.task.timing.dao.RtTaskDefineDAO;
import com.quanovio.task.timing.dao.po.RtFileRulePO;
import com.quanovio.task.timing.dao.po.RtTaskDefinePO;
import com.quanovio.task.timing.enums.TMSConfigResponseCodeEnum;
import com.quanovio.task.timing.service.QueryTaskDefineByIdService;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("queryTaskDefineByIdService")
public class QueryTaskDefineByIdServiceImpl implements QueryTaskDefineByIdService {

    @Autowired
    private RtTaskDefineDAO rtTaskDefineDAO;

    @Autowired
    private RtFileRuleDAO rtFileRuleDAO;

    @Override
    public QueryTaskDefineByIdRspBO queryTaskDefineById(QueryTaskDefineByIdReqBO queryTaskDefineByIdReqBO) {
        QueryTaskDefineByIdRspBO queryTaskDefineByIdRspBO = new QueryTaskDefineByIdRspBO();
        RtTaskDefinePO rtTaskDefinePO =
                rtTaskDefineDAO.selectByPrimaryKeyAndUserGroupId(queryTaskDefineByIdReqBO.getTaskDefId(),
                        queryTaskDefineByIdReqBO.getUserGroupId());
        // When no task matches, nothing is copied and the response holds only the success code set
        // below.
        if (rtTaskDefinePO != null) {
            BeanUtils.copyProperties(rtTaskDefinePO, queryTaskDefineByIdRspBO);
        }
        if (rtTaskDefinePO != null && rtTaskDefinePO.getTaskDefId() != null) {
            // The rule is fetched with the group id stored on the task record, not the one in the
            // request.
            RtFileRulePO rtFileRulePO =
                    rtFileRuleDAO.selectByTaskDefId(rtTaskDefinePO.getTaskDefId(), rtTaskDefinePO.getUserGroupId());
            // Each file field is set explicitly from the rule record, since the property copy
            // above only reads the task record.
            queryTaskDefineByIdRspBO.setFileBodyDefine(rtFileRulePO.getFileBody());
            queryTaskDefineByIdRspBO.setFileName(rtFileRulePO.getFileName());
            queryTaskDefineByIdRspBO.setFileType(rtFileRulePO.getFileType());
            queryTaskDefineByIdRspBO.setFileDefId(rtFileRulePO.getFileDefId());
        }
        // Success is reported whether or not a task was found.
        queryTaskDefineByIdRspBO.setRespCode(TMSConfigResponseCodeEnum.SUCCESS.getErrorCode());

        return queryTaskDefineByIdRspBO;
    }
}
