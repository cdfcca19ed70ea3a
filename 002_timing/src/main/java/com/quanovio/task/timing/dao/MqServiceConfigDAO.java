/*
 * Declares MyBatis mapper calls for MQ service configuration records. It has Long-keyed CRUD plus
 * lookup, update and deletion by service id, and the deletion also takes a user group id and a
 * staff number.
 */
package com.quanovio.task.timing.dao;

import com.quanovio.task.timing.bo.ServiceDefineMqBO;
import com.quanovio.task.timing.dao.po.MqServiceConfigPO;

import org.apache.ibatis.annotations.Param;

public interface MqServiceConfigDAO {
    int deleteByPrimaryKey(Long id);

    /**
     * 根据serviceId删除MQ
     * @param deletedServiceId 待删除的ServiceId
     * @return
     */
    int deleteByServiceId(@Param("serviceId")long deletedServiceId ,
						  @Param("userGroupId")long userGroupId,
						  @Param("staffNo")String staffNo);

    int insert(MqServiceConfigPO record);

    int insertSelective(MqServiceConfigPO record);

    MqServiceConfigPO selectByPrimaryKey(Long id);

    /**
     * queryByServiceId takes a primitive long, while selectByServiceId takes a boxed Long, so only
     * the latter accepts null.
     */
    MqServiceConfigPO queryByServiceId(long serviceId);

    int updateByPrimaryKeySelective(MqServiceConfigPO record);

    int updateByPrimaryKey(MqServiceConfigPO record);

    /**
     * Named updateServiceId, unlike updateByServiceId in the HTTP, HSF and Python DAOs, and it
     * takes a ServiceDefineMqBO.
     */
    int updateServiceId(ServiceDefineMqBO serviceDefineMqBO);

    MqServiceConfigPO selectByServiceId(Long serviceId);
}
