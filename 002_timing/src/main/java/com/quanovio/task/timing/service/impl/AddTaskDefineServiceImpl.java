/*
 * Creates a task definition together with its file rule and per-column file body rows, all inside
 * one transaction. The request is checked first, in this order: the task definition id must not
 * already exist with this user group id, the file body definition must parse as a JSON array, and
 * the task name must be unused in the group. Any failed check returns code 8888 with a message
 * before anything is written. The service type is then looked up through the service-definition
 * detail service. The task, the file rule and the column rows are inserted in that order, and each
 * later row is keyed off the one before it.
 */
package com.quanovio.task.timing.service.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quanovio.task.timing.bo.AddTaskDefineReqBO;
import com.quanovio.task.timing.bo.AddTaskDefineRspBO;
import com.quanovio.task.timing.bo.FileBodyDefineBO;
import com.quanovio.task.timing.bo.QueryServiceDefineDetailReqBO;
import com.quanovio.task.timing.dao.RtFileBodyDefineDAO;
import com.quanovio.task.timing.dao.RtFileRuleDAO;
import com.quanovio.task.timing.dao.RtTaskDefineDAO;
import com.quanovio.task.timing.dao.po.RtFileBodyDefinePO;
import com.quanovio.task.timing.dao.po.RtFileRulePO;
import com.quanovio.task.timing.dao.po.RtTaskDefinePO;
import com.quanovio.task.timing.enums.DataStatusEnum;
import com.quanovio.task.timing.enums.TMSConfigResponseCodeEnum;
import com.quanovio.task.timing.service.AddTaskDefineService;
import com.quanovio.task.timing.service.QueryServiceDefineDetailService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("addTaskDefineService")
public class AddTaskDefineServiceImpl implements AddTaskDefineService {
	@Autowired
	private RtTaskDefineDAO rtTaskDefineDAO;
	@Autowired
	private RtFileRuleDAO rtFileRuleDAO;
	@Autowired
	private RtFileBodyDefineDAO rtFileBodyDefineDAO;
	@Autowired
	private QueryServiceDefineDetailService queryServiceDefineDetailService;

