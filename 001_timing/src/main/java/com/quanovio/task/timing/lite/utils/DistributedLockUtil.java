/*
 * Offers a non-blocking lock per key, held as an ephemeral ZooKeeper node under /lock/. A
 * concurrent set records which keys this instance created, and unlock deletes only those.
 */
package com.quanovio.task.timing.lite.utils;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.curator.framework.CuratorFramework;
import org.apache.zookeeper.CreateMode;
import org.apache.zookeeper.KeeperException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 基于zk临时节点的分布式锁：加锁不等待，进程退出时锁随会话释放
 */
@Component
public class DistributedLockUtil {

    private static final Logger log = LoggerFactory.getLogger(DistributedLockUtil.class);

    private static final String LOCK_ROOT = "/lock/";

    @Autowired
    private CuratorFramework zkClient;

    private final Set<String> heldKeys = ConcurrentHashMap.newKeySet();

    /**
     * 立即返回是否获取到锁
     */
    public boolean lock(String key) {
        try {
            // Creating the node is the lock: key "a" becomes /lock/a, and a second create of the
            // same path fails with NodeExistsException.
            zkClient.create().creatingParentsIfNeeded().withMode(CreateMode.EPHEMERAL).forPath(LOCK_ROOT + key);
            heldKeys.add(key);
            return true;
        } catch (KeeperException.NodeExistsException e) {
            return false;
        } catch (Exception e) {
            log.error("lock {} fail", key, e);
            return false;
        }
    }

    /**
     * 释放本进程持有的锁，未持有时不做任何事
     */
    public void unlock(String key) {
        // The key leaves the set before the delete, so a failed delete is only logged, and the
        // node remains until the session ends.
        if (!heldKeys.remove(key)) {
            return;
        }
        try {
            zkClient.delete().forPath(LOCK_ROOT + key);
        } catch (Exception e) {
            log.error("unlock {} fail", key, e);
        }
    }
}
