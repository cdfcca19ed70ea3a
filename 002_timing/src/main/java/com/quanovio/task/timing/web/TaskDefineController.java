/*
 * Serves CRUD and status endpoints for task definitions under /timing/config/taskDefine. Each
 * handler accepts POST, validates the bound JSON body with @Validated, and forwards it to a
 * dedicated single-purpose service. The service's response is returned untouched. The controller
 * keeps no state and needs no particular call order; each operation has its own request and
 * response types.
 */
package com.quanovio.task.timing.web;

import com.quanovio.plugin.base.bo.RspPageBO;
import com.quanovio.task.timing.bo.AddTaskDefineReqBO;
import com.quanovio.task.timing.bo.AddTaskDefineRspBO;
import com.quanovio.task.timing.bo.DeleteTaskDefineByIdReqBO;
import com.quanovio.task.timing.bo.DeleteTaskDefineByIdRspBO;
import com.quanovio.task.timing.bo.QueryTaskDefineByIdReqBO;
import com.quanovio.task.timing.bo.QueryTaskDefineByIdRspBO;
import com.quanovio.task.timing.bo.QueryTaskDefineListReqBO;
import com.quanovio.task.timing.bo.QueryTaskDefineListRspBO;
import com.quanovio.task.timing.bo.UpdateTaskDefineByIdReqBO;
import com.quanovio.task.timing.bo.UpdateTaskDefineByIdRspBO;
import com.quanovio.task.timing.bo.UpdateTaskDefineStatusByIdReqBO;
import com.quanovio.task.timing.bo.UpdateTaskDefineStatusByIdRspBO;
import com.quanovio.task.timing.service.AddTaskDefineService;
import com.quanovio.task.timing.service.DeleteTaskDefineByIdService;
import com.quanovio.task.timing.service.QueryTaskDefineByIdService;
import com.quanovio.task.timing.service.QueryTaskDefineListService;
import com.quanovio.task.timing.service.UpdateTaskDefineByIdService;
import com.quanovio.task.timing.service.UpdateTaskDefineStatusByIdService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/timing/config/taskDefine")
public class TaskDefineController {
	@Autowired
	private AddTaskDefineService addTaskDefineService;
	@Autowired
	private DeleteTaskDefineByIdService deleteTaskDefineByIdService;
	@Autowired
	private QueryTaskDefineByIdService queryTaskDefineByIdService;
	@Autowired
	private UpdateTaskDefineByIdService updateTaskDefineByIdService;
	@Autowired
	private QueryTaskDefineListService queryTaskDefineListService;
	@Autowired
    private UpdateTaskDefineStatusByIdService updateTaskDefineStatusByIdService;



	/**
	 * When a constraint on the request fails, Spring raises a validation exception before the add
	 * service runs, and no AddTaskDefineRspBO is produced.
	 */
	@PostMapping("/add")
	public AddTaskDefineRspBO addTaskDefine(@Validated @RequestBody AddTaskDefineReqBO addTaskDefineReqBO) {
		return addTaskDefineService.addTaskDefine(addTaskDefineReqBO);
	}

	/**
	 * Deletion goes by id, as the request type states; the result, including any not-found
	 * outcome, comes only from the delete service's response.
	 */
	@PostMapping("/delete")
	public DeleteTaskDefineByIdRspBO deleteTaskDefineById(@Validated @RequestBody DeleteTaskDefineByIdReqBO deleteTaskDefineByIdReqBO) {
		return deleteTaskDefineByIdService.deleteTaskDefineById(deleteTaskDefineByIdReqBO);
	}

	/**
	 * Looks up one definition by id and returns the service's response object directly.
	 */
	@PostMapping("/detail")
	public QueryTaskDefineByIdRspBO queryTaskDefineById(@Validated @RequestBody QueryTaskDefineByIdReqBO queryTaskDefineByIdReqBO) {
		return queryTaskDefineByIdService.queryTaskDefineById(queryTaskDefineByIdReqBO);
	}

	/**
	 * Full update by id. Changing only the status goes through /updateStatus and its own service
	 * instead.
	 */
	@PostMapping("/update")
	public UpdateTaskDefineByIdRspBO updateTaskDefineById(@Validated @RequestBody UpdateTaskDefineByIdReqBO updateTaskDefineByIdReqBO) {
		return updateTaskDefineByIdService.updateTaskDefineById(updateTaskDefineByIdReqBO);
	}

	/**
	 * Unlike the other endpoints, this one wraps its results in the generic RspPageBO, typed with
	 * the list response, so paging fields come from the list service.
	 */
	@PostMapping("/list")
	public RspPageBO<QueryTaskDefineListRspBO> queryTaskDefineList(@Validated @RequestBody QueryTaskDefineListReqBO queryTaskDefineListReqBO) {
		return queryTaskDefineListService.queryTaskDefineList(queryTaskDefineListReqBO);
	}

	/**
	 * Status-only change by id, kept apart from the full update so that a status change does not
	 * require the whole definition.
	 */
	@PostMapping("/updateStatus")
	public UpdateTaskDefineStatusByIdRspBO updateTaskDefineStatusById(@Validated @RequestBody UpdateTaskDefineStatusByIdReqBO updateTaskDefineStatusByIdReqBO) {
		return updateTaskDefineStatusByIdService.updateTaskDefineStatusById(updateTaskDefineStatusByIdReqBO);
	}


}
