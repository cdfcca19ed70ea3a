package com.quanovio.plugin.base.bo;

/**
 * 分页请求基类，同 ReqPageBO
 */
public class ReqPage extends ReqPageBO {
}
