/*
 * Exposes a POST endpoint under /test that runs a fixed shell script with a fixed argument on a
 * configured host over SSH. The handler builds the connection settings and passes them to
 * executionShell. That method opens a connection, authenticates by password, runs one command in a
 * session and reads its standard output into a string, which the handler does not use. Any failure
 * is rethrown wrapped in IllegalStateException, so the request ends in error and the separator
 * line is not logged.
 */
package com.quanovio.task.timing.business.controller;

import ch.ethz.ssh2.Connection;
import ch.ethz.ssh2.Session;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/test")
public class ShellTestContrller  {

    private static final Logger log = LogManager.getLogger(ShellTestContrller.class);

    /**
     * Read from the test.shell.host property; with no default given, startup fails if the property
     * is missing.
     */
    @Value("${test.shell.host}")
    private String shellHost;

    @RequestMapping(value = "/shell",method = RequestMethod.POST)
    @CrossOrigin(origins = "*", maxAge = 3600)
    public void excShell(){
        // The SSH port is 222 here, not the usual 22.
        Integer shellPort=222;
        String shellUserName="deployer";
        String shellPassword="<password>";
        String shellAddress="/home/admin/deployer/sampleuser/poc2I.sh";
        String shellEncoding="UTF-8";
        String shellParam= "55";
        try {
            executionShell(shellHost, shellPort, shellUserName, shellPassword, shellAddress, shellEncoding, shellParam);
        } catch (Exception e) {
            e.printStackTrace();
            // Wrapping the checked exception lets it leave a handler that declares none.
            throw new IllegalStateException(e);
        }
        log.info("--------------------------------------------------------------------------------------------");

    }
    /**
     * <p>执行Shell脚本</p>
     *
     * @param host    主机ip
     * @param port    端口号
     * @param userName    用户名
     * @param password    密码
     * @param shellAddress    Shell脚本地址
     * @param encoding    编码集
     * @param params    参数列表
     * @return    脚本的标准输出
     *
     * @throws IOException
     * @throws IllegalStateException
     */
    private String executionShell(String host, int port, String userName,
                                  String password, String shellAddress,
                                  String encoding, String params)
            throws IOException, IllegalStateException {
        //拼接执行命令
        String cmds = "/bin/sh "+shellAddress + " " + params;

        // The command is "/bin/sh", then the script path, a space and the params string; params
        // "55" yields "/bin/sh <script> 55". Fields are declared outside the try so the finally
        // block can close whatever was opened, in reverse order of opening.
        Connection connection = null;
        Session session = null;
        InputStream stdout = null;

        try {
            //开启Shell connect连接
            connection = new Connection(host, port);
            //连接
            connection.connect();
            //身份验证
            connection.authenticateWithPassword(userName, password);
            //开启会话
            session = connection.openSession();
            //执行Shell语句
            session.execCommand(cmds);
            //取得Shell返回信息
            stdout = session.getStdout();

            // Reads until the stream ends, so this blocks until the script closes its output;
            // bytes are decoded with the given encoding.
            return IOUtils.toString(stdout, encoding);
        } finally {
            // 判断是否为null（空）
            if(null!=stdout){
                //关闭Shell执行信息
                stdout.close();
            }
            //判断这次Shell连接是否存在
            if(null != session){
                //关闭这次Shell连接
                session.close();
            }
            //判断Shell的连接是否建立
            if(null != connection){
                //关闭Shell的连接
                connection.close();
            }
        }
    }



}
