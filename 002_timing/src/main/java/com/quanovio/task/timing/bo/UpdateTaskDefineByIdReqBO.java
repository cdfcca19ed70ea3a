/*
 * Carries the values for updating one task definition, which it addresses both by a numeric id and
 * by a string taskDefId. It also holds optional replacement values for service, configuration,
 * naming, splitting, file layout, input and output type, and sharding. Only id, taskDefId and
 * userGroupId are constrained, and every other field may be null. The class extends ReqInfo, but
 * equals, hashCode and toString read only the eighteen fields declared here. Whatever ReqInfo
 * holds therefore plays no part in comparison, hashing or the printed form.
 */
package com.quanovio.task.timing.bo;

import com.quanovio.plugin.base.bo.ReqInfo;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

/**
 * Default Java serialization writes the fields declared in this class. It writes the fields of
 * ReqInfo only if ReqInfo is itself Serializable.
 */
public class UpdateTaskDefineByIdReqBO extends ReqInfo implements Serializable {

    /**
     * Both id and taskDefId must be non-null, so a request names the definition in both forms.
     * Nothing here checks that the two refer to the same record.
     */
    @NotNull
    private Long    id;

    @NotNull
    private String  taskDefId;

    /**
     * From here on, fields carry no constraint. This object does not tell apart a field the caller
     * left out from one sent as null.
     */
    private Long    serviceId;

    private Long    confId;

  private String taskName;

    private String       taskDesc;

    /**
     * The four split fields are independent here. No check ties taskSplitRule to taskSplitField or
     * taskSplitValue, or requires a positive taskSplitMaxSize, so any combination passes
     * validation, including a zero or negative size.
     */
    private String         taskSplitField;

    private Integer      taskSplitRule;

    private Integer      taskSplitMaxSize;

    private String         taskSplitValue;

    /**
     * The file fields are plain values with no format check. fileType is free text and fileDefId
     * is a separate Long, so they can disagree with each other without failing validation.
     */
    private String          fileBodyDefine;

    private String          fileName;

  private String  fileType;

    private Long      fileDefId;

  /**
   * userGroupId is the third required field, and like id it rejects only null.
   */
  @NotNull
  private Long      userGroupId;

    private Integer     taskOutputType;

   private Integer     taskInputType;

    /**
     * shardingTotal has no range constraint, so null, zero and negative values are all accepted
     * here.
     */
    private Integer     shardingTotal;

    public Long getId() {
        return id;
    }

    public String getTaskDefId() {
        return taskDefId;
    }

    public Long getServiceId() {
        return serviceId;
    }

