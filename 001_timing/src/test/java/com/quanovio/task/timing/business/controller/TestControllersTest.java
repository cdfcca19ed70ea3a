/*
 * Drives three /test routes of the application over HTTP and checks what each one reaches. The
 * first runs a command over SSH on a local server the test starts. The second makes a generic
 * Dubbo call to a provider exported into ZooKeeper, and the third writes a generic-call line to
 * the output. Each test asserts the 200 response first, then the effect recorded by the server or
 * found in the captured console output.
 */
package com.quanovio.task.timing.business.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.dubbo.config.ServiceConfig;
import com.alibaba.dubbo.rpc.service.GenericService;
import com.quanovio.stubs.DubboProviderServer;
import com.quanovio.task.timing.LiteApplication;

import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.sshd.common.NamedFactory;
import org.apache.sshd.common.config.keys.KeyUtils;
import org.apache.sshd.common.kex.BuiltinDHFactories;
import org.apache.sshd.server.ServerBuilder;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.command.AbstractCommandSupport;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpStatus;

/**
 * The lite's /test endpoints, called over HTTP, reaching their services where the code says: an SSH server (Apache
 * MINA) on this machine at the code's port, the Dubbo provider stand-in in the code's ZooKeeper, the HSF stand-in.
 */
@SpringBootTest(classes = LiteApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@ExtendWith(OutputCaptureExtension.class)
class TestControllersTest {

    @Autowired
    private TestRestTemplate rest;

    @Test
    void shellRunsTheScriptWithItsArgumentOverSsh() throws Exception {
        List<String> received = new CopyOnWriteArrayList<>();
        SshServer sshd = SshServer.setUpDefaultServer();
        sshd.setHost("127.0.0.1");
        sshd.setPort(222);
        SimpleGeneratorHostKeyProvider hostKey = new SimpleGeneratorHostKeyProvider();
        hostKey.setAlgorithm(KeyUtils.RSA_ALGORITHM);
        hostKey.loadKeys(null);
        sshd.setKeyPairProvider(hostKey);
        // ganymed-ssh2, the controller's client, speaks only SHA-1 key exchange
        sshd.setKeyExchangeFactories(NamedFactory.setUpTransformedFactories(false, List.of(BuiltinDHFactories.dhg14), ServerBuilder.DH2KEX));
        // The authenticator records user:password and returns the list's add result, which is
        // true. Every login is therefore accepted, and the credentials are checked afterwards.
        sshd.setPasswordAuthenticator((user, password, session) -> received.add(user + ":" + password));
        // the host records the command and ends it, so that the controller reads its whole output
        sshd.setCommandFactory((channel, command) -> new AbstractCommandSupport(command, null) {
            @Override
            public void run() {
                received.add(command);
                onExit(0);
            }
        });
        sshd.start();
        try {
            assertEquals(HttpStatus.OK, rest.postForEntity("/test/shell", null, String.class).getStatusCode());
        } finally {
            sshd.stop();
        }
        // Exactly two records, in order: the login, then the single command, which must be /bin/sh
        // with the script path and its argument.
        assertEquals(List.of("deployer:<password>", "/bin/sh /home/admin/deployer/sampleuser/poc2I.sh 55"), received);
    }

    @Test
    void demoServiceCallsTheProviderThroughZooKeeper(CapturedOutput output) throws Exception {
        int port;
        // Binding port 0 and closing the socket picks a free port for the provider to export on.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        ServiceConfig<GenericService> provider = DubboProviderServer.export("127.0.0.1:2181", port, "me.hofoo.demo.service.DemoService", "1.0.0", "dubbo");
        try {
            assertEquals(HttpStatus.OK, rest.getForEntity("/test/demoService", String.class).getStatusCode());
        } finally {
            provider.unexport();
        }
        // Both captured streams are searched for the call line with its two null values.
        assertTrue(output.toString().contains("call: me.hofoo.demo.service.DemoService.getHelloWord null null"), output.toString());
    }

    @Test
    void selectHsfMakesTheGenericCall(CapturedOutput output) {
        assertEquals(HttpStatus.OK, rest.postForEntity("/test/selectHsf", null, String.class).getStatusCode());
        // Only standard output is searched here, for the full generic-call line: interface,
        // version, group, method, parameter types and an empty object as the argument.
        assertTrue(output.getOut().contains("HSF generic call: interface=com.chinaunicom.cbss2.sc.pay.bill.busi.HsfBusiService, version=0.1, "
                + "group=PAY_GROUP_KF, method=selectHsfId, parameterTypes=[com.chinaunicom.cbss2.sc.pay.bill.busi.bo.HsfBusiServiceReqBO], args=[{}]"),
                output.getOut());
    }
}
