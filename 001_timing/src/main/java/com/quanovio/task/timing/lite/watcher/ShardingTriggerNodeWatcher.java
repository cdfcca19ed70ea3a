/*
 * Watches the sharding trigger path in ZooKeeper and treats each added child as a command whose
 * data is a JSON ShardingTriggerBO naming a job, a sharding item, a target IP and the ids of two
 * log rows. An instance runs the item itself when that IP is its own, or takes it over under a
 * distributed lock when that IP is not among the online instances. Running loads the job's
 * metadata from ZooKeeper, builds elastic-job sharding contexts, calls the job class's
 * execute(ShardingContext) by reflection, and then writes SUCCESS or FAIL to the item log and job
 * log. The trigger node is then deleted and the lock released; both are named
 * "jobName@-@shardingItem", so triggerShardingItem and doTrigger must keep building that key the
 * same way.
 */
package com.quanovio.task.timing.lite.watcher;

import com.alibaba.fastjson.JSONObject;
import com.dangdang.ddframe.job.api.ShardingContext;
import com.dangdang.ddframe.job.executor.ShardingContexts;
import com.dangdang.ddframe.job.util.env.IpUtils;
import com.quanovio.task.timing.enums.ShardingTriggerStatusEnum;
import com.quanovio.task.timing.bo.ShardingTriggerBO;
import com.quanovio.task.timing.lite.config.LiteRegistryCenterProperties;
import com.quanovio.task.timing.lite.domain.mapper.JobExecutionLogDAO;
import com.quanovio.task.timing.lite.domain.mapper.ShardingItemExecLogDAO;
import com.quanovio.task.timing.dao.po.JobExecutionLogPO;
import com.quanovio.task.timing.dao.po.ShardingItemExecLogPO;
import com.quanovio.task.timing.lite.utils.DistributedLockUtil;

import java.lang.reflect.Method;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.curator.framework.CuratorFramework;
import org.apache.curator.framework.recipes.cache.PathChildrenCache;
import org.apache.curator.framework.recipes.cache.PathChildrenCacheEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * @Description: 分片触发节点监听
 */
@Configuration
public class ShardingTriggerNodeWatcher {


    private static final Logger log = LoggerFactory.getLogger(ShardingTriggerNodeWatcher.class);

    @Autowired
    private CuratorFramework zkClient;

    @Autowired
    private LiteRegistryCenterProperties registryCenterProperties;

    @Autowired
    private DistributedLockUtil distributedLockUtil;

    @Autowired
    private ShardingItemExecLogDAO shardingItemExecLogDAO;

    @Autowired
    private JobExecutionLogDAO jobExecutionLogDAO;

    /**
     * Resolved once when the class loads. It is compared with the target IP of each command and
     * written as execIp by whichever instance runs the item.
     */
    private static String currentIp = IpUtils.getIp();

    @Bean
    public PathChildrenCache initShardingTriggerNodeWatcher() throws Exception {

        //创建一个PathChildrenCache事件监听
        PathChildrenCache childrenCache = new PathChildrenCache(zkClient, registryCenterProperties.getShardingTriggerNode(), true);
        // Children already present when the cache loads are reported as CHILD_ADDED, followed by
        // an INITIALIZED event.
        childrenCache.start(PathChildrenCache.StartMode.POST_INITIALIZED_EVENT);

        //PathChildrenCache监听事件
        childrenCache.getListenable().addListener(
                (client, event) -> {
                    switch (event.getType()) {
                        // The trigger and the whole job run inside this listener call, so a long
                        // job delays the handling of later events from this cache.
                        case CHILD_ADDED:
                            // 新增子节点触发
                            log.info("CHILD_ADDED: {}, DATA: {}", event.getData().getPath(), new String(event.getData().getData()));
                            //收到触发当前分片项命令
                            triggerShardingItem(event);

                            break;
                        // Removals, including the ones doTrigger causes when it deletes a finished
                        // trigger node, are only logged.
                        case CHILD_REMOVED:
                            // 删除子节点触发
                            log.info("CHILD_REMOVED: {}", event.getData().getPath());
                            break;
                        case CHILD_UPDATED:
                            // 当前节点数据更新触发
                            log.info("CHILD_UPDATED: {}, DATA: {}", event.getData().getPath(), new String(event.getData().getData()));
                            break;
                        default:
                            break;
                    }
                });

        return childrenCache;
    }


