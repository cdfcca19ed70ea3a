/*
 * Declares MyBatis mapper calls for batch task records keyed by a String id. It also has lookups
 * by service id, by task definition id with a user group, and by topic configuration id.
 */
package com.quanovio.task.timing.dao;

import com.quanovio.task.timing.dao.po.BatchTaskPO;

import javax.validation.constraints.NotNull;

import org.apache.ibatis.annotations.Param;

public interface BatchTaskDAO {
    int deleteByPrimaryKey(String id);

    int insert(BatchTaskPO record);

    int insertSelective(BatchTaskPO record);

    BatchTaskPO selectByPrimaryKey(String id);

    BatchTaskPO queryServiceIdBeUsedRecord(long serviceId);

    int updateByPrimaryKeySelective(BatchTaskPO record);

    int updateByPrimaryKeyWithBLOBs(BatchTaskPO record);


    int selectCountByTaskDefId(@Param("taskDefId")String taskDefId ,
							   @Param("userGroupId")Long userGroupId);

    int selectInUseByTopicConfId(@NotNull Long topicConfId);
}
