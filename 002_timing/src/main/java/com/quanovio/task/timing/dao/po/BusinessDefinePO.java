/*
 * Plain serializable data holder for a scheduled business task definition; Lombok's @Data
 * generates getters, setters, equals, hashCode and toString over every field, so the class carries
 * no logic of its own.
 */
package com.quanovio.task.timing.dao.po;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * <p>描述： t_business_define的实体类</p>
 */
@Data
public class BusinessDefinePO implements Serializable{

	/**
	 * Pins the serialized form; changing it makes previously serialized instances fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 9110219949272931728L;
	/**
	 * 业务任务ID
	 */
	private Long businessId;
	/**
	 * 服务id
	 */
	private Long serviceId;
	/**
	 * 业务名称
	 */
	private String businessName;
	/**
	 * 业务描述
	 */
	private String businessDesc;
	/**
	 * 业务类型：1->表示可拆分；0->表示不可拆分
	 */
	private String businessType;
	/**
	 * 创建时间
	 */
	private Date createDate;
	/**
	 * 最后一次执行数据拉去的时间
	 */
	private Date lastData;
	/**
	 * 拆分规则：3->表示3个机器节点；1_0.5_3_2->表示1台机器拆分取上上次获取数据的0.5，如果数据无增长不获取新数据，最大拆分到3台机器，最少拆分到2台机器；2_0.5->2台机器机器平均拆分，数据拆分策略为取上上次获取数据的0.5
	 */
	private String splitRule;
	/**
	 * 总共拆分节点：1、2、3、4、5....
	 */
	private Integer splitTotal;
	/**
	 * 数据范围参数：-1表示只取上次拉去数据到现在；如果dataScopeType为1：yyyyMMdd，取0表示当天，取-1表示上一天，有的依赖可能会提前一天才有数据；如果dataScopeType为2：yyyyMM，取0表示当月，取-1表示上一月，有的依赖可能会提前一个月才有数据
	 */
	private String businessPara;
	/**
	 * 调度表达式,如: 5分钟一次--->0 0/5 * * * ? ---》0 0/1/30/60 * * * *
	 */
	private String cronExpression;
	/**
	 * 获取数据类型：1：扫描表yyyyMMdd的日表，2：扫描表yyyyMM的月表
	 */
	private String dataScopeType;
	/**
	 * 该业务需要执行的sql如：sql中加入占位符${startTime}、${endTime}会用需要的开始结束时间去替换； sql中参数##BUSINESS_PARA##会用定义的参数去替换；sql中##DATA_SCOPE##用定义的获取数据方式去替换；
	 */
	private String dataRule;
	/**
	 * 分拆节点，例如：实时采集：1;回调消息：1,2,3
	 */
	private String splitNum;
	/**
	 * 业务任务状态（1:有效|0：失效）
	 */
	private Integer businessStatus;

	/**
	 * Kept as a String, so no time format is checked here.
	 */
	private String appointmentTime;

	private String serviceName;

	private String serviceType;

	/**
	 * A Long wrapper, so it may be null when unset.
	 */
	private Long userGroupId;

	private String staffNo;

	private String alarmType;

	private String phoneNumber;

	private String contacts;

	/**
	 * 失败是否重试（1:重试）
	 */
	private Integer isRetry;

	/**
	 * This Integer wrapper, like retryCount, may be null when unset, so unboxing it throws
	 * NullPointerException.
	 */
	private Integer timeout;

	private Integer retryCount;
}
