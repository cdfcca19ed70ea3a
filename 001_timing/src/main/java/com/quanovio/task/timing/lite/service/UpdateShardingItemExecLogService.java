/*
 * Declares one update of sharding-item execution logs for an IP, returning int.
 */
package com.quanovio.task.timing.lite.service;

public interface UpdateShardingItemExecLogService {

    int updateShardingItemExecLog(String ip);

}
