/*
 * Declares MyBatis mapper calls for task definition records. It has Long-keyed CRUD, a paged list
 * and its count that both bind the request as "reqBO", name and configuration counts, and lookups
 * and deletion scoped by user group.
 */
package com.quanovio.task.timing.dao;

import com.quanovio.plugin.db.Page;
import com.quanovio.task.timing.bo.QueryTaskDefineListReqBO;
import com.quanovio.task.timing.bo.QueryTaskDefineListRspBO;
import com.quanovio.task.timing.dao.po.RtTaskDefinePO;

import java.util.List;

import javax.validation.constraints.NotNull;

import org.apache.ibatis.annotations.Param;

public interface RtTaskDefineDAO {
    int deleteByPrimaryKey(Long id);

    int insert(RtTaskDefinePO record);

    int insertSelective(RtTaskDefinePO record);

    RtTaskDefinePO selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(RtTaskDefinePO record);

    int updateByPrimaryKey(RtTaskDefinePO record);

    int queryTaskDefineListCount(@Param("reqBO") QueryTaskDefineListReqBO requestParams);
    
    List<QueryTaskDefineListRspBO> queryTaskDefineList(
    		@Param("reqBO") QueryTaskDefineListReqBO requestParams,
			@Param("page")Page<QueryTaskDefineListRspBO> page);
	
	int selectCountByUserGroupIdAndTaskName(@Param("userGroupId")Long userGroupId,
											@Param("taskName")String taskName);

    RtTaskDefinePO queryServiceIdBeUsedRecord(Long serviceId);

	int selectCountByTaskName(@NotNull @Param("userGroupId") Long userGroupId,
							  @Param("taskName") String taskName,
							  @NotNull @Param("taskDefId") String taskDefId);

	int selectCountByConfId(Long confId);

	/**
	 * taskDefId is a String here, while selectByPrimaryKey takes a Long id.
	 */
	RtTaskDefinePO selectByPrimaryKeyAndUserGroupId(@NotNull @Param("taskDefId") String taskDefId,
									@NotNull @Param("userGroupId") Long userGroupId);

	/**
	 * Separate from queryServiceIdBeUsedRecord above; both take a Long service id and return a
	 * single record.
	 */
	RtTaskDefinePO queryServiceIdBeUsedValidRecord(Long serviceId);

	/**
	 * Returns void, so the caller gets no count of deleted rows.
	 */
	void deleteByPrimaryKeyAndUserGroupId(@NotNull @Param("id")Long id,
										  @NotNull @Param("userGroupId") Long userGroupId);
}
