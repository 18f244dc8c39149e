/*
 * Supplies the configuration whose level decides which log records are printed.
 */
package com.solvozo.base.shared.logging;

public interface ISimpleLogConfigProvider {

    SimpleLogConfig getLogConfig();
}