    /**
     * Only the instance whose ip is named in the command runs it directly. Another instance takes
     * over only if that ip is absent from the online instances, it wins the lock, and the item is
     * still IN_EXEC. Any exception is only printed and releases a lock taken here; the trigger node
     * is left in place.
     */
    private void triggerShardingItem(PathChildrenCacheEvent event) {

        String lockKey = null;
        try {
            ShardingTriggerBO shardingTriggerBO = JSONObject.parseObject(event.getData().getData(), ShardingTriggerBO.class);

            //收到触发当前分片项命令
            String waitTriggerIp = shardingTriggerBO.getIp();

            //判断分片项是否指定由当前服务器执行
            if (waitTriggerIp.equals(currentIp)) {
                //直接执行

                doTrigger(shardingTriggerBO);

            } else {

                //获取zk上在线的lite服务器ip，@-@之后内容不固定，截取第一个
                List<String> instances = zkClient.getChildren().forPath(registryCenterProperties.getInstances());
                List<String> ips = new ArrayList<>();
                if (instances != null && instances.size() > 0) {
                    for (String instance : instances) {
                        String ip = instance.split("@-@")[0];
                        ips.add(ip);
                    }
                }

                // If the target IP is still online, this instance does nothing and leaves the
                // command to that instance.
                if (!ips.contains(waitTriggerIp)) {
                    //zk没有该ip服务器在线，由获取到锁的实例接管

                    lockKey = shardingTriggerBO.getJobName() + "@-@" + shardingTriggerBO.getShardingItem();
                    // When another instance already holds the lock, nothing happens here and the
                    // command is left to the lock holder.
                    if (distributedLockUtil.lock(lockKey)) {
                        //获取到锁
                        //判断当前分片项是否仍处于执行中

                        ShardingItemExecLogPO shardingItemExecLog = shardingItemExecLogDAO.selectByPrimaryKey(shardingTriggerBO.getId());
                        // Re-reading the row keeps an item that has already reached another status
                        // from running twice. A missing row or null status throws, which the catch
                        // below handles by releasing the lock.
                        if (shardingItemExecLog.getStatus().equals(ShardingTriggerStatusEnum.IN_EXEC.getCode())) {
                            //直接执行

                            doTrigger(shardingTriggerBO);
                        } else {
                            //不再执行中，释放锁
                            distributedLockUtil.unlock(lockKey);
                        }

                    }

                }


            }


        } catch (Exception e) {

            e.printStackTrace();
            //接管中出错时释放锁（未持有时不做任何事）
            if (lockKey != null) {
                distributedLockUtil.unlock(lockKey);
            }

        }


    }


