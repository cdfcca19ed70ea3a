/*
 * Declares MyBatis mapper calls for HSF service configuration records. It has Long-keyed CRUD plus
 * lookup, update and deletion by service id, and the deletion also takes a user group id and a
 * staff number.
 */
package com.quanovio.task.timing.dao;

import com.quanovio.task.timing.bo.ServiceDefineHsfBO;
import com.quanovio.task.timing.dao.po.HsfServiceConfigPO;

import org.apache.ibatis.annotations.Param;

public interface HsfServiceConfigDAO {
    int deleteByPrimaryKey(Long id);
    /**
     * 根据ServiceId删除HSF
     * @param deletedServiceId 待删除的ServiceId
     * @return
     */
    int deleteByServiceId(@Param("serviceId")long deletedServiceId ,
						  @Param("userGroupId")long userGroupId,
						  @Param("staffNo")String staffNo);

    int insert(HsfServiceConfigPO record);

    int insertSelective(HsfServiceConfigPO record);

    HsfServiceConfigPO selectByPrimaryKey(Long id);

    /**
     * queryByServiceId takes a primitive long, while selectByServiceId takes a boxed Long, so only
     * the latter accepts null.
     */
    HsfServiceConfigPO queryByServiceId(long serviceId);

    int updateByPrimaryKeySelective(HsfServiceConfigPO record);

    int updateByPrimaryKey(HsfServiceConfigPO record);

    /**
     * The update by service id takes a ServiceDefineHsfBO rather than the PO used by the key-based
     * updates.
     */
    int updateByServiceId(ServiceDefineHsfBO serviceDefineHsfBO);

    HsfServiceConfigPO selectByServiceId( Long serviceId);
}
