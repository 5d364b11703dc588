// Stand-in for the Play Billing library's PurchaseHistoryRecord (used only as a type by the project).
package com.android.billingclient.api;

public final class PurchaseHistoryRecord {
    private PurchaseHistoryRecord() {
    }
}
