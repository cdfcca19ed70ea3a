/*
 * Declares MyBatis mapper calls for file rule records. It has Long-keyed CRUD plus selection and
 * deletion by a String task definition id together with a user group id.
 */
package com.quanovio.task.timing.dao;

import com.quanovio.task.timing.dao.po.RtFileRulePO;

import org.apache.ibatis.annotations.Param;

public interface RtFileRuleDAO {
    int deleteByPrimaryKey(Long id);

    int insert(RtFileRulePO record);

    int insertSelective(RtFileRulePO record);

    RtFileRulePO selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(RtFileRulePO record);

    int updateByPrimaryKey(RtFileRulePO record);

	RtFileRulePO selectByTaskDefId(@Param("taskDefId") String taskDefId,
								   @Param("userGroupId")Long userGroupId);

	/**
	 * Returns void, so the caller cannot tell how many rows were deleted.
	 */
	void deleteByTaskDefId(@Param("taskDefId") String taskDefId ,
						   @Param("userGroupId")Long userGroupId);
}
