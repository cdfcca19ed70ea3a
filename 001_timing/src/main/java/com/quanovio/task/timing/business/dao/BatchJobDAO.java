/*
 * MyBatis mapper for batch job records keyed by a string job id; each int result is the number of
 * affected rows.
 */
package com.quanovio.task.timing.business.dao;

import com.quanovio.task.timing.business.dao.po.BatchJobPO;

public interface BatchJobDAO {
    int deleteByPrimaryKey(String jobId);

    int insert(BatchJobPO record);

    int insertSelective(BatchJobPO record);

    BatchJobPO selectByPrimaryKey(String jobId);

    int updateByPrimaryKeySelective(BatchJobPO record);

    int updateByPrimaryKeyWithBLOBs(BatchJobPO record);

    int updateByPrimaryKey(BatchJobPO record);
}
