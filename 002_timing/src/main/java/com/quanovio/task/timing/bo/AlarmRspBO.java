/*
 * Paged alarm response entry extending RspPageBO with the business id and name, a success flag,
 * alarm content, creation time and a response description.
 */
package com.quanovio.task.timing.bo;

import com.quanovio.plugin.base.bo.RspPageBO;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
public class AlarmRspBO extends RspPageBO implements Serializable {

    private Long businessId;
    private String businessName;
    private Integer isSuccess;
    private String alarmContent;
    private Date createTime;
    private String rspDesc;

}
