/*
 * MyBatis plugin on the four-argument Executor.query. When the parameter is a Page, or a map whose
 * "page" key holds a Page, it first runs COUNT(*) over the statement's SQL and stores the result
 * on the Page. It then reruns the original SQL with "LIMIT offset, size" appended. Both queries go
 * through the intercepted executor with their own cache keys and RowBounds.DEFAULT, and any other
 * parameter passes through untouched.
 */
package com.quanovio.plugin.db;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.cache.CacheKey;
import org.apache.ibatis.executor.Executor;
import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.mapping.ParameterMapping;
import org.apache.ibatis.mapping.ResultMap;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Signature;
import org.apache.ibatis.session.ResultHandler;
import org.apache.ibatis.session.RowBounds;

/**
 * 分页拦截器：查询参数中带 @Param("page") 的 Page 时，先统计总数写入 Page，再只查询当前页
 */
@Intercepts(@Signature(type = Executor.class, method = "query",
        args = {MappedStatement.class, Object.class, RowBounds.class, ResultHandler.class}))
public class PageInterceptor implements Interceptor {

    @Override
    public Object intercept(Invocation invocation) throws Throwable {
        Object[] args = invocation.getArgs();
        MappedStatement ms = (MappedStatement) args[0];
        Object parameter = args[1];
        // Without a Page the call proceeds unchanged.
        Page<?> page = findPage(parameter);
        if (page == null) {
            return invocation.proceed();
        }
        Executor executor = (Executor) invocation.getTarget();
        ResultHandler<?> resultHandler = (ResultHandler<?>) args[3];
        // Resolves the dynamic SQL for this parameter; its text is wrapped and extended below.
        BoundSql boundSql = ms.getBoundSql(parameter);

        // A temporary statement with id "<id>_COUNT" and a Long result map with no mappings, so
        // the single count column maps to a Long.
        MappedStatement countMs = new MappedStatement.Builder(ms.getConfiguration(), ms.getId() + "_COUNT",
                ms.getSqlSource(), ms.getSqlCommandType())
                .resource(ms.getResource())
                .resultMaps(Collections.singletonList(new ResultMap.Builder(ms.getConfiguration(),
                        ms.getId() + "_COUNT", Long.class, new ArrayList<>()).build()))
                .build();
        // Wrapping the SQL as a subquery aliased page_count keeps its joins, grouping and ordering
        // inside the count.
        BoundSql countSql = copy(ms, boundSql, "SELECT COUNT(*) FROM (" + boundSql.getSql() + ") page_count", parameter);
        // The count gets its own cache key, built from the count SQL, so its result is kept apart
        // from page rows in the session cache.
        CacheKey countKey = executor.createCacheKey(countMs, parameter, RowBounds.DEFAULT, countSql);
        List<Object> counts = executor.query(countMs, parameter, RowBounds.DEFAULT, resultHandler, countKey, countSql);
        // The first row holds the count, which is narrowed to int.
        page.setTotalCount(((Number) counts.get(0)).intValue());

        // The offset is computed in long: for pageNo 3 and pageSize 10 the clause is "LIMIT 20,
        // 10"; since Page keeps pageNo at 1 or more, the offset is never negative.
        BoundSql pageSql = copy(ms, boundSql, boundSql.getSql() + " LIMIT "
                + (long) (page.getPageNo() - 1) * page.getPageSize() + ", " + page.getPageSize(), parameter);
        // The paged SQL gets its own cache key, and RowBounds.DEFAULT keeps MyBatis from skipping
        // rows in memory after the LIMIT has already applied.
        CacheKey pageKey = executor.createCacheKey(ms, parameter, RowBounds.DEFAULT, pageSql);
        return executor.query(ms, parameter, RowBounds.DEFAULT, resultHandler, pageKey, pageSql);
    }

    private Page<?> findPage(Object parameter) {
        if (parameter instanceof Page) {
            return (Page<?>) parameter;
        }
        // Several @Param arguments arrive as a map; a non-Page value under "page" means no paging.
        if (parameter instanceof Map && ((Map<?, ?>) parameter).containsKey("page")) {
            Object page = ((Map<?, ?>) parameter).get("page");
            return page instanceof Page ? (Page<?>) page : null;
        }
        return null;
    }

    // A new BoundSql starts without the additional parameters that dynamic SQL (foreach, bind)
    // adds, so they are copied over for their placeholders to resolve.
    private BoundSql copy(MappedStatement ms, BoundSql boundSql, String sql, Object parameter) {
        BoundSql result = new BoundSql(ms.getConfiguration(), sql, boundSql.getParameterMappings(), parameter);
        for (ParameterMapping mapping : boundSql.getParameterMappings()) {
            String property = mapping.getProperty();
            if (boundSql.hasAdditionalParameter(property)) {
                result.setAdditionalParameter(property, boundSql.getAdditionalParameter(property));
            }
        }
        return result;
    }
}
