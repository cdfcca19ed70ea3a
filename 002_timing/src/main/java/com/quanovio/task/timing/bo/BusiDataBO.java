/*
 * Serializable carrier for a response code, its description and an array of string data.
 */
package com.quanovio.task.timing.bo;

import lombok.Data;

import java.io.Serializable;

@Data
public class BusiDataBO implements Serializable {

    private String RSP_CODE;
    private String RSP_DESC;
    private String[] DATA;
}
