package com.taobao.hsf.app.api.util;

import com.taobao.hsf.remoting.service.GenericService;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for HSF's API consumer bean (HSF's client and its provider network are served by no
 * registry). There is no HSF provider here: the generic service that it hands out logs each call
 * with the consumer's interface, version and group, the method, the parameter types and the
 * arguments, and returns nothing.
 */
public class HSFApiConsumerBean {

    private static final Logger log = LoggerFactory.getLogger(HSFApiConsumerBean.class);

    private String interfaceName;

    private String version;

    private String group;

    private GenericService service;

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public void setGeneric(String generic) {
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setClientTimeout(Integer clientTimeout) {
    }

    public void setMaxWaitTimeForCsAddress(int maxWaitTimeForCsAddress) {
    }

    public void init() throws Exception {
        service = (methodName, parameterTypes, args) -> {
            log.info("HSF generic call: interface={}, version={}, group={}, method={}, parameterTypes={}, args={}",
                    interfaceName, version, group, methodName, Arrays.toString(parameterTypes), Arrays.deepToString(args));
            return null;
        };
    }

    public Object getObject() {
        return service;
    }
}
