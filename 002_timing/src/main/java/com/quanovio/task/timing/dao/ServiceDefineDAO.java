/*
 * Declares the reads and writes on service definition records: lookups by id, by request object or
 * by name within a user group, a paged list with a matching count, and status changes. Methods
 * with several arguments mark each with @Param so MyBatis can refer to it by that name inside its
 * statement.
 */
package com.quanovio.task.timing.dao;

import com.quanovio.plugin.db.Page;
import com.quanovio.task.timing.bo.DeleteServiceDefineReqBO;
import com.quanovio.task.timing.bo.QueryServiceDefineDetailReqBO;
import com.quanovio.task.timing.bo.UpdateServiceDefineStatusReqBO;
import com.quanovio.task.timing.dao.po.ServiceDefinePO;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Service;

@Service
public interface ServiceDefineDAO {
    /**
     * The result of this method, and of the other int-returning delete, insert and update methods,
     * is the number of rows MyBatis reports as affected.
     */
    int deleteByPrimaryKey(Long id);

    int delete(DeleteServiceDefineReqBO  reqBO);

    int insert(ServiceDefinePO record);

    int insertSelective(ServiceDefinePO record);

    ServiceDefinePO selectByPrimaryKey(Long id);

    ServiceDefinePO select(QueryServiceDefineDetailReqBO reqBO);

    /**
     * Paired with the count method below: both take the same user group, staff number, name and
     * type filters, and only this one also receives the Page.
     */
    List<ServiceDefinePO> queryServiceDefineListPage(@Param("userGroupId") long userGroupId, @Param("staffNo")String staffNo, @Param("page") Page<ServiceDefinePO> page,
                                                     @Param("serviceName") String serviceName,@Param("serviceType")String serviceType);

    int queryServiceDefineListPageTotalCount(@Param("userGroupId") long userGroupId,@Param("staffNo")String staffNo, @Param("serviceName") String serviceName,@Param("serviceType")String serviceType);

    List<ServiceDefinePO> queryServiceDefineAllList(Long userGroupId);

    ServiceDefinePO queryById(DeleteServiceDefineReqBO deleteReqBO);
    //根据serviceName判断是否有service存在
    ServiceDefinePO queryByServiceName(@Param("serviceName") String serviceName,@Param("userGroupId") Long userGroupId);
    //根据serviceId serviceName判断除了service之外是否存在service
    ServiceDefinePO queryIsAnotherSameServiceNameExited(@Param("serviceId") Long serviceId,@Param("serviceName") String serviceName,@Param("userGroupId") Long userGroupId);


    int updateByPrimaryKeySelective(ServiceDefinePO record);

    int updateByPrimaryKey(ServiceDefinePO record);

    int  updateStatusByServiceId(UpdateServiceDefineStatusReqBO updateServiceDefineStatusReqBO);

    String selectServiceName(Long serviceId);

    /**
     * Both arguments are boxed and so may be passed as null, unlike the primitive userGroupId of
     * the paged queries; serviceType is an Integer here but a String there.
     */
    List<ServiceDefinePO> queryServiceDefineAllListByServiceType(@Param("userGroupId") Long userGroupId,
                                                                 @Param("serviceType")Integer serviceType);
}
