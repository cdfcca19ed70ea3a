/*
 * Empty deprecated class with no members; nothing in it runs.
 */
package com.quanovio.task.timing.lite.jobs;

@Deprecated
public class DubboDynamicJob {
}
