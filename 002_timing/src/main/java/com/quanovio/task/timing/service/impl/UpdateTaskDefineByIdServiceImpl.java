/*
 * Updates a stored task definition and, if a file rule already exists for it, replaces that rule
 * and its column definitions with ones built from the request. The request is checked in a fixed
 * order: the file body JSON must parse, no batch task may reference the definition for the user
 * group, and the name-count query must return zero. Each rejection returns code 8888 with a
 * message, before anything is written. Once the checks pass, the definition row is updated first.
 * Then the old body rows, the old rule row, a new rule row and the new body rows are written in
 * that order.
 */
package com.quanovio.task.timing.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quanovio.task.timing.bo.FileBodyDefineBO;
import com.quanovio.task.timing.bo.UpdateTaskDefineByIdReqBO;
import com.quanovio.task.timing.bo.UpdateTaskDefineByIdRspBO;
import com.quanovio.task.timing.dao.BatchTaskDAO;
import com.quanovio.task.timing.dao.RtFileBodyDefineDAO;
import com.quanovio.task.timing.dao.RtFileRuleDAO;
import com.quanovio.task.timing.dao.RtTaskDefineDAO;
import com.quanovio.task.timing.dao.po.RtFileBodyDefinePO;
import com.quanovio.task.timing.dao.po.RtFileRulePO;
import com.quanovio.task.timing.dao.po.RtTaskDefinePO;
import com.quanovio.task.timing.enums.DataStatusEnum;
import com.quanovio.task.timing.enums.TMSConfigResponseCodeEnum;
import com.quanovio.task.timing.service.UpdateTaskDefineByIdService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("updateTaskDefineByIdService")
public class UpdateTaskDefineByIdServiceImpl implements UpdateTaskDefineByIdService {

    @Autowired
    private RtTaskDefineDAO rtTaskDefineDAO;

    @Autowired
    private RtFileRuleDAO rtFileRuleDAO;

    @Autowired
    private RtFileBodyDefineDAO rtFileBodyDefineDAO;

    @Autowired
    private BatchTaskDAO batchTaskDAO;

