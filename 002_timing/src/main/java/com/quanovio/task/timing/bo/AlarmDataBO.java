/*
 * Serializable holder whose single field maps to the JSON key RECV_OBJECT through fastjson.
 */
package com.quanovio.task.timing.bo;

import com.alibaba.fastjson.annotation.JSONField;
import lombok.Data;

import java.io.Serializable;

@Data
public class AlarmDataBO implements Serializable {

    @JSONField(name = "RECV_OBJECT")
    private String RECV_OBJECT;

}
