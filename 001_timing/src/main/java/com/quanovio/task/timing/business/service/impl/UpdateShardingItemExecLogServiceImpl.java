/*
 * Handles an IP going offline while holding a per-IP distributed lock. It reads that IP's
 * executing sharding items, updates their status by IP, then deletes each item's trigger node
 * through Curator. The unlock in finally runs even when a step throws.
 */
package com.quanovio.task.timing.business.service.impl;

import com.quanovio.task.timing.business.dao.ShardingItemExecLogDAO;
import com.quanovio.task.timing.dao.po.ShardingItemExecLogPO;
import com.quanovio.task.timing.business.service.UpdateShardingItemExecLogService;
import com.quanovio.task.timing.core.config.RegistryCenterProperties;
import com.quanovio.task.timing.lite.utils.DistributedLockUtil;

import java.util.List;

import org.apache.curator.framework.CuratorFramework;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UpdateShardingItemExecLogServiceImpl implements UpdateShardingItemExecLogService, com.quanovio.task.timing.lite.service.UpdateShardingItemExecLogService {
    private static final Logger log = LoggerFactory.getLogger(UpdateShardingItemExecLogServiceImpl.class);

    @Autowired
    private ShardingItemExecLogDAO shardingItemExecLogDAO;

    @Autowired
    private DistributedLockUtil distributedLockUtil;

    @Autowired
    private CuratorFramework zkClient;

    @Autowired
    private RegistryCenterProperties registryCenterProperties;

    @Override
    public int updateShardingItemExecLog(String ip) {
        log.info(">>>>>>>>> Ready to lite offline processing ...");

        String lockKey = String.format("LITE_OFFLINE_IP_LOCK_%s", ip);
        boolean isLockSuccess = distributedLockUtil.lock(lockKey);
        if(!isLockSuccess){
            log.warn(">>>>>>>>> Get the lock of {} fail.", lockKey);
            // Returns 0 without touching the database when the lock is not obtained.
            return 0;
        }
        try {
            // The read comes before the status update, so the list shows the items as they were
            // before it.
            List<ShardingItemExecLogPO>  pos = shardingItemExecLogDAO.findAllExecutingJobByIp(ip);
            int count = shardingItemExecLogDAO.updateStatusByIp(ip);

            pos.forEach(item -> {
                String nodeName = item.getJobName() + "@-@" + item.getShardingItem();
                try {
                    // For example, job orderJob with item 3 maps to the path
                    // shardingTriggerNode/orderJob@-@3. A failed delete is only logged, and the
                    // loop continues.
                    zkClient.delete().forPath(registryCenterProperties.getShardingTriggerNode() + "/" + nodeName);
                } catch (Exception e) {
                    log.error(">>>>>>>>>> Delete the node: {} fail", nodeName, e);
                }
            });
            // The count is the number of rows updated, not the number of nodes deleted.
            return count;
        }finally {
            distributedLockUtil.unlock(lockKey);
            log.info(">>>>>>>>> Lite offline processing end ...");
        }
    }

}