    /**
     * Returns the success code with no description, or 8888 with a message saying which check
     * failed.
     */
    @Override
    public UpdateTaskDefineByIdRspBO updateTaskDefineById(UpdateTaskDefineByIdReqBO updateTaskDefineByIdReqBO) {
        UpdateTaskDefineByIdRspBO updateTaskDefineByIdRspBO = new UpdateTaskDefineByIdRspBO();
        // The parse only validates the JSON and its result is thrown away, so malformed JSON
        // returns before any DAO call.
        try {
            JSONArray.parseArray(updateTaskDefineByIdReqBO.getFileBodyDefine());
        } catch (Exception e) {
            updateTaskDefineByIdRspBO.setRespCode("8888");
            updateTaskDefineByIdRspBO.setRespDesc("文件体定义不正确！");
            return updateTaskDefineByIdRspBO;
        }
        // This in-use check runs before the name check, so a definition that is in use is reported
        // as in use even if its name also clashes.
        int count = batchTaskDAO.selectCountByTaskDefId(updateTaskDefineByIdReqBO.getTaskDefId(),
                updateTaskDefineByIdReqBO.getUserGroupId());
        if (count > 0) {
            updateTaskDefineByIdRspBO.setRespCode("8888");
            updateTaskDefineByIdRspBO.setRespDesc("该任务定义正在使用，不可修改！");
            return updateTaskDefineByIdRspBO;
        }

        // The current taskDefId is passed along with the name, and any positive count rejects the
        // update.
        int count1 = rtTaskDefineDAO.selectCountByTaskName(updateTaskDefineByIdReqBO.getUserGroupId(), updateTaskDefineByIdReqBO.getTaskName(), updateTaskDefineByIdReqBO.getTaskDefId());
        if (count1 > 0) {
            updateTaskDefineByIdRspBO.setRespCode("8888");
            updateTaskDefineByIdRspBO.setRespDesc("任务名称不可重复！");
            return updateTaskDefineByIdRspBO;
        }
        // Only fields copied from the request are set, and userGroupId and status are never set.
        // Under the selective-update convention, unset null fields keep their stored values: a
        // request without taskDesc leaves the stored description unchanged.
        RtTaskDefinePO rtTaskDefinePO = new RtTaskDefinePO();
        rtTaskDefinePO.setTaskDefId(updateTaskDefineByIdReqBO.getTaskDefId());
        rtTaskDefinePO.setServiceId(updateTaskDefineByIdReqBO.getServiceId());
        rtTaskDefinePO.setConfId(updateTaskDefineByIdReqBO.getConfId());
        rtTaskDefinePO.setTaskName(updateTaskDefineByIdReqBO.getTaskName());
        rtTaskDefinePO.setTaskDesc(updateTaskDefineByIdReqBO.getTaskDesc());
        rtTaskDefinePO.setTaskSplitValue(updateTaskDefineByIdReqBO.getTaskSplitValue());
        rtTaskDefinePO.setTaskSplitMaxSize(updateTaskDefineByIdReqBO.getTaskSplitMaxSize());
        rtTaskDefinePO.setTaskSplitRule(updateTaskDefineByIdReqBO.getTaskSplitRule());
        rtTaskDefinePO.setTaskSplitField(updateTaskDefineByIdReqBO.getTaskSplitField());
        rtTaskDefinePO.setModifiedTime(new Date());
        rtTaskDefinePO.setShardingTotal(updateTaskDefineByIdReqBO.getShardingTotal());
        rtTaskDefinePO.setTaskOutputType(updateTaskDefineByIdReqBO.getTaskOutputType());
        rtTaskDefinePO.setTaskInputType(updateTaskDefineByIdReqBO.getTaskInputType());
        // The row is matched by id, while taskDefId is written as an ordinary column.
        rtTaskDefinePO.setId(updateTaskDefineByIdReqBO.getId());
        rtTaskDefineDAO.updateByPrimaryKeySelective(rtTaskDefinePO);

        // The existing rule is read before anything is deleted, because its fileDefId, userGroupId
        // and staffNo are reused below.
        RtFileRulePO rtFileRulePO = rtFileRuleDAO.selectByTaskDefId(updateTaskDefineByIdReqBO.getTaskDefId(),
                updateTaskDefineByIdReqBO.getUserGroupId());
        // The JSON is parsed a second time. It already parsed once above, so this call does not
        // throw here.
        JSONArray jsonArray = JSONArray.parseArray(updateTaskDefineByIdReqBO.getFileBodyDefine());
        // If no rule exists or the parse yields null, the file tables are left untouched and the
        // method still reports success.
        if (rtFileRulePO != null && jsonArray != null) {
            // Body rows are deleted by the old fileDefId first, because that id is only available
            // from the old rule.
            rtFileBodyDefineDAO.deleteByFileDefId(rtFileRulePO.getFileDefId());
            rtFileRuleDAO.deleteByTaskDefId(updateTaskDefineByIdReqBO.getTaskDefId(), updateTaskDefineByIdReqBO.getUserGroupId());

            // The owner fields come from the old rule, not the request, and the raw JSON string is
            // stored as the file body.
            RtFileRulePO rtFileRulePO1 = new RtFileRulePO();
            rtFileRulePO1.setTaskDefId(rtTaskDefinePO.getTaskDefId());
            rtFileRulePO1.setFileName(updateTaskDefineByIdReqBO.getFileName());
            rtFileRulePO1.setFileType(updateTaskDefineByIdReqBO.getFileType());
            rtFileRulePO1.setUserGroupId(rtFileRulePO.getUserGroupId());
            rtFileRulePO1.setStaffNo(rtFileRulePO.getStaffNo());
            rtFileRulePO1.setCreateTime(new Date());
            rtFileRulePO1.setStatus(DataStatusEnum.VALID.getCode());
            rtFileRulePO1.setFileBody(updateTaskDefineByIdReqBO.getFileBodyDefine());
            rtFileRuleDAO.insert(rtFileRulePO1);

            // The body rows take their fileDefId from rtFileRulePO1 after the insert above.
            List<RtFileBodyDefinePO> rtFileBodyDefinePOs = new ArrayList<RtFileBodyDefinePO>();
            // For an empty JSON array the list stays empty, and batchInsert is still called with
            // it.
            if (jsonArray.size() > 0) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    // Each array element is bound to FileBodyDefineBO, and its column fields are
                    // copied onto a new row that carries the old rule's owner fields and VALID
                    // status.
                    FileBodyDefineBO fileBodyDefineBO = JSONObject.toJavaObject(jsonArray.getJSONObject(i), FileBodyDefineBO.class);
                    RtFileBodyDefinePO rtFileBodyDefinePO = new RtFileBodyDefinePO();
                    rtFileBodyDefinePO.setFileDefId(rtFileRulePO1.getFileDefId());
                    rtFileBodyDefinePO.setColumnId(fileBodyDefineBO.getColumnId());
                    rtFileBodyDefinePO.setColumnsCode(fileBodyDefineBO.getColumnsCode());
                    rtFileBodyDefinePO.setColumnsType(fileBodyDefineBO.getColumnsType());
                    rtFileBodyDefinePO.setIsMust(fileBodyDefineBO.getIsMust());
                    rtFileBodyDefinePO.setColumnsName(fileBodyDefineBO.getColumnsName());
                    rtFileBodyDefinePO.setUserGroupId(rtFileRulePO.getUserGroupId());
                    rtFileBodyDefinePO.setStaffNo(rtFileRulePO.getStaffNo());
                    rtFileBodyDefinePO.setCreateTime(new Date());
                    rtFileBodyDefinePO.setStatus(DataStatusEnum.VALID.getCode());
                    rtFileBodyDefinePOs.add(rtFileBodyDefinePO);
                }

            }
            rtFileBodyDefineDAO.batchInsert(rtFileBodyDefinePOs);
        }
        updateTaskDefineByIdRspBO.setRespCode(TMSConfigResponseCodeEnum.SUCCESS.getErrorCode());
        return updateTaskDefineByIdRspBO;
    }
}
