/*
 * Wraps a single notice payload so fastjson serializes it under the top-level NOTICEINFO key.
 */
package com.quanovio.task.timing.bo;

import com.alibaba.fastjson.annotation.JSONField;
import lombok.Data;

import java.io.Serializable;

@Data
public class NoticeCenterReqBO implements Serializable {
    @JSONField(name = "NOTICEINFO")
    private NoticeInfoBO NOTICEINFO;
}
