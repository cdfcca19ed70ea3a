package com.quanovio.stubs;

import com.alibaba.dubbo.common.Constants;
import com.alibaba.dubbo.common.URL;
import com.alibaba.dubbo.common.extension.ExtensionLoader;
import com.alibaba.dubbo.config.ApplicationConfig;
import com.alibaba.dubbo.config.ProtocolConfig;
import com.alibaba.dubbo.config.RegistryConfig;
import com.alibaba.dubbo.config.ServiceConfig;
import com.alibaba.dubbo.registry.RegistryFactory;
import com.alibaba.dubbo.rpc.service.GenericService;
import com.alibaba.fastjson.JSON;

import java.util.Arrays;
import java.util.logging.Logger;

/**
 * Stand-in for a Dubbo provider that the lite's DubboTimedTaskJob and TestDubboContrller call (no provider
 * network can be had here): a real Dubbo 2.6 provider that exports a generic service under an interface name,
 * {@link #INTERFACE} unless one is given, with the version and group given (no such Java interface exists; a
 * generic reference needs none), registered in ZooKeeper as 127.0.0.1:port. It logs each call (interface,
 * method, parameter types, arguments) and answers with a text made from them.
 * Start: {@code java --add-opens java.base/java.lang=ALL-UNNAMED -cp <stubs jar and its class path>
 * com.quanovio.stubs.DubboProviderServer <zk host:port> <port> [<interface> [<version> [<group>]]]} (README).
 */
public final class DubboProviderServer implements GenericService {

    // JDK logging, so that the stand-in shows its calls when started on its own
    private static final Logger log = Logger.getLogger(DubboProviderServer.class.getName());

    public static final String INTERFACE = "com.quanovio.stubs.TimedTaskService";

    private final String interfaceName;

    private DubboProviderServer(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public static void main(String[] args) throws InterruptedException {
        String interfaceName = args.length > 2 ? args[2] : INTERFACE;
        export(args[0], Integer.parseInt(args[1]), interfaceName, args.length > 3 ? args[3] : null, args.length > 4 ? args[4] : null);
        log.info("Dubbo provider stand-in: " + interfaceName + " on 127.0.0.1:" + args[1] + ", registered in zookeeper://" + args[0]);
        // Dubbo's threads are daemons: keep the process until it is killed
        Thread.currentThread().join();
    }

    /**
     * Exports the generic service under interfaceName, version and group (both may be null) on port and registers it
     * as 127.0.0.1:port in the ZooKeeper at zkAddress (host:port).
     */
    public static ServiceConfig<GenericService> export(String zkAddress, int port, String interfaceName, String version, String group) {
        ServiceConfig<GenericService> service = new ServiceConfig<>();
        ApplicationConfig application = new ApplicationConfig("timing-stub-provider");
        // no QoS console (it would take port 22222)
        application.setQosEnable(false);
        service.setApplication(application);
        service.setRegistry(new RegistryConfig("zookeeper://" + zkAddress));
        service.setProtocol(new ProtocolConfig("dubbo", port));
        service.setInterface(interfaceName);
        service.setVersion(version);
        service.setGroup(group);
        service.setRef(new DubboProviderServer(interfaceName));
        // Dubbo 2.6 never registers (nor binds to) a loopback host: it takes the machine's address and listens on
        // all of them. The stand-in registers its URL with 127.0.0.1 itself
        service.setRegister(false);
        service.export();
        URL url = service.getExportedUrls().get(0).setHost("127.0.0.1").removeParameters(Constants.BIND_IP_KEY, Constants.BIND_PORT_KEY, Constants.REGISTER_KEY);
        ExtensionLoader.getExtensionLoader(RegistryFactory.class).getAdaptiveExtension().getRegistry(URL.valueOf("zookeeper://" + zkAddress)).register(url);
        return service;
    }

    @Override
    public Object $invoke(String method, String[] parameterTypes, Object[] args) {
        String call = interfaceName + "." + method + " " + Arrays.toString(parameterTypes) + " " + JSON.toJSONString(args);
        log.info("call: " + call);
        return "received " + call;
    }
}
