/*
 * Wraps a Curator client with create, read, update and delete operations on ZooKeeper nodes. The
 * methods taking a NodeTypeEnum build a path by joining the configured topic or task-define root,
 * "/", and the node name, then delegate to the path-based methods. Those catch every exception
 * from Curator and only log it, so writes return normally on failure and reads return null. Byte
 * conversion in both directions uses the platform default charset.
 */
package com.quanovio.task.timing.utils;

import com.quanovio.task.timing.core.config.RegistryCenterProperties;

import org.apache.curator.framework.CuratorFramework;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 封装对zk的基础增删改查原语
 */
@Component
public class ZookeeperClient {

    private static final Logger log = LoggerFactory.getLogger(ZookeeperClient.class);

    @Autowired
    private RegistryCenterProperties registryCenterProperties;
    @Autowired
    private CuratorFramework zkClient;

    public enum NodeTypeEnum {

        /**
         * topic所在位置的节点
         */
        TOPIC_CONFIG,
        /**
         * 服务定义所在位置的节点
         */
        SERVICE_DEFINE;
    }

    /**
     * 根据节点名称, 获取节点数据, node代表节点名称（service, topic）
     */
    public String getData(String nodeName, NodeTypeEnum nodeTypeEnum) {
        // Switching on a null enum throws NullPointerException before any case, so the default
        // branch is reached only by a constant without its own case.
        switch (nodeTypeEnum) {
            case TOPIC_CONFIG:
                // For example, topic root "/topics" and name "a" give the path "/topics/a".
                return getNodeData(registryCenterProperties.getTopicNode() + "/" + nodeName);
            case SERVICE_DEFINE:
                return getNodeData(registryCenterProperties.getTaskDefineNode() + "/" + nodeName);
            default:
                throw new IllegalArgumentException("the nodeTypeEnum can not null");
        }
    }

    /**
     * 根据节点名称保存数据
     */
    public void setData(String nodeName, String nodeData, NodeTypeEnum nodeTypeEnum) {
        switch (nodeTypeEnum) {
            case TOPIC_CONFIG:
                // Creation does not overwrite: if the node already exists, Curator raises
                // NodeExistsException, which createNode logs and swallows, leaving the old data.
                createNode(registryCenterProperties.getTopicNode() + "/" + nodeName, nodeData);
                break;
            case SERVICE_DEFINE:
                createNode(registryCenterProperties.getTaskDefineNode() + "/" + nodeName, nodeData);
                break;
            default:
                throw new IllegalArgumentException("the nodeTypeEnum can not null");
        }
    }

    /**
     * 根据节点更新数据
     */
    public void updateData(String nodeName, String nodeData, NodeTypeEnum nodeTypeEnum) {
        switch (nodeTypeEnum) {
            case TOPIC_CONFIG:
                // The node must already exist; a missing node raises NoNodeException, which is
                // logged and swallowed.
                updateNode(registryCenterProperties.getTopicNode() + "/" + nodeName, nodeData);
                break;
            case SERVICE_DEFINE:
                updateNode(registryCenterProperties.getTaskDefineNode() + "/" + nodeName, nodeData);
                break;
            default:
                throw new IllegalArgumentException("the nodeTypeEnum can not null");
        }
    }

    /**
     * 根据节点删除数据
     */
    public void deleteNode(String nodeName, NodeTypeEnum nodeTypeEnum) {
        switch (nodeTypeEnum) {
            case TOPIC_CONFIG:
                // Resolves to the single-argument overload below, which does the actual delete.
                deleteNode(registryCenterProperties.getTopicNode() + "/" + nodeName);
                break;
            case SERVICE_DEFINE:
                deleteNode(registryCenterProperties.getTaskDefineNode() + "/" + nodeName);
                break;
            default:
                throw new IllegalArgumentException("the nodeTypeEnum can not null");
        }
    }

    /**
     * 创建节点
     */
    public void createNode(String node, String nodeData) {
        try {
            // Missing ancestors are created as container nodes; a null nodeData throws here and is
            // logged like any ZooKeeper failure.
            zkClient.create().creatingParentContainersIfNeeded().forPath(node, nodeData.getBytes());
        } catch (Exception e) {
            log.error("ZookeeperClient.createNode ==> node: {}, nodeData: {}", node, nodeData, e);
        }
    }

    /**
     * 更新节点数据
     */
    public void updateNode(String node, String nodeData) {
        try {
            // No version is given, so this overwrites whatever data is stored.
            zkClient.setData().forPath(node, nodeData.getBytes());
        } catch (Exception e) {
            log.error("ZookeeperClient.updateNode ==> node: {}, nodeData: {}", node, nodeData, e);
        }
    }

    /**
     * 删除节点
     */
    public void deleteNode(String node) {
        try {
            // Deletes only this node; a node with children fails with NotEmptyException, which is
            // logged.
            zkClient.delete().forPath(node);
        } catch (Exception e) {
            log.error("ZookeeperClient.deleteNode ==> node: {}", node, e);
        }
    }

    /**
     * 获取某个节点的数据
     */
    public String getNodeData(String node) {
        try {
            byte[] bytes = zkClient.getData().forPath(node);
            // Empty data maps to null, the same value returned on a missing node or error, so
            // callers cannot tell these cases apart.
            if (bytes == null || bytes.length <= 0) {
                return null;
            }
            return new String(bytes);
        } catch (Exception e) {
            log.error("ZookeeperClient.getNodeData ==> node: {}", node, e);
        }
        return null;
    }
}
