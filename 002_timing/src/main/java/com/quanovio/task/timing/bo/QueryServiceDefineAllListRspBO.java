/*
 * Response for the full service-definition listing, shaped like the by-type response: a list of
 * QueryServiceDefineItemRspBO on top of RspInfoBO.
 */
package com.quanovio.task.timing.bo;

import com.quanovio.plugin.base.bo.RspInfoBO;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.util.List;

@Setter
@Getter
@EqualsAndHashCode
@ToString
public class QueryServiceDefineAllListRspBO extends RspInfoBO implements Serializable {
    private List<QueryServiceDefineItemRspBO> serviceDefines;
}
