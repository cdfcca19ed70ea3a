/*
 * Carries the business identity, shard item and exception text for one alarm.
 */
package com.quanovio.task.timing.bo;

import lombok.Data;

import java.io.Serializable;

@Data
public class SendAlarmBO implements Serializable {

    private Long businessId;

    private String businessName;

    private Integer shardingItem;

    private String exceptionInfo;

}