    public Long getConfId() {
        return confId;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getTaskDesc() {
        return taskDesc;
    }

    public String getTaskSplitField() {
        return taskSplitField;
    }

    public Integer getTaskSplitRule() {
        return taskSplitRule;
    }

    public Integer getTaskSplitMaxSize() {
        return taskSplitMaxSize;
    }

    public String getTaskSplitValue() {
        return taskSplitValue;
    }

    public String getFileBodyDefine() {
        return fileBodyDefine;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public Long getFileDefId() {
        return fileDefId;
    }

    public Long getUserGroupId() {
        return userGroupId;
    }

    public Integer getTaskOutputType() {
        return taskOutputType;
    }

    public Integer getTaskInputType() {
        return taskInputType;
    }

    public Integer getShardingTotal() {
        return shardingTotal;
    }

    /**
     * Setters assign without checks, so the constraints hold only for the state a validator last
     * saw. Setting a required field back to null afterwards is not caught by this class.
     */
    public void setId(final Long id) {
        this.id = id;
    }

    public void setTaskDefId(final String taskDefId) {
        this.taskDefId = taskDefId;
    }

    public void setServiceId(final Long serviceId) {
        this.serviceId = serviceId;
    }

    public void setConfId(final Long confId) {
        this.confId = confId;
    }

    public void setTaskName(final String taskName) {
        this.taskName = taskName;
    }

    public void setTaskDesc(final String taskDesc) {
        this.taskDesc = taskDesc;
    }

    public void setTaskSplitField(final String taskSplitField) {
        this.taskSplitField = taskSplitField;
    }

    public void setTaskSplitRule(final Integer taskSplitRule) {
        this.taskSplitRule = taskSplitRule;
    }

    public void setTaskSplitMaxSize(final Integer taskSplitMaxSize) {
        this.taskSplitMaxSize = taskSplitMaxSize;
    }

    public void setTaskSplitValue(final String taskSplitValue) {
        this.taskSplitValue = taskSplitValue;
    }

    public void setFileBodyDefine(final String fileBodyDefine) {
        this.fileBodyDefine = fileBodyDefine;
    }

    public void setFileName(final String fileName) {
        this.fileName = fileName;
    }

    public void setFileType(final String fileType) {
        this.fileType = fileType;
    }

    public void setFileDefId(final Long fileDefId) {
        this.fileDefId = fileDefId;
    }

    public void setUserGroupId(final Long userGroupId) {
        this.userGroupId = userGroupId;
    }

    public void setTaskOutputType(final Integer taskOutputType) {
        this.taskOutputType = taskOutputType;
    }

    public void setTaskInputType(final Integer taskInputType) {
        this.taskInputType = taskInputType;
    }

    public void setShardingTotal(final Integer shardingTotal) {
        this.shardingTotal = shardingTotal;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof UpdateTaskDefineByIdReqBO)) {
            return false;
        }
        final UpdateTaskDefineByIdReqBO other = (UpdateTaskDefineByIdReqBO) o;
        // The same symmetric canEqual handshake as the other request types: the other object must
        // accept this one before any field is compared.
        if (!other.canEqual(this)) {
            return false;
        }
        // Fields are compared in declaration order with the null-safe pattern: two nulls match,
        // one null does not, and otherwise equals decides. id comes first, so differing ids end
        // the comparison at once.
        final Object this$id = getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) {
            return false;
        }
        final Object this$taskDefId = getTaskDefId();
        final Object other$taskDefId = other.getTaskDefId();
        if (this$taskDefId == null ? other$taskDefId != null : !this$taskDefId.equals(other$taskDefId)) {
            return false;
        }
        final Object this$serviceId = getServiceId();
        final Object other$serviceId = other.getServiceId();
        if (this$serviceId == null ? other$serviceId != null : !this$serviceId.equals(other$serviceId)) {
            return false;
        }
        final Object this$confId = getConfId();
        final Object other$confId = other.getConfId();
        if (this$confId == null ? other$confId != null : !this$confId.equals(other$confId)) {
            return false;
        }
        final Object this$taskName = getTaskName();
        final Object other$taskName = other.getTaskName();
        if (this$taskName == null ? other$taskName != null : !this$taskName.equals(other$taskName)) {
            return false;
        }
        final Object this$taskDesc = getTaskDesc();
        final Object other$taskDesc = other.getTaskDesc();
        if (this$taskDesc == null ? other$taskDesc != null : !this$taskDesc.equals(other$taskDesc)) {
            return false;
        }
        final Object this$taskSplitField = getTaskSplitField();
        final Object other$taskSplitField = other.getTaskSplitField();
        if (this$taskSplitField == null ? other$taskSplitField != null : !this$taskSplitField.equals(other$taskSplitField)) {
            return false;
        }
        final Object this$taskSplitRule = getTaskSplitRule();
        final Object other$taskSplitRule = other.getTaskSplitRule();
        if (this$taskSplitRule == null ? other$taskSplitRule != null : !this$taskSplitRule.equals(other$taskSplitRule)) {
            return false;
        }
        final Object this$taskSplitMaxSize = getTaskSplitMaxSize();
        final Object other$taskSplitMaxSize = other.getTaskSplitMaxSize();
        if (this$taskSplitMaxSize == null ? other$taskSplitMaxSize != null : !this$taskSplitMaxSize.equals(other$taskSplitMaxSize)) {
            return false;
        }
        final Object this$taskSplitValue = getTaskSplitValue();
        final Object other$taskSplitValue = other.getTaskSplitValue();
        if (this$taskSplitValue == null ? other$taskSplitValue != null : !this$taskSplitValue.equals(other$taskSplitValue)) {
            return false;
        }
        final Object this$fileBodyDefine = getFileBodyDefine();
        final Object other$fileBodyDefine = other.getFileBodyDefine();
        if (this$fileBodyDefine == null ? other$fileBodyDefine != null : !this$fileBodyDefine.equals(other$fileBodyDefine)) {
            return false;
        }
        final Object this$fileName = getFileName();
        final Object other$fileName = other.getFileName();
        if (this$fileName == null ? other$fileName != null : !this$fileName.equals(other$fileName)) {
            return false;
        }
        final Object this$fileType = getFileType();
        final Object other$fileType = other.getFileType();
        if (this$fileType == null ? other$fileType != null : !this$fileType.equals(other$fileType)) {
            return false;
        }
        final Object this$fileDefId = getFileDefId();
        final Object other$fileDefId = other.getFileDefId();
        if (this$fileDefId == null ? other$fileDefId != null : !this$fileDefId.equals(other$fileDefId)) {
            return false;
        }
        final Object this$userGroupId = getUserGroupId();
        final Object other$userGroupId = other.getUserGroupId();
        if (this$userGroupId == null ? other$userGroupId != null : !this$userGroupId.equals(other$userGroupId)) {
            return false;
        }
        // Integer fields compare with Integer.equals, which is by value. Two separately boxed
        // values of 1000 are equal here even where == on them would be false.
        final Object this$taskOutputType = getTaskOutputType();
        final Object other$taskOutputType = other.getTaskOutputType();
        if (this$taskOutputType == null ? other$taskOutputType != null : !this$taskOutputType.equals(other$taskOutputType)) {
            return false;
        }
        final Object this$taskInputType = getTaskInputType();
        final Object other$taskInputType = other.getTaskInputType();
        if (this$taskInputType == null ? other$taskInputType != null : !this$taskInputType.equals(other$taskInputType)) {
            return false;
        }
        final Object this$shardingTotal = getShardingTotal();
        final Object other$shardingTotal = other.getShardingTotal();
        if (this$shardingTotal == null ? other$shardingTotal != null : !this$shardingTotal.equals(other$shardingTotal)) {
            return false;
        }
        return true;
    }

    /**
     * True for this class and its subclasses. A subclass overriding it to be stricter makes equals
     * false in both directions.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof UpdateTaskDefineByIdReqBO;
    }

    @Override
    public int hashCode() {
        // Eighteen fields fold as result * 59 + hash, with 43 for a null field, and with this many
        // steps the int wraps on overflow. That changes only the number, not the rule that equal
        // objects hash equally. Because ReqInfo state is left out, objects that differ only there
        // share a hash and compare equal.
        final int PRIME = 59;
        int result = 1;
        final Object $id = getId();
        // Example: with id 5, this step gives 1 * 59 + 5 = 64. A null id gives 102 instead, so the
        // first field already separates the two cases.
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $taskDefId = getTaskDefId();
        result = result * PRIME + ($taskDefId == null ? 43 : $taskDefId.hashCode());
        final Object $serviceId = getServiceId();
        result = result * PRIME + ($serviceId == null ? 43 : $serviceId.hashCode());
        final Object $confId = getConfId();
        result = result * PRIME + ($confId == null ? 43 : $confId.hashCode());
        final Object $taskName = getTaskName();
        result = result * PRIME + ($taskName == null ? 43 : $taskName.hashCode());
        final Object $taskDesc = getTaskDesc();
        result = result * PRIME + ($taskDesc == null ? 43 : $taskDesc.hashCode());
        final Object $taskSplitField = getTaskSplitField();
        result = result * PRIME + ($taskSplitField == null ? 43 : $taskSplitField.hashCode());
        final Object $taskSplitRule = getTaskSplitRule();
        result = result * PRIME + ($taskSplitRule == null ? 43 : $taskSplitRule.hashCode());
        final Object $taskSplitMaxSize = getTaskSplitMaxSize();
        result = result * PRIME + ($taskSplitMaxSize == null ? 43 : $taskSplitMaxSize.hashCode());
        final Object $taskSplitValue = getTaskSplitValue();
        result = result * PRIME + ($taskSplitValue == null ? 43 : $taskSplitValue.hashCode());
        final Object $fileBodyDefine = getFileBodyDefine();
        result = result * PRIME + ($fileBodyDefine == null ? 43 : $fileBodyDefine.hashCode());
        final Object $fileName = getFileName();
        result = result * PRIME + ($fileName == null ? 43 : $fileName.hashCode());
        final Object $fileType = getFileType();
        result = result * PRIME + ($fileType == null ? 43 : $fileType.hashCode());
        final Object $fileDefId = getFileDefId();
        result = result * PRIME + ($fileDefId == null ? 43 : $fileDefId.hashCode());
        final Object $userGroupId = getUserGroupId();
        result = result * PRIME + ($userGroupId == null ? 43 : $userGroupId.hashCode());
        final Object $taskOutputType = getTaskOutputType();
        result = result * PRIME + ($taskOutputType == null ? 43 : $taskOutputType.hashCode());
        final Object $taskInputType = getTaskInputType();
        result = result * PRIME + ($taskInputType == null ? 43 : $taskInputType.hashCode());
        final Object $shardingTotal = getShardingTotal();
        result = result * PRIME + ($shardingTotal == null ? 43 : $shardingTotal.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints only the fields declared here, in declaration order, so no ReqInfo values appear.
        // Long text such as fileBodyDefine or taskSplitValue is printed in full.
        return "UpdateTaskDefineByIdReqBO(id=" + this.getId() + ", taskDefId=" + this.getTaskDefId() + ", serviceId=" + this.getServiceId() + ", confId=" + this.getConfId() + ", taskName=" + this.getTaskName() + ", taskDesc=" + this.getTaskDesc() + ", taskSplitField=" + this.getTaskSplitField() + ", taskSplitRule=" + this.getTaskSplitRule() + ", taskSplitMaxSize=" + this.getTaskSplitMaxSize() + ", taskSplitValue=" + this.getTaskSplitValue() + ", fileBodyDefine=" + this.getFileBodyDefine() + ", fileName=" + this.getFileName() + ", fileType=" + this.getFileType() + ", fileDefId=" + this.getFileDefId() + ", userGroupId=" + this.getUserGroupId() + ", taskOutputType=" + this.getTaskOutputType() + ", taskInputType=" + this.getTaskInputType() + ", shardingTotal=" + this.getShardingTotal() + ")";
    }
}
