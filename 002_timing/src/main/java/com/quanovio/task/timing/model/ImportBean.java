/*
 * Carries seventeen job settings as mutable fields: eight strings, four ints, four booleans and a
 * nested Jobproperties. Each field has a getter and setter, and equals, hashCode and toString are
 * built from the fields. All three methods walk the fields in declaration order. The nested object
 * takes part through its own equals, hashCode and toString, so two beans match only when their
 * Jobproperties also match field by field. Fields left unset keep Java defaults: null for the
 * strings and jobproperties, 0 for the ints, false for the booleans.
 */
package com.quanovio.task.timing.model;

public class ImportBean {
    private String jobname;
    private String jobtype;
    private String jobclass;
    /**
     * String settings such as cron and shardingitemparameters are stored exactly as set; nothing
     * in this class parses or validates their contents.
     */
    private String cron;
    private int shardingtotalcount;
    private String shardingitemparameters;
    private String jobparameter;
    private boolean monitorexecution;
    /**
     * The int settings accept any value, including 0 and negatives, since the setters only assign.
     */
    private int maxtimediffseconds;
    private int monitorport;
    private boolean failover;
    private boolean misfire;
    private String jobshardingstrategyclass;
    private String description;
    /**
     * Held by reference: the getter returns and the setter stores the same instance that callers
     * hold.
     */
    private Jobproperties jobproperties;
    private int reconcileintervalminutes;
    private boolean streamingprocess;

    public String getJobname() {
        return jobname;
    }

    public String getJobtype() {
        return jobtype;
    }

    public String getJobclass() {
        return jobclass;
    }

    public String getCron() {
        return cron;
    }

    public int getShardingtotalcount() {
        return shardingtotalcount;
    }

    public String getShardingitemparameters() {
        return shardingitemparameters;
    }

    public String getJobparameter() {
        return jobparameter;
    }

    public boolean isMonitorexecution() {
        return monitorexecution;
    }

    public int getMaxtimediffseconds() {
        return maxtimediffseconds;
    }

    public int getMonitorport() {
        return monitorport;
    }

    public boolean isFailover() {
        return failover;
    }

    public boolean isMisfire() {
        return misfire;
    }

    public String getJobshardingstrategyclass() {
        return jobshardingstrategyclass;
    }

    public String getDescription() {
        return description;
    }

    public Jobproperties getJobproperties() {
        return jobproperties;
    }

    public int getReconcileintervalminutes() {
        return reconcileintervalminutes;
    }

    /**
     * Boolean fields use is-prefixed getters, and every other field uses a get-prefixed one.
     */
    public boolean isStreamingprocess() {
        return streamingprocess;
    }

    public void setJobname(String jobname) {
        this.jobname = jobname;
    }

    public void setJobtype(String jobtype) {
        this.jobtype = jobtype;
    }

    public void setJobclass(String jobclass) {
        this.jobclass = jobclass;
    }

    public void setCron(String cron) {
        this.cron = cron;
    }

    public void setShardingtotalcount(int shardingtotalcount) {
        this.shardingtotalcount = shardingtotalcount;
    }

    public void setShardingitemparameters(String shardingitemparameters) {
        this.shardingitemparameters = shardingitemparameters;
    }

    public void setJobparameter(String jobparameter) {
        this.jobparameter = jobparameter;
    }

    public void setMonitorexecution(boolean monitorexecution) {
        this.monitorexecution = monitorexecution;
    }

    public void setMaxtimediffseconds(int maxtimediffseconds) {
        this.maxtimediffseconds = maxtimediffseconds;
    }

    public void setMonitorport(int monitorport) {
        this.monitorport = monitorport;
    }

    public void setFailover(boolean failover) {
        this.failover = failover;
    }

    public void setMisfire(boolean misfire) {
        this.misfire = misfire;
    }

