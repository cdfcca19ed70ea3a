/*
 * Describes one column in a file body layout, with its code, data type, name and a required flag
 * held as an Integer; Lombok @Data generates its accessors and equality.
 */
package com.quanovio.task.timing.bo;

import java.io.Serializable;

import lombok.Data;

@Data
public class FileBodyDefineBO implements Serializable {
    private Integer columnId;
    /**
     * 列编码
     */
    private String columnsCode;
    /**
     * 列类型
     */
    private String columnsType;
    /**
     * 是否必须
     */
    private Integer isMust;
    /**
     * 列名称
     */
    private String columnsName;
}
