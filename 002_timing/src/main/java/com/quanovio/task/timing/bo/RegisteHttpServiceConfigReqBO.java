/*
 * Plain data holder for an HTTP service address, request type and JSON request and response code
 * formats.
 */
package com.quanovio.task.timing.bo;

import com.alibaba.fastjson.JSONObject;
import lombok.Data;

import java.io.Serializable;

/**
 * Unlike the HSF and MQ request objects, this one does not extend ReqInfoBO.
 */
@Data
public class RegisteHttpServiceConfigReqBO implements Serializable {
    private String serviceAddress;

    private Integer requestType;

    private JSONObject reqCodeFormat;

    private JSONObject rspCodeFormat;
}
