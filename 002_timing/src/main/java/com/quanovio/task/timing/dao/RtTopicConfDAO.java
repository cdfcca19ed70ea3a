/*
 * Declares MyBatis mapper calls for topic configuration records. It has Long-keyed CRUD, a
 * per-group topic list, counts by name and configuration id, and a paged list with its own total
 * count.
 */
package com.quanovio.task.timing.dao;

import com.quanovio.plugin.db.Page;
import com.quanovio.task.timing.bo.QueryTopicBO;
import com.quanovio.task.timing.bo.QueryTopicListPageReqBO;
import com.quanovio.task.timing.bo.QueryTopicListPageRspBO;
import com.quanovio.task.timing.dao.po.RtTopicConfPO;

import java.util.List;

import javax.validation.constraints.NotNull;

import org.apache.ibatis.annotations.Param;

public interface RtTopicConfDAO {
    int deleteByPrimaryKey(Long id);

    int insert(RtTopicConfPO record);

    /**
     * Declared Long while the other writes return int. For an insert, MyBatis returns the
     * affected-row count, not the new key.
     */
    Long insertSelective(RtTopicConfPO record);

    RtTopicConfPO selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(RtTopicConfPO record);

    int updateByPrimaryKey(RtTopicConfPO record);

    List<QueryTopicBO> qryTopics(Long userGroupId);
    
	int selectCountByTopicName(@Param("topicName")String topicName, @Param("userGroupId")Long userGroupId);

    int queryCountByConfId(@NotNull @Param("confId") Long confId,
						   @NotNull @Param("userGroupId") Long userGroupId,
						   @Param("topicName") String topicName);

	int selectTopicListTotalCount(@Param("reqBO") QueryTopicListPageReqBO reqBO);

	/**
	 * Shares the "reqBO" name with selectTopicListTotalCount, so both read the same request
	 * object.
	 */
	List<QueryTopicListPageRspBO> selectTopicList(@Param("page") Page<QueryTopicListPageRspBO> page,
			@Param("reqBO") QueryTopicListPageReqBO reqBO);

	int selectCountByConfId(@NotNull @Param("confId") Long confId,
							@NotNull @Param("userGroupId") Long userGroupId);

	RtTopicConfPO selectTopicDefineByConfIdAndUserGroupId(@NotNull @Param("confId") Long confId,
														  @NotNull @Param("userGroupId") Long userGroupId);
}
