package com.quanovio.plugin.base.bo;

import java.io.Serializable;

/**
 * 请求基类
 */
public class ReqInfo implements Serializable {
}
