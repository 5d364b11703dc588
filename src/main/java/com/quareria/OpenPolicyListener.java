/*
 * Single callback that reports whether opening the policy page succeeded.
 */
package com.quareria;

public interface OpenPolicyListener {
    void result(boolean isSucess);
}
