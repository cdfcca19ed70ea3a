/*
 * Declares data-access operations on ShardingItemExecLogPO records: insert, select, update and
 * delete by a Long id, plus a status update and a list lookup keyed by an ip string.
 */
package com.quanovio.task.timing.lite.domain.mapper;

import com.quanovio.task.timing.dao.po.ShardingItemExecLogPO;

import java.util.List;

public interface ShardingItemExecLogDAO {
    int deleteByPrimaryKey(Long id);

    int insert(ShardingItemExecLogPO record);

    int insertSelective(ShardingItemExecLogPO record);

    ShardingItemExecLogPO selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(ShardingItemExecLogPO record);

    int updateByPrimaryKey(ShardingItemExecLogPO record);

    int updateStatusByIp(String ip);

    List<ShardingItemExecLogPO> findAllExecutingJobByIp(String ip);
}