	/**
	 * A runtime exception from the service lookup, the second parse or any insert rolls back
	 * whatever rows this call has already inserted.
	 */
	@Override
	@Transactional
	public AddTaskDefineRspBO addTaskDefine(AddTaskDefineReqBO addTaskDefineReqBO) {

		AddTaskDefineRspBO addTaskDefineRspBO = new AddTaskDefineRspBO();
		// The existence check passes both the task definition id and the user group id.
		RtTaskDefinePO po = rtTaskDefineDAO.selectByPrimaryKeyAndUserGroupId(addTaskDefineReqBO.getTaskDefId(),addTaskDefineReqBO.getUserGroupId());
		if(po != null) {
			addTaskDefineRspBO.setRespCode("8888");
			addTaskDefineRspBO.setRespDesc("任务定义id已存在！");
			return addTaskDefineRspBO;
		}

		// 校验文件体定义是否为合法的JSON数组
		try{
			// The parse result is thrown away because only whether it throws matters here. A
			// malformed definition is therefore reported as a response code before any insert.
			JSONArray.parseArray (addTaskDefineReqBO.getFileBodyDefine ());
		} catch (Exception e){
			addTaskDefineRspBO.setRespCode("8888");
			addTaskDefineRspBO.setRespDesc("文件体定义不正确！");
			return addTaskDefineRspBO;
		}


		 // Names are compared within the user group, and any count above zero rejects the request.
		 int count = rtTaskDefineDAO.selectCountByUserGroupIdAndTaskName(addTaskDefineReqBO.getUserGroupId(), addTaskDefineReqBO.getTaskName());
		 if(count > 0){
		 	addTaskDefineRspBO.setRespCode("8888");
		 	addTaskDefineRspBO.setRespDesc("任务名称不可重复！");
		 	return addTaskDefineRspBO;
		 }
		
		// Only the serviceType of this lookup's result is used, and it is copied onto the new task
		// row.
		QueryServiceDefineDetailReqBO queryServiceDefineDetailReqBO = new QueryServiceDefineDetailReqBO();
		queryServiceDefineDetailReqBO.setServiceId(addTaskDefineReqBO.getServiceId());
		queryServiceDefineDetailReqBO.setStaffNo(addTaskDefineReqBO.getStaffNo());
		queryServiceDefineDetailReqBO.setUserGroupId(addTaskDefineReqBO.getUserGroupId());
		
		RtTaskDefinePO rtTaskDefinePO = new RtTaskDefinePO();
		rtTaskDefinePO.setTaskDefId(addTaskDefineReqBO.getTaskDefId());
		rtTaskDefinePO.setServiceId(addTaskDefineReqBO.getServiceId());
		rtTaskDefinePO.setServiceType(queryServiceDefineDetailService.queryServiceDefineDetail(queryServiceDefineDetailReqBO).getServiceType());
		rtTaskDefinePO.setConfId(addTaskDefineReqBO.getConfId());
		rtTaskDefinePO.setTaskName(addTaskDefineReqBO.getTaskName());
		rtTaskDefinePO.setTaskDesc(addTaskDefineReqBO.getTaskDesc());
		rtTaskDefinePO.setTaskPriority(addTaskDefineReqBO.getTaskPriority());
		rtTaskDefinePO.setTaskSplitField(addTaskDefineReqBO.getTaskSplitField());
		rtTaskDefinePO.setTaskSplitRule(addTaskDefineReqBO.getTaskSplitRule());
		rtTaskDefinePO.setTaskSplitMaxSize(addTaskDefineReqBO.getTaskSplitMaxSize());
		rtTaskDefinePO.setTaskSplitValue(addTaskDefineReqBO.getTaskSplitValue());
		rtTaskDefinePO.setUserGroupId(addTaskDefineReqBO.getUserGroupId());
		rtTaskDefinePO.setStaffNo(addTaskDefineReqBO.getStaffNo());
		// Creation time and the VALID status are set by the service and are never taken from the
		// request.
		rtTaskDefinePO.setCreateTime(new Date());
		rtTaskDefinePO.setStatus(DataStatusEnum.VALID.getCode());
		rtTaskDefinePO.setShardingTotal(addTaskDefineReqBO.getShardingTotal());
		rtTaskDefinePO.setTaskInputType(addTaskDefineReqBO.getTaskInputType());
		rtTaskDefinePO.setTaskOutputType(addTaskDefineReqBO.getTaskOutputType());
		rtTaskDefinePO.setTaskDefId(addTaskDefineReqBO.getTaskDefId());
		rtTaskDefineDAO.insert(rtTaskDefinePO);
		
		// Both ids are read from the PO after the insert, so the response carries whatever values
		// the insert left on it.
		addTaskDefineRspBO.setTaskDefId(rtTaskDefinePO.getTaskDefId());
		addTaskDefineRspBO.setId(rtTaskDefinePO.getId());
		
		// The file rule is tied to the task through taskDefId. It also stores the raw JSON string
		// as fileBody, so the text is kept even when no column rows are produced.
		RtFileRulePO rtFileRulePO = new RtFileRulePO();
		rtFileRulePO.setTaskDefId(rtTaskDefinePO.getTaskDefId());
		rtFileRulePO.setFileName(addTaskDefineReqBO.getFileName());
		rtFileRulePO.setFileType(addTaskDefineReqBO.getFileType());
		rtFileRulePO.setUserGroupId(addTaskDefineReqBO.getUserGroupId());
		rtFileRulePO.setStaffNo(addTaskDefineReqBO.getStaffNo());
		rtFileRulePO.setCreateTime(new Date());
		rtFileRulePO.setStatus(DataStatusEnum.VALID.getCode());
		rtFileRulePO.setFileBody(addTaskDefineReqBO.getFileBodyDefine());
		rtFileRuleDAO.insert(rtFileRulePO);
		
		List<RtFileBodyDefinePO> rtFileBodyDefinePOs = new ArrayList<RtFileBodyDefinePO>();
		// When the definition is null, no column rows are written and only the task and the file
		// rule remain.
		if(addTaskDefineReqBO.getFileBodyDefine() != null){
			//拼接文件体信息
			JSONArray jsonArray = JSONArray.parseArray(addTaskDefineReqBO.getFileBodyDefine());
			
			if(jsonArray != null && jsonArray.size() > 0){
				for(int i = 0;i < jsonArray.size();i++){
					// Each array element becomes one row. For example, an array of three column
					// objects yields three rows that all share the same fileDefId, user group and
					// staff number.
					FileBodyDefineBO fileBodyDefineBO = JSONObject.toJavaObject(jsonArray.getJSONObject(i), FileBodyDefineBO.class);
					RtFileBodyDefinePO rtFileBodyDefinePO = new RtFileBodyDefinePO();
					// fileDefId is read from the rule PO after its insert, so the rule must be
					// inserted before these rows are built.
					rtFileBodyDefinePO.setFileDefId(rtFileRulePO.getFileDefId());
					rtFileBodyDefinePO.setColumnId(fileBodyDefineBO.getColumnId());
					rtFileBodyDefinePO.setColumnsCode(fileBodyDefineBO.getColumnsCode());
					rtFileBodyDefinePO.setColumnsType(fileBodyDefineBO.getColumnsType());
					rtFileBodyDefinePO.setIsMust(fileBodyDefineBO.getIsMust());
					rtFileBodyDefinePO.setColumnsName(fileBodyDefineBO.getColumnsName());
					rtFileBodyDefinePO.setUserGroupId(addTaskDefineReqBO.getUserGroupId());
					rtFileBodyDefinePO.setStaffNo(addTaskDefineReqBO.getStaffNo());
					rtFileBodyDefinePO.setCreateTime(new Date());
					rtFileBodyDefinePO.setStatus(DataStatusEnum.VALID.getCode());
					rtFileBodyDefinePOs.add(rtFileBodyDefinePO);
				}
			}
			
			// One batch call writes every collected row. It runs even when the array was empty and
			// the list holds nothing.
			rtFileBodyDefineDAO.batchInsert(rtFileBodyDefinePOs);
		}
		// The success code is set only here, and respDesc is left unset on success.
		addTaskDefineRspBO.setRespCode(TMSConfigResponseCodeEnum.SUCCESS.getErrorCode());
		return addTaskDefineRspBO;
	}

}
