/*
 * Declares persistence operations on sharding item execution log records: keyed CRUD plus two
 * IP-scoped calls that the offline service pairs.
 */
package com.quanovio.task.timing.business.dao;

import com.quanovio.task.timing.dao.po.ShardingItemExecLogPO;

import java.util.List;

public interface ShardingItemExecLogDAO {
    int deleteByPrimaryKey(Long id);

    int insert(ShardingItemExecLogPO record);

    int insertSelective(ShardingItemExecLogPO record);

    ShardingItemExecLogPO selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(ShardingItemExecLogPO record);

    int updateByPrimaryKey(ShardingItemExecLogPO record);

    /**
     * The offline service returns this int result directly as its affected-row count.
     */
    int updateStatusByIp(String ip);

    /**
     * 查询指定IP上正在执行的所有分片任务
     */
    List<ShardingItemExecLogPO> findAllExecutingJobByIp(String ip);

}
