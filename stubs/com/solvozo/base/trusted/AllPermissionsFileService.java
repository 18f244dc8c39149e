/*
 * Stand-in for the client engine's trusted services, which can't be had: plain code that does nothing,
 * only what the local container calls.
 */
package com.solvozo.base.trusted;

public class AllPermissionsFileService {
}
