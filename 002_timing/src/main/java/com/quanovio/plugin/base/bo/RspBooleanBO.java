package com.quanovio.plugin.base.bo;

/**
 * 布尔应答基类
 */
public class RspBooleanBO extends RspInfoBO {
}
