/*
 * Declares MyBatis mapper calls for Python service configuration records. It has Long-keyed CRUD
 * plus lookup, update and deletion by service id, and the deletion also takes a user group id and
 * a staff number.
 */
package com.quanovio.task.timing.dao;

import com.quanovio.task.timing.bo.ServiceDefinePythonBO;
import com.quanovio.task.timing.dao.po.PythonServiceConfigPO;

import org.apache.ibatis.annotations.Param;

public interface PythonServiceConfigDAO {
    int deleteByPrimaryKey(Long id);

    /**
     * 根据ServiceId删除Python
     * @param deletedServiceId 待删除的ServiceId
     * @return
     */
    int deleteByServiceId(@Param("serviceId")long deletedServiceId ,
						  @Param("userGroupId")long userGroupId,
						  @Param("staffNo")String staffNo);

    int insert(PythonServiceConfigPO record);

    int insertSelective(PythonServiceConfigPO record);

    PythonServiceConfigPO selectByPrimaryKey(Long id);

    /**
     * queryByServiceId takes a primitive long, while selectByServiceId takes a boxed Long, so only
     * the latter accepts null.
     */
    PythonServiceConfigPO queryByServiceId(long serviceId);

    int updateByPrimaryKeySelective(PythonServiceConfigPO record);

    int updateByPrimaryKey(PythonServiceConfigPO record);

    /**
     * The update by service id takes a ServiceDefinePythonBO rather than the PO used by the
     * key-based updates.
     */
    int updateByServiceId(ServiceDefinePythonBO serviceDefinePythonBO);

    PythonServiceConfigPO selectByServiceId(Long serviceId);
}