    public void setJobshardingstrategyclass(String jobshardingstrategyclass) {
        this.jobshardingstrategyclass = jobshardingstrategyclass;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Because only the reference is stored, later changes made to the passed Jobproperties alter
     * this bean's equals, hashCode and toString results as well.
     */
    public void setJobproperties(Jobproperties jobproperties) {
        this.jobproperties = jobproperties;
    }

    public void setReconcileintervalminutes(int reconcileintervalminutes) {
        this.reconcileintervalminutes = reconcileintervalminutes;
    }

    public void setStreamingprocess(boolean streamingprocess) {
        this.streamingprocess = streamingprocess;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        // The instanceof check also rejects null, so comparing with null returns false instead of
        // throwing.
        if (!(o instanceof ImportBean)) return false;
        final ImportBean other = (ImportBean) o;
        // The reverse canEqual call keeps equality symmetric when a subclass narrows what it
        // accepts.
        if (!other.canEqual(this)) return false;
        final Object this$jobname = this.getJobname();
        final Object other$jobname = other.getJobname();
        if (this$jobname == null ? other$jobname != null : !this$jobname.equals(other$jobname)) return false;
        final Object this$jobtype = this.getJobtype();
        final Object other$jobtype = other.getJobtype();
        if (this$jobtype == null ? other$jobtype != null : !this$jobtype.equals(other$jobtype)) return false;
        final Object this$jobclass = this.getJobclass();
        final Object other$jobclass = other.getJobclass();
        if (this$jobclass == null ? other$jobclass != null : !this$jobclass.equals(other$jobclass)) return false;
        final Object this$cron = this.getCron();
        final Object other$cron = other.getCron();
        if (this$cron == null ? other$cron != null : !this$cron.equals(other$cron)) return false;
        if (this.getShardingtotalcount() != other.getShardingtotalcount()) return false;
        final Object this$shardingitemparameters = this.getShardingitemparameters();
        final Object other$shardingitemparameters = other.getShardingitemparameters();
        if (this$shardingitemparameters == null ? other$shardingitemparameters != null : !this$shardingitemparameters.equals(other$shardingitemparameters))
            return false;
        final Object this$jobparameter = this.getJobparameter();
        final Object other$jobparameter = other.getJobparameter();
        if (this$jobparameter == null ? other$jobparameter != null : !this$jobparameter.equals(other$jobparameter))
            return false;
        // Primitive fields compare directly with !=. Reordering the checks changes only which
        // mismatch returns first, not the final answer.
        if (this.isMonitorexecution() != other.isMonitorexecution()) return false;
        if (this.getMaxtimediffseconds() != other.getMaxtimediffseconds()) return false;
        if (this.getMonitorport() != other.getMonitorport()) return false;
        if (this.isFailover() != other.isFailover()) return false;
        if (this.isMisfire() != other.isMisfire()) return false;
        final Object this$jobshardingstrategyclass = this.getJobshardingstrategyclass();
        final Object other$jobshardingstrategyclass = other.getJobshardingstrategyclass();
        if (this$jobshardingstrategyclass == null ? other$jobshardingstrategyclass != null : !this$jobshardingstrategyclass.equals(other$jobshardingstrategyclass))
            return false;
        final Object this$description = this.getDescription();
        final Object other$description = other.getDescription();
        if (this$description == null ? other$description != null : !this$description.equals(other$description))
            return false;
        final Object this$jobproperties = this.getJobproperties();
        final Object other$jobproperties = other.getJobproperties();
        // This comparison delegates to Jobproperties.equals, which compares both handler strings.
        // A null jobproperties equals only another null, and an empty Jobproperties is not equal
        // to null.
        if (this$jobproperties == null ? other$jobproperties != null : !this$jobproperties.equals(other$jobproperties))
            return false;
        if (this.getReconcileintervalminutes() != other.getReconcileintervalminutes()) return false;
        if (this.isStreamingprocess() != other.isStreamingprocess()) return false;
        return true;
    }

    /**
     * A subclass that adds fields to equals should override this to accept only its own type.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof ImportBean;
    }

    @Override
    public int hashCode() {
        // Each step computes result*59 plus the field's contribution, and int overflow wraps.
        // Since every field feeds the hash, mutating a bean stored in a hash-based collection
        // strands it there.
        final int PRIME = 59;
        int result = 1;
        final Object $jobname = this.getJobname();
        result = result * PRIME + ($jobname == null ? 43 : $jobname.hashCode());
        final Object $jobtype = this.getJobtype();
        result = result * PRIME + ($jobtype == null ? 43 : $jobtype.hashCode());
        final Object $jobclass = this.getJobclass();
        result = result * PRIME + ($jobclass == null ? 43 : $jobclass.hashCode());
        final Object $cron = this.getCron();
        result = result * PRIME + ($cron == null ? 43 : $cron.hashCode());
        // Ints enter by raw value, so a shardingtotalcount of 0 adds nothing beyond the
        // multiplication by 59.
        result = result * PRIME + this.getShardingtotalcount();
        final Object $shardingitemparameters = this.getShardingitemparameters();
        result = result * PRIME + ($shardingitemparameters == null ? 43 : $shardingitemparameters.hashCode());
        final Object $jobparameter = this.getJobparameter();
        result = result * PRIME + ($jobparameter == null ? 43 : $jobparameter.hashCode());
        // A boolean contributes 79 when true and 97 when false, so flipping monitorexecution
        // shifts this step's term by 18 before later multiplications spread the difference.
        result = result * PRIME + (this.isMonitorexecution() ? 79 : 97);
        result = result * PRIME + this.getMaxtimediffseconds();
        result = result * PRIME + this.getMonitorport();
        result = result * PRIME + (this.isFailover() ? 79 : 97);
        result = result * PRIME + (this.isMisfire() ? 79 : 97);
        final Object $jobshardingstrategyclass = this.getJobshardingstrategyclass();
        result = result * PRIME + ($jobshardingstrategyclass == null ? 43 : $jobshardingstrategyclass.hashCode());
        final Object $description = this.getDescription();
        result = result * PRIME + ($description == null ? 43 : $description.hashCode());
        final Object $jobproperties = this.getJobproperties();
        // Uses Jobproperties.hashCode, which agrees with the nested equals used above. A null
        // jobproperties adds 43 here; an empty one adds its own hash, 6061.
        result = result * PRIME + ($jobproperties == null ? 43 : $jobproperties.hashCode());
        result = result * PRIME + this.getReconcileintervalminutes();
        result = result * PRIME + (this.isStreamingprocess() ? 79 : 97);
        return result;
    }

    @Override
    public String toString() {
        // The nested part prints as jobproperties=null when unset; otherwise it prints the output
        // of Jobproperties.toString.
        return "ImportBean(jobname=" + this.getJobname() + ", jobtype=" + this.getJobtype() + ", jobclass=" + this.getJobclass() + ", cron=" + this.getCron() + ", shardingtotalcount=" + this.getShardingtotalcount() + ", shardingitemparameters=" + this.getShardingitemparameters() + ", jobparameter=" + this.getJobparameter() + ", monitorexecution=" + this.isMonitorexecution() + ", maxtimediffseconds=" + this.getMaxtimediffseconds() + ", monitorport=" + this.getMonitorport() + ", failover=" + this.isFailover() + ", misfire=" + this.isMisfire() + ", jobshardingstrategyclass=" + this.getJobshardingstrategyclass() + ", description=" + this.getDescription() + ", jobproperties=" + this.getJobproperties() + ", reconcileintervalminutes=" + this.getReconcileintervalminutes() + ", streamingprocess=" + this.isStreamingprocess() + ")";
    }
}
