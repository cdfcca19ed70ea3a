/*
 * Declares MyBatis mapper calls for business definition records. They cover primary-key CRUD, a
 * paged list with a separate total count, and counts and lookups by business id, name, type,
 * service id and user group.
 */
package com.quanovio.task.timing.dao;

import com.quanovio.plugin.db.Page;
import com.quanovio.task.timing.dao.po.BusinessDefinePO;

import java.util.List;

import javax.validation.constraints.NotNull;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Service;

/**
 * @Description: 业务分类定义
 */
@Service
public interface BusinessDefineDAO {


    /**
     * The id argument is bound as "businessId". The delete is also scoped by userGroupId, not by
     * the key alone.
     */
    int deleteByPrimaryKey(@Param("businessId") Long id,@Param("userGroupId") Long userGroupId);


    int insert(BusinessDefinePO record);


    int insertSelective(BusinessDefinePO record);


    BusinessDefinePO selectByPrimaryKey(Long businessId);

    /**
     * Here businessId is a String, while selectByPrimaryKey and the count methods take it as a
     * Long.
     */
    BusinessDefinePO selectByKeyAndValid(@Param("businessId") String businessId, @Param("businessType") String businessType);


    int updateByPrimaryKeySelective(BusinessDefinePO record);


    int updateByPrimaryKey(BusinessDefinePO record);


    /**
     * Pairs with selectListPageTotalCount; both take the filter under the name "record".
     */
    List<BusinessDefinePO> selectListPage(@Param("page") Page<BusinessDefinePO> businessDefinePOPage,@Param("record") BusinessDefinePO param);


    List<BusinessDefinePO> selectBySelective(@Param("page") Page<BusinessDefinePO> businessDefinePOPage, BusinessDefinePO businessDefinePO);


    List<BusinessDefinePO> selectByBusinessType(String businessType);

    int updateByBusinessId(BusinessDefinePO record);


    int selectByServiceId(String serviceId);
    
    int selectByBusinessId(String businessId);

    /**
     * userGroupId is a primitive long here, so a null group cannot be passed; the neighbouring
     * methods take Long.
     */
    int selectByBusinessName(@Param("businessName") String businessName,@Param("userGroupId") long userGroupId);

    int selectListPageTotalCount(@Param("record") BusinessDefinePO param);

    List<String> queryJobNamesByServiceId(Long serviceId);

	int selectCountByBusinessName(@Param("userGroupId")Long userGroupId,
								  @Param("businessName")String businessName,
								  @Param("businessId")Long businessId);


	int selectCountByBUsinessIdAndUserGroupId(@Param("businessId")Long businessId,
											  @NotNull @Param("userGroupId")Long userGroupId);

	int selectCountInUseByBusinessIdAndUserGroupId(@Param("businessId")Long businessId,
											  @NotNull @Param("userGroupId")Long userGroupId);

	/**
	 * Declared as Long, so MyBatis can return null when no row matches.
	 */
	Long getBusinessIdByBusinessName(@Param("businessName") String businessName);

    BusinessDefinePO queryServiceIdBeUsedValidRecord(Long serviceId);

	BusinessDefinePO queryServiceIdBeUsedRecord(Long serviceId);

	BusinessDefinePO selectPOByBusinessName(@Param("businessName") String businessName,
											@Param("userGroupId") Long userGroupId);
}
