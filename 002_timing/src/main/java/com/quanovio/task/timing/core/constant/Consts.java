/*
 * Holds shared constants: a metadata storage parent path and fully qualified job class names,
 * split into timed and real-time groups. TIMED_TASKS gathers the six timed class names into a
 * mutable, unordered Guava HashSet. A membership check on a class name therefore tells timed jobs
 * apart, because the real-time names are not in the set.
 */
package com.quanovio.task.timing.core.constant;

import com.google.common.collect.Sets;

import java.util.Arrays;
import java.util.Set;

/**
 * 定时任务通用常量
 */
public interface Consts {

    /**
     * 元数据存储的父路径
     */
    String METADATA_STORAGE_PARENT_PATH = "/%_Metadata_Storage_%";
    /**
     * 定时任务类名
     */
    String HTTP_TIMED_TASK = "com.quanovio.task.timing.lite.jobs.HttpTimedTaskJob";
    String HSF_TIMED_TASK = "com.quanovio.task.timing.lite.jobs.HSFTimedTaskJob";
    String DUBBO_TIMED_TASK = "com.quanovio.task.timing.lite.jobs.DubboTimedTaskJob";
    String MQ_TIMED_TASK = "com.quanovio.task.timing.lite.jobs.MQTimedTaskJob";
    String SHELL_TIMED_TASK = "com.quanovio.task.timing.lite.jobs.ShellTimedTaskJob";
    String PYTHON_TIMED_TASK = "com.quanovio.task.timing.lite.jobs.PythonTimedTaskJob";

    /**
     * 实时任务类名
     */
    String HTTP_REAL_TIME_TASK = "com.quanovio.task.timing.lite.jobs.HttpRealTimeTaskJob";
    /**
     * Only HTTP and Dubbo have real-time job class names here.
     */
    String DUBBO_REAL_TIME_TASK = "com.quanovio.task.timing.lite.jobs.DubboRealTimeTaskJob";

    /**
     * 定时任务类清单
     */
    Set<String> TIMED_TASKS = Sets.newHashSet(Arrays.asList(HTTP_TIMED_TASK, HSF_TIMED_TASK, DUBBO_TIMED_TASK,
            MQ_TIMED_TASK, SHELL_TIMED_TASK, PYTHON_TIMED_TASK));

}
