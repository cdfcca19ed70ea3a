/*
 * Paging argument for mapper methods. The constructor turns a pageNo below 1 into 1 and a pageSize
 * below 1 into 10, so Page(0, -5) gives page 1 of size 10. PageInterceptor later sets totalCount.
 */
package com.quanovio.plugin.db;

/**
 * 分页参数：以 @Param("page") 传给 Mapper 方法，由 PageInterceptor 统计总数并截取当前页
 */
public class Page<T> {

    private int pageNo;

    private int pageSize;

    private int totalCount;

    public Page(int pageNo, int pageSize) {
        this.pageNo = pageNo < 1 ? 1 : pageNo;
        this.pageSize = pageSize < 1 ? 10 : pageSize;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
