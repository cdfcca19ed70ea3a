/*
 * Prints the given name to standard output and returns a fixed success string.
 */
package com.quanovio.task.timing.sonar;

/**
 * @Description: sonar测试
 */
public class SonarService {

    public static String sonar(String name) {

        System.out.println("name=" + name);
        return "成功";
    }
}
