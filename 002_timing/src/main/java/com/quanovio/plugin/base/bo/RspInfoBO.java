/*
 * Response base that carries a response code and a description.
 */
package com.quanovio.plugin.base.bo;

import lombok.Data;

import java.io.Serializable;

/**
 * 应答基类：应答码与应答描述
 */
@Data
public class RspInfoBO implements Serializable {

    private String respCode;

    private String respDesc;
}
