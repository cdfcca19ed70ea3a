/*
 * Exposes service-definition management as JSON POST endpoints under /timing/config/serviceDefine.
 * Every handler has its request body bound and bean-validated, then passes it unchanged to one
 * injected service and returns that service's response object as the HTTP body. The controller
 * holds no state of its own beyond the injected service singletons, and its endpoints can be
 * called in any order. The plain listing and the listing filtered by service type both go through
 * the same query service.
 */
package com.quanovio.task.timing.web;

import com.quanovio.plugin.base.bo.RspInfoBO;
import com.quanovio.plugin.base.bo.RspPageBO;
import com.quanovio.task.timing.bo.DeleteServiceDefineReqBO;
import com.quanovio.task.timing.bo.QueryAllServiceByServiceTypeReqBO;
import com.quanovio.task.timing.bo.QueryAllServiceByServiceTypeRspBO;
import com.quanovio.task.timing.bo.QueryServiceDefineAllListReqBO;
import com.quanovio.task.timing.bo.QueryServiceDefineAllListRspBO;
import com.quanovio.task.timing.bo.QueryServiceDefineDetailReqBO;
import com.quanovio.task.timing.bo.QueryServiceDefineDetailRspBO;
import com.quanovio.task.timing.bo.QueryServiceDefineListPageReqBO;
import com.quanovio.task.timing.bo.RegisteServiceDefineReqBO;
import com.quanovio.task.timing.bo.UpdateServiceDefineReqBO;
import com.quanovio.task.timing.bo.UpdateServiceDefineStatusReqBO;
import com.quanovio.task.timing.service.DeleteServiceDefineService;
import com.quanovio.task.timing.service.QueryServiceDefineAllListService;
import com.quanovio.task.timing.service.QueryServiceDefineDetailService;
import com.quanovio.task.timing.service.QueryServiceDefineListPageService;
import com.quanovio.task.timing.service.RegisteServiceDefineService;
import com.quanovio.task.timing.service.UpdateServiceDefineService;
import com.quanovio.task.timing.service.UpdateServiceDefineStatusService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/timing/config")
public class ServiceDefineController {

	@Autowired
	private RegisteServiceDefineService registeServiceDefineService;

	@Autowired
	private DeleteServiceDefineService deleteServiceDefineService;

	@Autowired
	private UpdateServiceDefineService updateServiceDefineService;

	@Autowired
	private QueryServiceDefineDetailService queryServiceDefineDetailService;

	@Autowired
	private QueryServiceDefineListPageService queryServiceDefineListPageService;

	/**
	 * Shared by the /all and /allByServiceType endpoints, which call two different methods on this
	 * one service.
	 */
	@Autowired
    private QueryServiceDefineAllListService queryServiceDefineAllListService;

	@Autowired
	private UpdateServiceDefineStatusService updateServiceDefineStatusService;


	@PostMapping("/serviceDefine/add")
	public RspInfoBO addServiceDefine(@Validated @RequestBody RegisteServiceDefineReqBO registeServiceDefineReqBO){
		return registeServiceDefineService.registeServiceDefine(registeServiceDefineReqBO);
	}

	/**
	 * Builds no response of its own: whatever RspInfoBO the delete service returns, including its
	 * code and description, goes to the caller as-is.
	 */
	@PostMapping("/serviceDefine/delete")
	public RspInfoBO deleteServiceDefine(@Validated @RequestBody DeleteServiceDefineReqBO deleteServiceDefineReqBO){
		return deleteServiceDefineService.deleteServiceDefine(deleteServiceDefineReqBO);
	}

	/**
	 * Returns the detail response type directly, so a missing record shows up only through what
	 * the detail service puts in that object.
	 */
	@PostMapping("/serviceDefine/detail")
	public QueryServiceDefineDetailRspBO queryServiceDefineDetail(@Validated @RequestBody QueryServiceDefineDetailReqBO queryServiceDefineDetailReqBO){
		return queryServiceDefineDetailService.queryServiceDefineDetail(queryServiceDefineDetailReqBO);
	}

	/**
	 * A full update of a definition, kept apart from /status/update, which goes to a separate
	 * service that changes only the status.
	 */
	@PostMapping("/serviceDefine/update")
	public RspInfoBO updateServiceDefine(@Validated @RequestBody UpdateServiceDefineReqBO updateServiceDefineReqBO){
		return updateServiceDefineService.updateServiceDefine(updateServiceDefineReqBO);
	}

	/**
	 * Declared with the raw RspPageBO type, so the element type and the paging fields come
	 * entirely from the list-page service; no paging defaults are applied here.
	 */
	@PostMapping("/serviceDefine/list")
	public RspPageBO queryServiceDefineListPage(@Validated @RequestBody QueryServiceDefineListPageReqBO queryServiceDefineListPageReqBO){
		return queryServiceDefineListPageService.queryServiceDefineListPage(queryServiceDefineListPageReqBO);
	}

	/**
	 * Unpaged counterpart of /list; it returns every matching definition in a single response
	 * object.
	 */
	@PostMapping("/serviceDefine/all")
	public QueryServiceDefineAllListRspBO queryServiceDefineAllList(@Validated @RequestBody QueryServiceDefineAllListReqBO queryServiceDefineAllListReqBO){
		return  queryServiceDefineAllListService.queryServiceDefineAllList(queryServiceDefineAllListReqBO);
	}

	@PostMapping("/serviceDefine/status/update")
	public RspInfoBO updateServiceDefineStatus(@Validated @RequestBody UpdateServiceDefineStatusReqBO updateServiceDefineStatusReqBO) {
		return updateServiceDefineStatusService.updateServiceDefineStatus(updateServiceDefineStatusReqBO);
	}

	/**
	 * Uses the same service instance as /all but its by-service-type method, so both full-list
	 * variants live in one service class.
	 */
	@PostMapping("/serviceDefine/allByServiceType")
	public QueryAllServiceByServiceTypeRspBO queryServiceDefineAllListByServiceType(@Validated @RequestBody QueryAllServiceByServiceTypeReqBO queryAllServiceByServiceTypeReqBO) {
		return  queryServiceDefineAllListService.queryServiceDefineAllListByServiceType(queryAllServiceByServiceTypeReqBO);
	}

}
