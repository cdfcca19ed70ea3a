package com.quanovio.plugin.base.bo;

/**
 * 请求基类，同 ReqInfoBO
 */
public class ReqInfo extends ReqInfoBO {
}
