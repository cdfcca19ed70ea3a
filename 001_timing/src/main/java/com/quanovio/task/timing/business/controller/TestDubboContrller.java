/*
 * Exposes a GET endpoint under /test that makes a Dubbo generic call to a fixed service found
 * through a ZooKeeper registry. The handler passes the registry address, group, interface, version
 * and timeout to builDubboDynamicService. That method builds a ReferenceConfig marked generic and
 * takes the proxy from Dubbo's shared ReferenceConfigCache. The handler then invokes a fixed
 * method by name with no parameter types or arguments. Errors are logged and printed but not
 * rethrown, so the request completes normally even when the call fails.
 */
package com.quanovio.task.timing.business.controller;

import com.alibaba.dubbo.config.ApplicationConfig;
import com.alibaba.dubbo.config.ReferenceConfig;
import com.alibaba.dubbo.config.RegistryConfig;
import com.alibaba.dubbo.config.utils.ReferenceConfigCache;
import com.alibaba.dubbo.rpc.service.GenericService;
import com.alibaba.fastjson.JSONObject;

import java.text.MessageFormat;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/test")
public class TestDubboContrller {

    private static final Logger log = LogManager.getLogger(TestDubboContrller.class);

    @RequestMapping(value = "/demoService",method = RequestMethod.GET)
    @CrossOrigin(origins = "*", maxAge = 3600)
    public void excDubbo(){
        try {
            String bb="{}";
            String  applicationName="dubbo-provider";
            String  zkAddress="zookeeper://127.0.0.1:2181?client=zkclient";
            String  groupName=null;
            String interfacename= "me.hofoo.demo.service.DemoService";
            String  version= null;
            Integer timeout=null;
            String methodName="getName";
            JSONObject.parseObject(bb);
            // dubbo协议参数
            String  dubboParamType= "me.hofoo.demo.BO.ReqBO";
            // Dubbo timeouts are in milliseconds, so this allows 500 seconds per call.
            Integer  dubboTimeOut=500000;
            String dubboGroup="dubbo";
            String dubboServiceName="me.hofoo.demo.service.DemoService";
            String dubboMethod="getHelloWord";
            String dubboVersion="1.0.0";
            String dubboZkAddress="zookeeper://127.0.0.1:2181";
            String dubboApplicationName="demoService";

            // demo dubbo 固定写法
            String[] paramTypes = null;

            // Null parameter types and arguments make the generic call target a method that takes
            // no arguments.
            Object[] params =null;
            GenericService genericService = builDubboDynamicService(dubboApplicationName,
                    dubboZkAddress,dubboGroup, dubboServiceName,dubboVersion,dubboTimeOut);

            // 泛化调用
            genericService.$invoke(dubboMethod, paramTypes, params);
        } catch (Exception e) {
            // The lambda defers formatting until error logging is enabled; {1} receives the
            // exception's string form.
            log.error(()->MessageFormat.format("定时任务:{0}.执行异常:{1}",getClass().getCanonicalName(), e)
            );
            e.printStackTrace();
        }

    }

    /**
     * Builds a generic reference from the given settings and returns the cached proxy for it, so
     * callers need no compiled interface class.
     */
    private GenericService builDubboDynamicService(String applicationName, String zkAddress, String groupName, String interfaceName, String version, Integer timeout) {
        // 当前应用配置
        ApplicationConfig application = new ApplicationConfig();
        application.setName(applicationName);


        // 连接注册中心配置
        RegistryConfig registry = new RegistryConfig();
        registry.setAddress(zkAddress);

        //引用服务
        ReferenceConfig<GenericService> reference = new ReferenceConfig<>(); // 此实例很重，封装了与注册中心的连接以及与提供者的连接，请自行缓存，否则可能造成内存和连接泄漏
        reference.setInterface(interfaceName); // 弱类型接口名
        reference.setVersion(version);
        reference.setGroup(groupName);
        // A null timeout leaves Dubbo's default in place.
        reference.setTimeout(timeout);
        reference.setApplication(application);
        reference.setRegistry(registry); // 多个注册中心可以用setRegistries()
        reference.setGeneric(true); // 声明为泛化接口

        // The cache is keyed by group, interface and version, so repeated requests reuse one proxy
        // and its connections rather than opening new ones.
        ReferenceConfigCache cache = ReferenceConfigCache.getCache();

        // Returns the existing proxy for this key or creates and stores one.
        return cache.get(reference);
    }

}
