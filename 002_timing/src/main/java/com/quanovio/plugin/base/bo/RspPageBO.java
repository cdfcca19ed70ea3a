/*
 * Paged response: one page of rows plus total, recordsTotal and the page number.
 */
package com.quanovio.plugin.base.bo;

import lombok.Data;

import java.util.List;

/**
 * 分页应答基类
 */
@Data
public class RspPageBO<T> extends RspInfoBO {

    private List<T> rows;

    private int total;

    private int recordsTotal;

    private int pageNo;
}
