package com.quanovio.plugin.base.bo;

import lombok.Data;

/**
 * 分页请求基类，页码从1开始
 */
@Data
public class ReqPage extends ReqInfo {

    private int pageNo = 1;

    private int pageSize = 10;
}
