/*
 * Declares insert, delete and update operations on job execution log records. Every method but
 * updateByPrimaryKeySelective returns an int count and may throw a checked Exception.
 */
package com.quanovio.task.timing.business.dao;

import com.quanovio.task.timing.dao.po.JobExecutionLogPO;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

/**
 *  数据持久层操作接口
 */
@Component
public interface JobExecutionLogDAO {
    int insert(JobExecutionLogPO pojo) throws Exception;

    int deleteById(long id) throws Exception;

    int deleteByIds(@Param("ids") int[] ids) throws Exception;

    int deleteBy(JobExecutionLogPO pojo) throws Exception;

    int updateById(JobExecutionLogPO record) throws Exception;

    void updateByPrimaryKeySelective(JobExecutionLogPO pojo);

}
