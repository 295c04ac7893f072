/*
 * Part of the cloud stand-in (see CloudServer): accounts, sign-in and verification codes.
 */
package com.zenmedex.cloudstub;

class AccountApi {

    static void register(CloudServer server) {
    }
}
