package com.quanovio.task.timing.lite.domain.mapper;

import com.quanovio.task.timing.dao.po.JobExecutionLogPO;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

/**
 * 任务执行日志 DAO
 */
@Component
public interface JobExecutionLogDAO {

    /**
     * 新增任务执行日志
     *
     * @param jobExecutionLog
     * @return
     */
    int insert(final JobExecutionLogPO jobExecutionLog) throws Exception;

    /**
     * 根据Id删除任务执行日志
     *
     * @param id
     * @return
     * @throws Exception
     */
    int deleteById(final long id) throws Exception;

    /**
     * 根据Ids删除任务执行日志
     *
     * @param ids
     * @return
     * @throws Exception
     */
    int deleteByIds(@Param("ids") final int[] ids) throws Exception;

    /**
     * 根据任务配置参数删除任务执行日志
     *
     * @param job
     * @return
     * @throws Exception
     */
    int deleteBy(final JobExecutionLogPO job) throws Exception;

    /**
     * 根据Id更新任务执行日志
     *
     * @param job
     * @return
     * @throws Exception
     */
    int updateById(final JobExecutionLogPO job) throws Exception;



    /**
     * 保存任务调度日志
     * @param jobExecutionLog
     */
    void updateByPrimaryKeySelective(JobExecutionLogPO jobExecutionLog);
}
