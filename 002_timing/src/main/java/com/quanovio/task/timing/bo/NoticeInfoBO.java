/*
 * Describes one notice: routing codes for system, module, business, province and eparchy, the
 * notice text, and a list of AlarmDataBO records.
 */
package com.quanovio.task.timing.bo;

import com.alibaba.fastjson.annotation.JSONField;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class NoticeInfoBO implements Serializable {
    /**
     * Each JSONField pins the fastjson key to the exact upper-case field name instead of deriving
     * it from the Lombok getter names.
     */
    @JSONField(name = "SYSTEM_ID")
    private String SYSTEM_ID;

    @JSONField(name = "MODULE_ID")
    private String MODULE_ID;

    @JSONField(name = "BUSI_CODE")
    private String BUSI_CODE;

    @JSONField(name = "PROVINCE_CODE")
    private String PROVINCE_CODE;

    @JSONField(name = "EPARCHY_CODE")
    private String EPARCHY_CODE;

    @JSONField(name = "NOTICE_CONTENT")
    private String NOTICE_CONTENT;

    @JSONField(name = "DATA")
    private List<AlarmDataBO> DATA;
}
