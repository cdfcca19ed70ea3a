/*
 * Holds two handler strings with getters, setters and equals, hashCode and toString built from
 * both. ImportBean embeds it and relies on these three methods for its own. Equality compares both
 * strings, treating two nulls as a match, and the hash folds them in with the same multiplier of
 * 59 and 43 for null, so equal instances hash alike.
 */
package com.quanovio.task.timing.model;

public class Jobproperties {
    private String executorServiceHandler;
    private String jobExceptionHandler;

    public String getExecutorServiceHandler() {
        return executorServiceHandler;
    }

    public String getJobExceptionHandler() {
        return jobExceptionHandler;
    }

    public void setExecutorServiceHandler(String executorServiceHandler) {
        this.executorServiceHandler = executorServiceHandler;
    }

    public void setJobExceptionHandler(String jobExceptionHandler) {
        this.jobExceptionHandler = jobExceptionHandler;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof Jobproperties)) return false;
        final Jobproperties other = (Jobproperties) o;
        // The reverse canEqual call keeps equality symmetric if a subclass narrows what it
        // accepts.
        if (!other.canEqual(this)) return false;
        final Object this$executorServiceHandler = this.getExecutorServiceHandler();
        final Object other$executorServiceHandler = other.getExecutorServiceHandler();
        if (this$executorServiceHandler == null ? other$executorServiceHandler != null : !this$executorServiceHandler.equals(other$executorServiceHandler))
            return false;
        final Object this$jobExceptionHandler = this.getJobExceptionHandler();
        final Object other$jobExceptionHandler = other.getJobExceptionHandler();
        if (this$jobExceptionHandler == null ? other$jobExceptionHandler != null : !this$jobExceptionHandler.equals(other$jobExceptionHandler))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof Jobproperties;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $executorServiceHandler = this.getExecutorServiceHandler();
        result = result * PRIME + ($executorServiceHandler == null ? 43 : $executorServiceHandler.hashCode());
        final Object $jobExceptionHandler = this.getJobExceptionHandler();
        // With executorServiceHandler null, the first step gives 1*59+43=102. The final hash is
        // then 6018 plus the second string's hash, or 6018 plus 43 when that string is null too.
        result = result * PRIME + ($jobExceptionHandler == null ? 43 : $jobExceptionHandler.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Null handlers print as the text null, and ImportBean's toString embeds this output.
        return "Jobproperties(executorServiceHandler=" + this.getExecutorServiceHandler() + ", jobExceptionHandler=" + this.getJobExceptionHandler() + ")";
    }
}
