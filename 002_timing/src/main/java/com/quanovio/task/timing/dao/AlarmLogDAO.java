/*
 * Declares MyBatis mapper calls for alarm log records: single-row insert, select, update and
 * delete by a Long id. It also has selectAlarmLog, which takes an AlarmLogPO filter bound as
 * "alarmLogPO" and a Page, and returns AlarmRspBO rows rather than AlarmLogPO.
 */
package com.quanovio.task.timing.dao;

import com.quanovio.plugin.db.Page;
import com.quanovio.task.timing.bo.AlarmRspBO;
import com.quanovio.task.timing.dao.po.AlarmLogPO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AlarmLogDAO {
    int deleteByPrimaryKey(Long id);

    int insert(AlarmLogPO record);

    int insertSelective(AlarmLogPO record);

    AlarmLogPO selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(AlarmLogPO record);

    int updateByPrimaryKey(AlarmLogPO record);

    /** 根据各种条件，查询日告警列表 */
    List<AlarmRspBO> selectAlarmLog(
    		@Param("page")Page<AlarmLogPO> page,
    		@Param("alarmLogPO") AlarmLogPO alarmLogPO);
	
}
