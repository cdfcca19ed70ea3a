/*
 * Serializable request body naming one server by its IP; Lombok @Data supplies the accessors.
 */
package com.quanovio.task.timing.bo;

import lombok.Data;

import java.io.Serializable;

/**
 * 服务器操作请求
 */
@Data
public class ServerManageBO implements Serializable {

    private String serverIp;
}
