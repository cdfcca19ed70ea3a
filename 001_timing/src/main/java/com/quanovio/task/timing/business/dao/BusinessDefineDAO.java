/*
 * MyBatis mapper for business definitions offering single-row operations, paged listing, lookups
 * by type, service, name and user group, and count queries. Methods with several arguments name
 * them with @Param so the SQL can refer to them by those names.
 */
package com.quanovio.task.timing.business.dao;

import com.quanovio.plugin.db.Page;
import com.quanovio.task.timing.dao.po.BusinessDefinePO;

import java.util.List;

import javax.validation.constraints.NotNull;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Service;

@Service
public interface BusinessDefineDAO {
    /**
     * Deletion needs both ids, so a row is removed only within the given user group.
     */
    int deleteByPrimaryKey(@Param("businessId") Long businessId, @Param("userGroupId") Long userGroupId);

    int insert(BusinessDefinePO record);

    int insertSelective(BusinessDefinePO record);

    BusinessDefinePO selectByPrimaryKey(Long businessId);

    BusinessDefinePO selectByKeyAndValid(@Param("businessId") String businessId, @Param("businessType") String businessType);

    int updateByPrimaryKeySelective(BusinessDefinePO record);

    int updateByPrimaryKey(BusinessDefinePO record);

    List<BusinessDefinePO> selectListPage(@Param("page") Page<BusinessDefinePO> page, @Param("record") BusinessDefinePO record);

    List<BusinessDefinePO> selectBySelective(@Param("page") Page<BusinessDefinePO> page, BusinessDefinePO record);

    List<BusinessDefinePO> selectByBusinessType(String businessType);

    int updateByBusinessId(BusinessDefinePO businessDefine);

    int selectByServiceId(String serviceId);

    int selectByBusinessId(String businessId);

    /**
     * userGroupId is a primitive long, so passing a null Long throws NullPointerException on
     * unboxing before any query runs.
     */
    int selectByBusinessName(@Param("businessName") String businessName, @Param("userGroupId") long userGroupId);

    int selectListPageTotalCount(@Param("record") BusinessDefinePO record);

    List<String> queryJobNamesByServiceId(Long serviceId);

    int selectCountByBusinessName(@Param("userGroupId") Long userGroupId,
                                  @Param("businessName") String businessName,
                                  @Param("businessId") Long businessId);

    int selectCountByBUsinessIdAndUserGroupId(@Param("businessId") Long businessId,
                                              @NotNull @Param("userGroupId") Long userGroupId);

    int selectCountInUseByBusinessIdAndUserGroupId(@Param("businessId") Long businessId,
                                                   @NotNull @Param("userGroupId") Long userGroupId);

    /**
     * Returns null when no row matches; more than one matching row makes MyBatis throw
     * TooManyResultsException.
     */
    Long getBusinessIdByBusinessName(@Param("businessName") String businessName);

    /**
     * Returns null when no row matches the service id.
     */
    BusinessDefinePO queryServiceIdBeUsedValidRecord(Long serviceId);

    BusinessDefinePO queryServiceIdBeUsedRecord(Long serviceId);
}
