package com.quanovio.task.timing.business.service;

/**
 * 更新分片的分片执行日志
 */
public interface UpdateShardingItemExecLogService {
    /**
     * 更新分片的分片执行日志
     * @return 受影响的行数
     */
    int updateShardingItemExecLog(String localIp);

}
