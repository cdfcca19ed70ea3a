/*
 * Turns recent job failures into outbound notices. It reads execution logs that failed in the last
 * five minutes. For each log it splits the job name into a user group id and a business name and
 * looks up that business definition. It posts a notice, with the business id and name, shard item
 * and the trimmed failure cause, to every phone number configured for the business. Then it writes
 * an alarm log row and sets the job log's alarm status to 1. Any exception ends the run and is
 * reported as code "8888" instead of being thrown.
 */
package com.quanovio.task.timing.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.quanovio.task.timing.bo.AlarmDataBO;
import com.quanovio.task.timing.bo.BusiDataBO;
import com.quanovio.task.timing.bo.NoticeCenterReqBO;
import com.quanovio.task.timing.bo.NoticeCenterRspBO;
import com.quanovio.task.timing.bo.NoticeInfoBO;
import com.quanovio.task.timing.bo.SendAlarmBO;
import com.quanovio.task.timing.bo.SendAlarmReqBO;
import com.quanovio.task.timing.bo.SendAlarmRspBO;
import com.quanovio.task.timing.constant.BusiConstants;
import com.quanovio.task.timing.dao.AlarmLogDAO;
import com.quanovio.task.timing.dao.BusinessDefineDAO;
import com.quanovio.task.timing.dao.JobExecutionLogDAO;
import com.quanovio.task.timing.dao.po.AlarmLogPO;
import com.quanovio.task.timing.dao.po.BusinessDefinePO;
import com.quanovio.task.timing.dao.po.JobExecutionLogPO;
import com.quanovio.task.timing.enums.TMSConfigResponseCodeEnum;
import com.quanovio.task.timing.service.SendAlarmService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

/**
 * The five alarm.* properties fill the fixed header fields of every notice, and alarm.url is the
 * endpoint every notice is POSTed to.
 */
@Service
public class SendAlarmServiceImpl implements SendAlarmService {
    @Autowired
    private RestTemplate restTemplate;
    @Autowired
    private AlarmLogDAO alarmLogDAO;
    @Autowired
    private BusinessDefineDAO businessDefineDAO;
    @Autowired
    private JobExecutionLogDAO jobExecutionLogDAO;


    @Value("${alarm.systemId}")
    private String SYSTEM_ID;
    @Value("${alarm.moduleId}")
    private String MODULE_ID;
    @Value("${alarm.busiCode}")
    private String BUSI_CODE;
    @Value("${alarm.proviceCode}")
    private String PROVINCE_CODE;
    @Value("${alarm.eparchyCode}")
    private String EPARCHY_CODE;
    @Value("${alarm.url}")
    private String url;

    @Override
    public SendAlarmRspBO sendAlarm(SendAlarmReqBO sendAlarmReqBO){
        SendAlarmRspBO rspBO = new SendAlarmRspBO();
        try {
            Date now = new Date();
            // The window runs from now minus 300000 ms (5 × 60 × 1000) up to now; the DAO takes
            // the later time first.
            List<JobExecutionLogPO> jobExecutionLogPOS = jobExecutionLogDAO.selectFailLogForAlarm(now,new Date(now.getTime() - 5 * 60 * 1000));
            if (jobExecutionLogPOS != null && jobExecutionLogPOS.size() > 0){
                for (JobExecutionLogPO jobExecutionLogPO : jobExecutionLogPOS){
                    // Everything after the first underscore is compared, e.g. "7_dailyReport"
                    // compares "dailyReport"; a name with no underscore has indexOf -1 and is
                    // compared whole.
                    if (!jobExecutionLogPO.getJobName().substring(jobExecutionLogPO.getJobName().indexOf("_") + 1).equals(BusiConstants.NOT_CONTAIN_JOBNAME))   //防止死循环
                     sendAlarmInfo(jobExecutionLogPO);
                }
            }
            // Reached only if every selected log was processed without an exception, including
            // when none were selected.
            rspBO.setRespCode(TMSConfigResponseCodeEnum.SUCCESS.getErrorCode());
            return rspBO;
        }catch (Exception e){
            e.printStackTrace();
            rspBO.setRespCode("8888");
            rspBO.setRespDesc("发送告警失败："+e.getMessage());
            return rspBO;
        }
    }

