/*
 * MyBatis mapper for batch job detail records keyed by a numeric id. Besides single-row operations
 * it offers a list insert, a query matching an example record, and updates keyed by detail id or
 * by number and Iccid.
 */
package com.quanovio.task.timing.business.dao;

import com.quanovio.task.timing.business.dao.po.BatchJobDetailPO;

import java.util.List;

public interface BatchJobDetailDAO {
    int deleteByPrimaryKey(Long id);

    int insert(BatchJobDetailPO record);

    int insertSelective(BatchJobDetailPO record);

    BatchJobDetailPO selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(BatchJobDetailPO record);

    int updateByPrimaryKeyWithBLOBs(BatchJobDetailPO record);

    int updateByPrimaryKey(BatchJobDetailPO record);

    int updateByDetailId(BatchJobDetailPO record);

    int insertBatch(List<BatchJobDetailPO> records);

    List<BatchJobDetailPO> selectBySelective(BatchJobDetailPO record);

    int updateByNumberIccid(BatchJobDetailPO log);

}
