/*
 * Watches the registry's instances path in ZooKeeper and, whenever a child node disappears, takes
 * an IP from the removed node's name and passes it to updateShardingItemExecLog. The cache is
 * built as a Spring bean, so it is created and started once when the context builds its beans and
 * stays alive with it. Other event types are ignored.
 */
package com.quanovio.task.timing.lite.watcher;

import com.quanovio.task.timing.lite.config.LiteRegistryCenterProperties;
import com.quanovio.task.timing.lite.service.UpdateShardingItemExecLogService;

import java.util.Optional;

import org.apache.curator.framework.CuratorFramework;
import org.apache.curator.framework.recipes.cache.PathChildrenCache;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * @Description: lite下线监听
 */
@Configuration
public class LiteOfflineWatcher {


    private static final Logger log = LoggerFactory.getLogger(LiteOfflineWatcher.class);

    @Autowired
    private CuratorFramework zkClient;

    @Autowired
    private LiteRegistryCenterProperties registryCenterProperties;

    @Autowired
    private UpdateShardingItemExecLogService updateShardingItemExecLogService;



    @Bean
    public PathChildrenCache initLiteOfflineWatcher() throws Exception {

        //lite注册地址
        String instancesPath = registryCenterProperties.getInstances();
        //创建一个PathChildrenCache事件监听
        PathChildrenCache childrenCache = new PathChildrenCache(zkClient, instancesPath, true);
        // With POST_INITIALIZED_EVENT, children already present are reported as CHILD_ADDED before
        // an INITIALIZED event; none of these reach the handler below, which acts only on
        // removals.
        childrenCache.start(PathChildrenCache.StartMode.POST_INITIALIZED_EVENT);

        //PathChildrenCache监听事件
        childrenCache.getListenable().addListener(
                (client, event) -> {
                    switch (event.getType()) {
                        case CHILD_REMOVED:
                            // 删除子节点触发，取节点名中第一个@-@之前的ip
                            String path = event.getData().getPath();
                            log.info(">>>>>>>>>>>>>>> Lite has gone offline, Path: {}", event.getData().getPath());
                            Optional.ofNullable(path).map(s -> s.split("/")[4].split("@-@")[0]).ifPresent(ip -> {
                                updateShardingItemExecLogService.updateShardingItemExecLog(ip);
                            });
                            break;
                        default:
                            break;
                    }
                });

        return childrenCache;
    }



}
