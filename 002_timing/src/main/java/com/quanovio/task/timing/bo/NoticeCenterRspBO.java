/*
 * Holds a notice-center reply: status and message strings, a transaction id, and a BusiDataBO body
 * in RSP.
 */
package com.quanovio.task.timing.bo;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;

@Setter
@Getter
@EqualsAndHashCode
@ToString
public class NoticeCenterRspBO implements Serializable {

    private String STATUS;

    private String MSG;

    private String TXID;

    private BusiDataBO RSP;
}
