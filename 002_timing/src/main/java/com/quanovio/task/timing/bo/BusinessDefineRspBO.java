/*
 * Carries one business definition back in a paged response, with accessors and toString written by
 * hand instead of generated. The field set mirrors the request object, with three differences. The
 * id is a String, not a Long. There is no service name, service type or user group id. equals and
 * hashCode are not overridden, so instances compare by identity.
 */
package com.quanovio.task.timing.bo;

import com.quanovio.plugin.base.bo.RspPageBO;

import java.util.Date;

public class BusinessDefineRspBO extends RspPageBO {

    /**
     * A fixed serialization id, so recompiling alone does not break deserialization of stored or
     * transmitted instances.
     */
    private static final long serialVersionUID = 913413645134307536L;

    /**
     * Typed as String here, while the matching request field is a Long, so values crossing between
     * the two need conversion.
     */
    private String businessId;

    private String serviceId;

    private String businessName;

    private String businessDesc;

    private String businessType;

    private Date createDate;

    private Date lastData;

    private String splitRule;

    /**
     * Boxed, so an unset total stays null. Unboxing it into an int then throws a
     * NullPointerException.
     */
    private Integer splitTotal;

    private String businessPara;

    private String cronExpression;

    private String dataScopeType;

    private String dataRule;

    /**
     * Held as a String, unlike the Integer split total above, and stored exactly as the setter
     * receives it.
     */
    private String splitNum;

    /**
     * Boxed like the split total, so null means the status was never set.
     */
    private Integer businessStatus;

    public String getBusinessId() {
        return businessId;
    }

    /**
     * Setters do no validation, and null is stored as given.
     */
    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getBusinessDesc() {
        return businessDesc;
    }

    public void setBusinessDesc(String businessDesc) {
        this.businessDesc = businessDesc;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Date getLastData() {
        return lastData;
    }

    public void setLastData(Date lastData) {
        this.lastData = lastData;
    }

    public String getSplitRule() {
        return splitRule;
    }

    public void setSplitRule(String splitRule) {
        this.splitRule = splitRule;
    }

    public Integer getSplitTotal() {
        return splitTotal;
    }

    public void setSplitTotal(Integer splitTotal) {
        this.splitTotal = splitTotal;
    }

    public String getBusinessPara() {
        return businessPara;
    }

    public void setBusinessPara(String businessPara) {
        this.businessPara = businessPara;
    }

    public String getCronExpression() {
        return cronExpression;
    }

    public void setCronExpression(String cronExpression) {
        this.cronExpression = cronExpression;
    }

    public String getDataScopeType() {
        return dataScopeType;
    }

    public void setDataScopeType(String dataScopeType) {
        this.dataScopeType = dataScopeType;
    }

    public String getDataRule() {
        return dataRule;
    }

    public void setDataRule(String dataRule) {
        this.dataRule = dataRule;
    }

    public String getSplitNum() {
        return splitNum;
    }

    public void setSplitNum(String splitNum) {
        this.splitNum = splitNum;
    }

    public Integer getBusinessStatus() {
        return businessStatus;
    }

    public void setBusinessStatus(Integer businessStatus) {
        this.businessStatus = businessStatus;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, while dates and numbers print bare. For
        // example, id "7" and split total 3 give "businessId='7'" and "splitTotal=3". A null
        // string prints as 'null' inside quotes. Fields inherited from RspPageBO are not included,
        // because super.toString() is not called.
        return "BusinessDefineRspBO{" +
                "businessId='" + businessId + '\'' +
                ", serviceId='" + serviceId + '\'' +
                ", businessName='" + businessName + '\'' +
                ", businessDesc='" + businessDesc + '\'' +
                ", businessType='" + businessType + '\'' +
                ", createDate=" + createDate +
                ", lastData=" + lastData +
                ", splitRule='" + splitRule + '\'' +
                ", splitTotal=" + splitTotal +
                ", businessPara='" + businessPara + '\'' +
                ", cronExpression='" + cronExpression + '\'' +
                ", dataScopeType='" + dataScopeType + '\'' +
                ", dataRule='" + dataRule + '\'' +
                ", splitNum='" + splitNum + '\'' +
                ", businessStatus=" + businessStatus +
                '}';
    }
}
