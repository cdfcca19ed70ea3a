/*
 * Holds seven mutable job attributes (five strings and two ints) behind plain getters and setters,
 * with equals, hashCode and toString built from all seven. Two instances are equal only when every
 * field matches, where a null string matches only another null. The hash mixes the same fields in
 * the same order, so equal objects hash alike. It implements Serializable and holds only String
 * and int fields, so default serialization covers its whole state.
 */
package com.quanovio.task.timing.model;

import java.io.Serializable;

public class ExportJob implements Serializable {
    private String jobname;
    private String status;
    private String description;
    private String cron;
    private String classify;
    /**
     * Unset ints stay 0 and unset strings stay null; equals, hashCode and toString all accept
     * those defaults without throwing.
     */
    private int instancecount;
    private int shardingtotalcount;

    public String getJobname() {
        return jobname;
    }

    public String getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }

    public String getCron() {
        return cron;
    }

    public String getClassify() {
        return classify;
    }

    public int getInstancecount() {
        return instancecount;
    }

    public int getShardingtotalcount() {
        return shardingtotalcount;
    }

    public void setJobname(String jobname) {
        this.jobname = jobname;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCron(String cron) {
        this.cron = cron;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public void setInstancecount(int instancecount) {
        this.instancecount = instancecount;
    }

    public void setShardingtotalcount(int shardingtotalcount) {
        this.shardingtotalcount = shardingtotalcount;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ExportJob)) return false;
        final ExportJob other = (ExportJob) o;
        // Asking the other object whether it accepts this one keeps equality symmetric if a
        // subclass overrides canEqual to refuse plain ExportJob instances.
        if (!other.canEqual(this)) return false;
        final Object this$jobname = this.getJobname();
        final Object other$jobname = other.getJobname();
        // Both null counts as a match and exactly one null as a mismatch; otherwise String.equals
        // decides. The same pattern repeats for every string field below.
        if (this$jobname == null ? other$jobname != null : !this$jobname.equals(other$jobname)) return false;
        final Object this$status = this.getStatus();
        final Object other$status = other.getStatus();
        if (this$status == null ? other$status != null : !this$status.equals(other$status)) return false;
        final Object this$description = this.getDescription();
        final Object other$description = other.getDescription();
        if (this$description == null ? other$description != null : !this$description.equals(other$description))
            return false;
        final Object this$cron = this.getCron();
        final Object other$cron = other.getCron();
        if (this$cron == null ? other$cron != null : !this$cron.equals(other$cron)) return false;
        final Object this$classify = this.getClassify();
        final Object other$classify = other.getClassify();
        if (this$classify == null ? other$classify != null : !this$classify.equals(other$classify)) return false;
        if (this.getInstancecount() != other.getInstancecount()) return false;
        if (this.getShardingtotalcount() != other.getShardingtotalcount()) return false;
        return true;
    }

    /**
     * A subclass that adds fields to equals should override this to accept only its own type.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof ExportJob;
    }

    @Override
    public int hashCode() {
        // Every field feeds the hash, so changing any field through a setter changes the hash; an
        // instance mutated while stored in a hash-based collection can no longer be found there.
        final int PRIME = 59;
        int result = 1;
        final Object $jobname = this.getJobname();
        // Each field folds in as result*59 plus its hash, with 43 standing in for null; for
        // example, a null jobname and a null status give 1*59+43=102, then 102*59+43=6061. Int
        // overflow simply wraps.
        result = result * PRIME + ($jobname == null ? 43 : $jobname.hashCode());
        final Object $status = this.getStatus();
        result = result * PRIME + ($status == null ? 43 : $status.hashCode());
        final Object $description = this.getDescription();
        result = result * PRIME + ($description == null ? 43 : $description.hashCode());
        final Object $cron = this.getCron();
        result = result * PRIME + ($cron == null ? 43 : $cron.hashCode());
        final Object $classify = this.getClassify();
        result = result * PRIME + ($classify == null ? 43 : $classify.hashCode());
        result = result * PRIME + this.getInstancecount();
        result = result * PRIME + this.getShardingtotalcount();
        return result;
    }

    @Override
    public String toString() {
        // String concatenation prints null fields as the text null.
        return "ExportJob(jobname=" + this.getJobname() + ", status=" + this.getStatus() + ", description=" + this.getDescription() + ", cron=" + this.getCron() + ", classify=" + this.getClassify() + ", instancecount=" + this.getInstancecount() + ", shardingtotalcount=" + this.getShardingtotalcount() + ")";
    }
}
