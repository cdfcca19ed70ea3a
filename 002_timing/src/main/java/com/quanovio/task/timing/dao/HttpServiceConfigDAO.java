/*
 * Declares MyBatis mapper calls for HTTP service configuration records. It has Long-keyed CRUD
 * plus lookup, update and deletion by service id, and the deletion also takes a user group id and
 * a staff number.
 */
package com.quanovio.task.timing.dao;

import com.quanovio.task.timing.bo.ServiceDefineHttpBO;
import com.quanovio.task.timing.dao.po.HttpServiceConfigPO;

import org.apache.ibatis.annotations.Param;

public interface HttpServiceConfigDAO {
    int deleteByPrimaryKey(Long id);
    /**
     * 根据serviceId删除HTTP
     * @param deletedServiceId 待删除的ServiceId
     * @return
     */
    int deleteByServiceId(@Param("serviceId")long deletedServiceId ,
						  @Param("userGroupId")long userGroupId,
						  @Param("staffNo")String staffNo);

    int insert(HttpServiceConfigPO record);

    int insertSelective(HttpServiceConfigPO record);

    HttpServiceConfigPO selectByPrimaryKey(Long id);

    /**
     * queryByServiceId takes a primitive long, while selectByServiceId takes a boxed Long, so only
     * the latter accepts null.
     */
    HttpServiceConfigPO queryByServiceId(long serviceId);

    int updateByPrimaryKeySelective(HttpServiceConfigPO record);

    int updateByPrimaryKey(HttpServiceConfigPO record);

    /**
     * The update by service id takes a ServiceDefineHttpBO rather than the PO used by the
     * key-based updates.
     */
    int updateByServiceId(ServiceDefineHttpBO serviceDefineHttpBO);

    HttpServiceConfigPO selectByServiceId( Long serviceId);
}
