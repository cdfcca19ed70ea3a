/*
 * Declares MyBatis mapper calls for file body definition records. It has Long-keyed CRUD, a batch
 * insert of a list bound as "list", and removal of the rows for one file definition id.
 */
package com.quanovio.task.timing.dao;

import com.quanovio.task.timing.dao.po.RtFileBodyDefinePO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface RtFileBodyDefineDAO {
    int deleteByPrimaryKey(Long id);

    int insert(RtFileBodyDefinePO record);

    int insertSelective(RtFileBodyDefinePO record);

    RtFileBodyDefinePO selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(RtFileBodyDefinePO record);

    int updateByPrimaryKey(RtFileBodyDefinePO record);

    int batchInsert(@Param("list") List<RtFileBodyDefinePO> fileBodyDefinePOs);

    void deleteByFileDefId(Long fileDefId);
}
