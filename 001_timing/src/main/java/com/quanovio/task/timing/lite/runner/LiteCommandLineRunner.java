/*
 * At startup, watches the registry's metadata storage node and sets up a job whenever a node is
 * added under it. It caches the path, gets the underlying TreeCache and attaches a listener. For
 * each added node, the listener reads the node's data, parses it with Gson into JobSettings and
 * hands it to JobSettingsService.initNewJob. Removals and updates are ignored.
 */
package com.quanovio.task.timing.lite.runner;

import com.dangdang.ddframe.job.lite.lifecycle.domain.JobSettings;
import com.dangdang.ddframe.job.reg.base.CoordinatorRegistryCenter;
import com.google.gson.Gson;
import com.quanovio.task.timing.lite.service.JobSettingsService;

import java.text.MessageFormat;

import org.apache.curator.framework.CuratorFramework;
import org.apache.curator.framework.recipes.cache.TreeCache;
import org.apache.curator.framework.recipes.cache.TreeCacheEvent;
import org.apache.curator.framework.recipes.cache.TreeCacheListener;
import org.apache.curator.utils.ZKPaths;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.CommandLineRunner;
import org.springframework.stereotype.Component;

/**
 * 启动时监听zk中的作业元数据节点，新增作业时进行初始化
 *
 */
@Component
public class LiteCommandLineRunner implements CommandLineRunner {

    private static final Logger log = LogManager.getLogger(LiteCommandLineRunner.class);

    /**
     * Registry path whose child nodes hold each job's serialized settings, keyed by job name.
     */
    private static final String STORAGE_PARENT_PATH = "/%_Metadata_Storage_%";

    @Autowired
    private CoordinatorRegistryCenter registryCenter;

    @Autowired
    private JobSettingsService jobSettingsService;

    @Override
    public void run(String... strings) throws Exception {

        //监听zk中元数据存储节点的子节点
        registryCenter.addCacheData(STORAGE_PARENT_PATH);
        TreeCache cache = (TreeCache) registryCenter.getRawCache(STORAGE_PARENT_PATH);
        cache.getListenable().addListener(new TreeCacheListener() {
            private Gson gson = new Gson();
            @Override
            public void childEvent(CuratorFramework curatorFramework, TreeCacheEvent event) throws Exception {
                switch (event.getType()) {
                    case NODE_REMOVED:
                    case NODE_UPDATED:
                        break;
                    case NODE_ADDED:
                        //子节点增加，初始化该新任务
                        String jobNameNewPath = event.getData().getPath();
                        // The TreeCache also reports the watched root itself as added; that event
                        // carries no job and is skipped.
                        if (STORAGE_PARENT_PATH.equals(jobNameNewPath)) {
                            break;
                        }
                        // The job name is the last path segment, e.g. "/%_Metadata_Storage_%/jobA"
                        // gives "jobA".
                        String newJobName = ZKPaths.getNodeFromPath(jobNameNewPath);
                        String jobData = registryCenter.get(jobNameNewPath);
                        log.info(() -> MessageFormat.format("Add Job,JobName:{0},JobData:{1}",newJobName,jobData));
                        JobSettings jobSettings = gson.fromJson(jobData,JobSettings.class);
                        jobSettingsService.initNewJob(jobSettings);

                        break;
                    default:
                        break;
                }

            }
        });


    }
}
