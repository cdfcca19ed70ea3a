/*
 * Declares MyBatis mapper calls for job execution log records. They cover single and batch insert,
 * deletion and lookup by id or by example object, paged listings with separate total counts, a
 * lookup over several job names, and alarm selection and status updates. Every method from insert
 * to insertBatch declares throws Exception, so callers must handle a checked exception.
 */
package com.quanovio.task.timing.dao;

import com.quanovio.plugin.db.Page;
import com.quanovio.task.timing.bo.JobExecutionLogRspBO;
import com.quanovio.task.timing.dao.po.JobExecutionLogPO;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Component;

@Component
public interface JobExecutionLogDAO {

    public int insert(JobExecutionLogPO model)throws Exception;
    public int deleteById(long id)throws Exception;
    /**
     * Ids arrive as an int array bound as "ids", while the single-id methods take long. Ids beyond
     * the int range cannot be passed here.
     */
    public int deleteByIds(@Param("ids") int ids[])throws Exception;
    public int deleteBy(JobExecutionLogPO model)throws Exception;
    public int updateById(JobExecutionLogPO model)throws Exception;
    public JobExecutionLogPO getModelById(long id)throws Exception;
    public JobExecutionLogPO getModelBy(JobExecutionLogPO model)throws Exception;
    public List<JobExecutionLogPO> getList(JobExecutionLogPO model)throws Exception;
    public int getCheckById(long id)throws Exception;
    public int getCheckBy(JobExecutionLogPO model)throws Exception;
    //批量新增日志
    public void insertBatch(List<JobExecutionLogPO> lst) throws Exception;

    /**
     * Pairs with getListPageTotalCount; both bind the filter as "jobExecutionLogPO".
     */
    List<JobExecutionLogRspBO> getListPage(
            @Param("page") Page<JobExecutionLogRspBO> page,
            @Param("jobExecutionLogPO") JobExecutionLogPO param);

    public List<JobExecutionLogRspBO> selectServiceByPage(
            @Param("page") Page<JobExecutionLogRspBO> page,
            @Param("jobExecutionLogPO") JobExecutionLogPO param);

    /**
     * This overload pages with a Page object, which receives the total. The other one takes a start
     * offset and a page size instead.
     */
    List<JobExecutionLogRspBO> getJobByJobNameListPage(@Param("page") Page<JobExecutionLogRspBO> page, @Param("jobExecutionLogPO") JobExecutionLogPO jobExecutionLogPO) throws Exception;

    int getListPageTotalCount(@Param("jobExecutionLogPO") JobExecutionLogPO param);

    /**
     * Count companion to the two getJobByJobNameListPage overloads, binding the same
     * "jobExecutionLogPO" name.
     */
    int getJobByJobNameListPageTotalCount(@Param("jobExecutionLogPO") JobExecutionLogPO param);

    List<JobExecutionLogRspBO> getJobByJobNameListPage(@Param("start") int start, @Param("pageSize") int pageSize, @Param("jobExecutionLogPO")JobExecutionLogPO param);

    JobExecutionLogPO queryIsNotCompletedJobExisted(List<String> jobNames);

	/**
	 * Returns void, so the caller gets no affected-row count.
	 */
	void updateByPrimaryKey(JobExecutionLogPO jobExecutionLog);

	/**
	 * 查询待告警的失败日志
	 * @param now 当前时间
	 * @param before 前 n 分钟
	 * @return
	 */
	List<JobExecutionLogPO> selectFailLogForAlarm(@Param("now") Date now,
			@Param("before") Date before);
	/**
	 * 更新告警发送状态
	 * @param jobExecutionLogPO
	 * @return
	 */
	int updateAlarmStatusById(JobExecutionLogPO jobExecutionLogPO);
}
