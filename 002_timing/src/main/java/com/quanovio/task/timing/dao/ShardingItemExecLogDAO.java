/*
 * Declares create, read, update and delete by primary key for sharding item execution log records,
 * with full and selective forms of insert and update.
 */
package com.quanovio.task.timing.dao;

import com.quanovio.task.timing.dao.po.ShardingItemExecLogPO;

public interface ShardingItemExecLogDAO {
    int deleteByPrimaryKey(Long id);

    int insert(ShardingItemExecLogPO record);

    int insertSelective(ShardingItemExecLogPO record);

    ShardingItemExecLogPO selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(ShardingItemExecLogPO record);

    int updateByPrimaryKey(ShardingItemExecLogPO record);
}
