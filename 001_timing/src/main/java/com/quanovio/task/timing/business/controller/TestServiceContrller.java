/*
 * Exposes a POST endpoint under /test that builds an HSF consumer for a fixed interface, version
 * and group. It invokes one method generically, passing an empty map as the single request object,
 * and prints the result. Every request creates and initialises a new consumer bean; failures are
 * wrapped in IllegalStateException.
 */
package com.quanovio.task.timing.business.controller;

import com.taobao.hsf.app.api.util.HSFApiConsumerBean;
import com.taobao.hsf.remoting.service.GenericService;

import java.util.HashMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/test")
public class TestServiceContrller {

    private static final Logger log = LogManager.getLogger(TestServiceContrller.class);

    @RequestMapping(value = "/selectHsf",method = RequestMethod.POST)
    @CrossOrigin(origins = "*", maxAge = 3600)
    public void selectHsf(){
        try {
            HSFApiConsumerBean consumerBean =  new HSFApiConsumerBean ();
            consumerBean.setInterfaceName("com.chinaunicom.cbss2.sc.pay.bill.busi.HsfBusiService");
            consumerBean.setGeneric("true");
            consumerBean.setVersion("0.1");
            consumerBean.setGroup("PAY_GROUP_KF");
            // Timeouts are in milliseconds: 600 seconds per call and 30 seconds to obtain service
            // addresses.
            consumerBean.setClientTimeout(600000);
            consumerBean.setMaxWaitTimeForCsAddress(30000);
            // init must run before getObject, which returns the generic proxy.
            consumerBean.init();
            GenericService  svc = (GenericService)consumerBean.getObject();

            // A generic call names the parameter type as a string, and the map stands in for that
            // object.
            Object bb=  svc.$invoke("selectHsfId",
                    new String[]{"com.chinaunicom.cbss2.sc.pay.bill.busi.bo.HsfBusiServiceReqBO"},
                    new Object[]{new HashMap<>()}
            );
            System.out.println("=========44444444"+ bb);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
        System.out.println("\"hello world\", result");
    }



}
