/*
 * OBB component contract with one call, which sets a public key.
 */
package com.dratetor.router.protocol.function;

/**
 * OBB 扩展包
 */
public interface ObbProtocol {

    void setPublicKey(String publicKey);
}
