/*
 * Modes that decide how PolicyModule applies policy data and whether it shows the dialog.
 */
package com.quareria.policy;

public enum AnalysisPolicyType {
    AGREE,UPDATE,NOMAL
}