    /**
     * Runs one sharding item on this instance and records the outcome. Every path, whether
     * success, failure or empty metadata, ends in the finally block, which deletes the trigger
     * node and releases the lock.
     */
    private void doTrigger(final ShardingTriggerBO shardingTriggerBO) {

        try {

            ShardingItemExecLogPO shardingItemExecLog = new ShardingItemExecLogPO();
            shardingItemExecLog.setExecIp(currentIp);
            shardingItemExecLog.setId(shardingTriggerBO.getId());
            // Only the id and execIp are set, which marks this instance as the executor before the
            // job starts.
            shardingItemExecLogDAO.updateByPrimaryKeySelective(shardingItemExecLog);
            //从Metadata中获取该job信息
            byte[] bytes = zkClient.getData().forPath(registryCenterProperties.getMetadata() + "/" + shardingTriggerBO.getJobName());

            // When the metadata node exists but holds no data, the job is not run and no status is
            // written, yet the trigger node is still removed. A missing metadata node throws
            // instead, and the item is marked FAIL.
            if (bytes != null && bytes.length > 0) {

                String jobDesc = new String(bytes);
                JSONObject jsonObject = JSONObject.parseObject(jobDesc);

                String jobClass = jsonObject.getString("jobClass");
                String jobParameter = jsonObject.getString("jobParameter");
                String shardingItemParameters = jsonObject.getString("shardingItemParameters");
                // getIntValue yields 0 when the key is absent.
                int shardingTotalCount = jsonObject.getIntValue("shardingTotalCount");

                //解析分片参数
                Map<Integer, String> shardingItemParameterMap = new HashMap<>();
                if (shardingItemParameters != null && !shardingItemParameters.isEmpty()) {
                    // The expected format is "0=A,1=B", which gives {0:"A", 1:"B"}; "" (the console's
                    // default) gives {}. An entry without "=" or with a non-integer key throws, and the
                    // item is marked FAIL.
                    String[] shardingItemParametersArr = shardingItemParameters.split(",");
                    if (shardingItemParametersArr != null && shardingItemParametersArr.length > 0) {
                        for (int i = 0; i < shardingItemParametersArr.length; i++) {
                            String[] shardingItemParameterArr = shardingItemParametersArr[i].split("=");
                            shardingItemParameterMap.put(Integer.valueOf(shardingItemParameterArr[0]), shardingItemParameterArr[1]);
                        }
                    }
                }

                //构建分片上下文
                ShardingContexts shardingContexts = new ShardingContexts("", shardingTriggerBO.getJobName(), shardingTotalCount, jobParameter, shardingItemParameterMap, 0);
                //构建分片环境
                ShardingContext shardingContext = new ShardingContext(shardingContexts, shardingTriggerBO.getShardingItem());
                //利用反射获取目标方法，执行分片任务
                Class clazz = Class.forName(jobClass);
                // getDeclaredMethod finds only an execute declared on jobClass itself, so a class
                // that only inherits execute throws NoSuchMethodException and the item is marked
                // FAIL.
                Method method = clazz.getDeclaredMethod("execute", ShardingContext.class);
                // A new instance is created for each trigger through the no-argument constructor.
                // An exception thrown by the job arrives wrapped in InvocationTargetException and
                // is handled by the catch below.
                method.invoke(clazz.newInstance(), shardingContext);

                //更新分片执行状态及完成时间
                ShardingItemExecLogPO shardingItemExecLog1 = new ShardingItemExecLogPO();
                shardingItemExecLog1.setCompleteTime(LocalDateTime.now());
                shardingItemExecLog1.setId(shardingTriggerBO.getId());
                shardingItemExecLog1.setStatus(ShardingTriggerStatusEnum.SUCCESS.getCode());
                // SUCCESS is written only after execute has returned normally.
                shardingItemExecLogDAO.updateByPrimaryKeySelective(shardingItemExecLog1);

                JobExecutionLogPO jobExecutionLogPO = new JobExecutionLogPO();
                jobExecutionLogPO.setId(shardingTriggerBO.getJobExecLogId());
                jobExecutionLogPO.setIsSuccess(1);
                jobExecutionLogPO.setFailureCause("");
                jobExecutionLogPO.setCompleteTime(LocalDateTime.now().toString());
                // If this update throws, the catch below runs after SUCCESS has already been
                // written and overwrites the item status with FAIL.
                jobExecutionLogDAO.updateByPrimaryKeySelective(jobExecutionLogPO);


            }

        } catch (Exception e) {

            // The exception details go to standard error through printStackTrace, not to the
            // logger.
            log.error("=========================：分片触发执行失败");
            e.printStackTrace();

            //更新分片执行状态及完成时间
            ShardingItemExecLogPO shardingItemExecLog = new ShardingItemExecLogPO();
            shardingItemExecLog.setCompleteTime(LocalDateTime.now());
            shardingItemExecLog.setId(shardingTriggerBO.getId());
            shardingItemExecLog.setStatus(ShardingTriggerStatusEnum.FAIL.getCode());
            shardingItemExecLogDAO.updateByPrimaryKeySelective(shardingItemExecLog);

            // The job log gets only a completion time on failure; isSuccess and failureCause are
            // not set.
            JobExecutionLogPO jobExecutionLogPO = new JobExecutionLogPO();
            jobExecutionLogPO.setId(shardingTriggerBO.getJobExecLogId());
            jobExecutionLogPO.setCompleteTime(LocalDateTime.now().toString());
            jobExecutionLogDAO.updateByPrimaryKeySelective(jobExecutionLogPO);

        } finally {
            //删除分片触发节点
            String path = registryCenterProperties.getShardingTriggerNode() + "/" + shardingTriggerBO.getJobName() + "@-@" + shardingTriggerBO.getShardingItem();
            // Deleting the node ends the command; the cache then reports CHILD_REMOVED. A failed
            // delete is only printed, so the lock release that follows still runs.
            try {
                zkClient.delete().forPath(path);
            } catch (Exception e) {
                e.printStackTrace();
            }

            //释放本触发的锁（直接执行时未持有，不做任何事）
            distributedLockUtil.unlock(shardingTriggerBO.getJobName() + "@-@" + shardingTriggerBO.getShardingItem());
        }

    }


}
