/*
 * Deprecated class holding only a logger; it does no work.
 */
package com.quanovio.task.timing.lite.jobs;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Deprecated
public class TestHSFJob {

    private static final Logger log = LogManager.getLogger(TestHSFJob.class);

}