    private void sendAlarmInfo(JobExecutionLogPO jobExecutionLogPO) throws Exception{
        try {
            // The part before the first underscore must be numeric, or Long.valueOf throws. The
            // rest is the business name, which may itself contain underscores.
            Long userGroupId = Long.valueOf(jobExecutionLogPO.getJobName().split("_")[0]);
            String businessName = jobExecutionLogPO.getJobName().substring(jobExecutionLogPO.getJobName().indexOf("_") + 1);
            // With no matching business nothing is sent or logged and the job log's alarm status
            // is untouched.
            BusinessDefinePO businessDefinePO = businessDefineDAO.selectPOByBusinessName(businessName, userGroupId);
            if (businessDefinePO != null){
                SendAlarmBO sendAlarmBO = new SendAlarmBO();
                sendAlarmBO.setBusinessId(businessDefinePO.getBusinessId());
                sendAlarmBO.setBusinessName(businessDefinePO.getBusinessName());
                sendAlarmBO.setShardingItem(jobExecutionLogPO.getShardingItem());
                // Keeps at most the first 500 characters of the failure cause;
                // StringUtils.substring returns null for a null cause.
                sendAlarmBO.setExceptionInfo(StringUtils.substring(jobExecutionLogPO.getFailureCause(),0,500));

                NoticeCenterReqBO noticeCenterReqBO = new NoticeCenterReqBO();
                NoticeInfoBO noticeInfoBO = new NoticeInfoBO();
                List<AlarmDataBO> alarmDataBOs = new ArrayList<>();

                // A comma-separated list becomes one recipient each, e.g. "a,b" gives two
                // AlarmDataBO entries.
                String[] phoneNumbers = businessDefinePO.getPhoneNumber().split(",");
                for (int i = 0;i<phoneNumbers.length;i++){
                    AlarmDataBO alarmDataBO = new AlarmDataBO();
                    alarmDataBO.setRECV_OBJECT(phoneNumbers[i]);
                    alarmDataBOs.add(alarmDataBO);
                }
                noticeInfoBO.setBUSI_CODE(BUSI_CODE);
                noticeInfoBO.setEPARCHY_CODE(EPARCHY_CODE);
                noticeInfoBO.setMODULE_ID(MODULE_ID);
                noticeInfoBO.setPROVINCE_CODE(PROVINCE_CODE);
                noticeInfoBO.setSYSTEM_ID(SYSTEM_ID);
                noticeInfoBO.setNOTICE_CONTENT("批量平台告警："+JSONObject.toJSONString(sendAlarmBO));
                noticeInfoBO.setDATA(alarmDataBOs);
                noticeCenterReqBO.setNOTICEINFO(noticeInfoBO);

                // The request body is the request object converted to a JSON tree, and the answer
                // is read as a generic JSONObject.
                JSONObject jsonObject = restTemplate.postForObject(url, JSONObject.toJSON(noticeCenterReqBO), JSONObject.class);

                // An empty answer gives no object, and an answer without RSP no description or data.
                NoticeCenterRspBO noticeCenterRspBO = jsonObject == null ? null : jsonObject.toJavaObject(NoticeCenterRspBO.class);
                BusiDataBO rspPart = noticeCenterRspBO == null ? null : noticeCenterRspBO.getRSP();
                AlarmLogPO alarmLogPO = new AlarmLogPO();
                alarmLogPO.setAlarmContent(JSONObject.toJSONString(sendAlarmBO));
                alarmLogPO.setBusinessId(businessDefinePO.getBusinessId());
                alarmLogPO.setRspDesc(rspPart == null ? null : rspPart.getRSP_DESC());
                alarmLogPO.setData(rspPart == null ? null : StringUtils.join(rspPart.getDATA(),","));
                alarmLogPO.setCreateTime(new Date());
                // Status "0000" records 1 and any other status records 0; with no response object
                // isSuccess stays unset.
                if (noticeCenterRspBO != null) {
                    if ("0000".equals(noticeCenterRspBO.getSTATUS())){
                        alarmLogPO.setIsSuccess(1);
                    }else {
                        alarmLogPO.setIsSuccess(0);
                    }
                }
                // The alarm log is written whether the notice succeeded or not, and before the job
                // log is marked.
                alarmLogDAO.insert(alarmLogPO);
                //将告警状态修改
                JobExecutionLogPO jobExecutionLogPO1 = new JobExecutionLogPO();
                jobExecutionLogPO1.setAlarmStatus(1);    //已经发送过告警 不必再处理
                jobExecutionLogPO1.setId(jobExecutionLogPO.getId());
                // Only id and alarmStatus are set on a fresh PO, so this update carries nothing
                // else from the original log.
                jobExecutionLogDAO.updateAlarmStatusById(jobExecutionLogPO1);
            }

        }catch (Exception e){
            e.printStackTrace();
            // Wrapping in a checked Exception hands the failure to sendAlarm's catch, which ends
            // the whole batch.
            throw new Exception(e);
        }
    }
}
