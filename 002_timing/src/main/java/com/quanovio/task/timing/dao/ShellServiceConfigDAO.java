/*
 * Declares access to shell configuration records tied to a service, either by their own primary
 * key or by service id for lookup, update and deletion.
 */
package com.quanovio.task.timing.dao;

import com.quanovio.task.timing.bo.ServiceDefineShellBO;
import com.quanovio.task.timing.dao.po.ShellServiceConfigPO;

import org.apache.ibatis.annotations.Param;

public interface ShellServiceConfigDAO {
    int deleteByPrimaryKey(Long id);

    /**
     * Unlike the primary-key delete, this one also takes the user group and staff number as named
     * parameters alongside the service id.
     */
    int deleteByServiceId(@Param("serviceId")long serviceId, @Param("userGroupId") long userGroupId, @Param("staffNo") String staffNo);

    int insert(ShellServiceConfigPO record);

    int insertSelective(ShellServiceConfigPO record);

    ShellServiceConfigPO selectByPrimaryKey(Long id);

    ShellServiceConfigPO queryByServiceId(long serviceId);

    int updateByPrimaryKeySelective(ShellServiceConfigPO record);

    int updateByPrimaryKey(ShellServiceConfigPO record);

    int updateByServiceId(ServiceDefineShellBO serviceDefineShellBO);

    ShellServiceConfigPO selectByServiceId(Long serviceId);
}
