package com.quanovio.task.timing.business.dao;

import com.quanovio.task.timing.dao.po.ShardingItemExecLogPO;

import java.util.List;

public interface ShardingItemExecLogDAO {
    int deleteByPrimaryKey(Long id);

    int insert(ShardingItemExecLogPO syncShardingItemExecLogPO);

    int insertSelective(ShardingItemExecLogPO syncShardingItemExecLogPO);

    ShardingItemExecLogPO selectByPrimaryKey(Long shardingItemExecLogPO);

    int updateByPrimaryKeySelective(ShardingItemExecLogPO syncShardingItemExecLogPO);

    int updateByPrimaryKey(ShardingItemExecLogPO syncShardingItemExecLogPO);

    /**
     * Returns the number of affected rows, which the offline service passes back as its result.
     */
    int updateStatusByIp(String ip);

    /**
     * 查询指定IP上正在执行的所有分片任务
     */
    List<ShardingItemExecLogPO> findAllExecutingJobByIp(String ip);

}
