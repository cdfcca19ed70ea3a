/*
 * Manages topic definitions under /timing/config/topics: add, update, status change, paged and
 * unpaged queries, delete and detail. Each handler takes a validated JSON POST body, forwards it
 * unchanged to one injected service and returns that service's response. Six of the handlers use
 * single-purpose services; /detail uses the more general TopicDefineService. The controller keeps
 * no state between requests.
 */
package com.quanovio.task.timing.web;

import com.quanovio.plugin.base.bo.RspPageBO;
import com.quanovio.task.timing.bo.AddTopicDefineReqBO;
import com.quanovio.task.timing.bo.AddTopicDefineRspBO;
import com.quanovio.task.timing.bo.DeleteTopicDefineReqBO;
import com.quanovio.task.timing.bo.DeleteTopicDefineRspBO;
import com.quanovio.task.timing.bo.QueryTopicListPageReqBO;
import com.quanovio.task.timing.bo.QueryTopicListPageRspBO;
import com.quanovio.task.timing.bo.QueryTopicsReqBO;
import com.quanovio.task.timing.bo.QueryTopicsRspBO;
import com.quanovio.task.timing.bo.TopicDefineReqBO;
import com.quanovio.task.timing.bo.TopicDefineRspBO;
import com.quanovio.task.timing.bo.UpdateTopicDefineReqBO;
import com.quanovio.task.timing.bo.UpdateTopicDefineRspBO;
import com.quanovio.task.timing.bo.UpdateTopicDefineStatusReqBO;
import com.quanovio.task.timing.bo.UpdateTopicDefineStatusRspBO;
import com.quanovio.task.timing.service.AddTopicDefineService;
import com.quanovio.task.timing.service.DeleteTopicDefineService;
import com.quanovio.task.timing.service.QueryTopicListPageService;
import com.quanovio.task.timing.service.QueryTopicsService;
import com.quanovio.task.timing.service.TopicDefineService;
import com.quanovio.task.timing.service.UpdateTopicDefineService;
import com.quanovio.task.timing.service.UpdateTopicDefineStatusService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/timing/config/topics")
public class TopicDefineController {

	@Autowired
	private QueryTopicsService queryTopicsService;

	@Autowired
	private AddTopicDefineService addTopicDefineService;

	@Autowired
	private UpdateTopicDefineService updateTopicDefineService;

	@Autowired
	private UpdateTopicDefineStatusService updateTopicDefineStatusService;

	@Autowired
	private QueryTopicListPageService queryTopicListPageService;

	@Autowired
	private DeleteTopicDefineService deleteTopicDefineService;

	/**
	 * Used only by /detail. The other handlers each use one of the single-purpose services above.
	 */
	@Autowired
    private TopicDefineService topicDefineService;

	@PostMapping("/add")
	public AddTopicDefineRspBO addTopicDefine(@Validated @RequestBody AddTopicDefineReqBO addTopicDefineReqBO) {
		return addTopicDefineService.addTopicDefine(addTopicDefineReqBO);
	}

	/**
	 * Full update of a topic. Status-only changes use /updateStatus and a separate service.
	 */
	@PostMapping("/update")
	public UpdateTopicDefineRspBO updateTopicDefine(@Validated @RequestBody UpdateTopicDefineReqBO updateTopicDefineReqBO) {
		return updateTopicDefineService.updateTopicDefine(updateTopicDefineReqBO);
	}

	/**
	 * Status-only update through its own request and response types, leaving the other fields of
	 * the definition untouched by this path.
	 */
	@PostMapping("/updateStatus")
	public UpdateTopicDefineStatusRspBO updateTopicDefineStatus(@Validated @RequestBody UpdateTopicDefineStatusReqBO updateTopicDefineStatusReqBO) {
		return updateTopicDefineStatusService.updateTopicDefineStatus(updateTopicDefineStatusReqBO);
	}


	/**
	 * Paged listing; the results come wrapped in the generic RspPageBO, typed with the page-row
	 * response.
	 */
	@PostMapping("/page")
	public RspPageBO<QueryTopicListPageRspBO> queryTopicListPage(@Validated @RequestBody QueryTopicListPageReqBO queryTopicListPageReqBO) {
		return queryTopicListPageService.queryTopicListPage(queryTopicListPageReqBO);
	}


	/**
	 * Unpaged query returning a single QueryTopicsRspBO, which /page does not.
	 */
	@PostMapping("/query")
	public QueryTopicsRspBO queryTopics(@Validated @RequestBody QueryTopicsReqBO queryTopicsReqBO) {
		return queryTopicsService.queryTopics(queryTopicsReqBO);
	}


	/**
	 * The result of the delete, including any failure code, comes only from the delete service's
	 * response.
	 */
	@PostMapping("/delete")
	public DeleteTopicDefineRspBO deleteTopicDefine(@Validated @RequestBody DeleteTopicDefineReqBO deleteTopicDefineReqBO) {
		return deleteTopicDefineService.deleteTopicDefine(deleteTopicDefineReqBO);
	}

	@PostMapping("/detail")
	public TopicDefineRspBO qryTopicDefine(@Validated @RequestBody TopicDefineReqBO topicDefineReqBO){
        // Detail lookup through the general topic service rather than a dedicated query service.
        return topicDefineService.qryTopicDefine(topicDefineReqBO);
    }






}
