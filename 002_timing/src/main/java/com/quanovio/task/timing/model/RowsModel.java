/*
 * Holds a collection of rows with a total count and page number.
 */
package com.quanovio.task.timing.model;

import lombok.Data;

import java.util.Collection;

/**
 * 列表数据，分页时带总数与页码
 */
@Data
public class RowsModel {

    private Collection<?> rows;

    private int total;

    private int pageNo;

    public RowsModel(Collection<?> rows) {
        // Unpaged form: total is the collection size and pageNo is 1; null rows throw
        // NullPointerException.
        this(rows, rows.size(), 1);
    }

    public RowsModel(Collection<?> rows, int total, int pageNo) {
        this.rows = rows;
        this.total = total;
        this.pageNo = pageNo;
    }
}
